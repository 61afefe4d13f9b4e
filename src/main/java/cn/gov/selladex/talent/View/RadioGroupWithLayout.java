package cn.gov.selladex.talent.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A LinearLayout that works as a RadioGroup for RadioButtons placed at any depth inside it
 * (e.g. each in its own layout with an indicator). Exactly one button stays checked, and the
 * listener hears the id of the newly checked one.
 */
public class RadioGroupWithLayout extends LinearLayout {

    /* true while this group changes buttons itself, so those changes are not handled again */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Set on every button by setButtons. It turns a user's tap into a call to check().
     */
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored. A RadioButton can't be unchecked by tapping it, so unchecks
            // only come from setButtons.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            // Goes through check() so the other buttons are cleared and the group listener hears
            // the change.
            check(buttonView.getId());
        }
    };

    /**
     * Only the XML constructor exists. If the group is created in code, onFinishInflate never
     * runs, and buttons are hooked only by check().
     */
    public RadioGroupWithLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // NO_ID matches no button, so every button starts unchecked, even one marked checked in
        // XML. Call check() to select one.
        setButtons(this, View.NO_ID);
    }

    /**
     * Checks the button with this id and unchecks the others, then tells the listener, also when
     * the id was checked already (so a first call can set up what depends on it).
     */
    public void check(int id) {
        // Set before setButtons. Its setChecked calls fire mChildListener, which must not call
        // check() again.
        mProtectFromCheckedChange = true;
        // Buttons with any other id are unchecked. If several buttons share the id, all of them
        // end up checked.
        setButtons(this, id);
        // Cleared before the listener runs, so a check() made from inside the listener is handled
        // normally.
        mProtectFromCheckedChange = false;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /** Hooks every button under the view and checks only the one with checkedId. */
    private void setButtons(View view, int checkedId) {
        // The listener is set again on every pass and replaces any other one a button had. Buttons
        // added later are hooked at the next check().
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(mChildListener);
            ((RadioButton) view).setChecked(view.getId() == checkedId);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses, so buttons nested at any depth are reached, in child order.
            for (int i = 0; i < group.getChildCount(); i++) {
                setButtons(group.getChildAt(i), checkedId);
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroupWithLayout group, int checkedId);
    }
}
