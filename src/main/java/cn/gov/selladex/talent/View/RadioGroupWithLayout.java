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

    private int mCheckedId = View.NO_ID;
    /* true while this group changes buttons itself, so those changes are not handled again */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public RadioGroupWithLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hooks the buttons of every subtree added, whether from XML or in code. Inflation adds a
     * nested layout after its own children, so the whole subtree is there already.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        hookButtons(child);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hookButtons(this);
    }

    /**
     * Checks the button with this id and unchecks the others, then tells the listener, also when
     * the id was checked already (so a first call can set up what depends on it).
     */
    public void check(int id) {
        RadioButton button = findButton(this, id);
        if (button == null) {
            return;
        }
        mProtectFromCheckedChange = true;
        button.setChecked(true);
        mProtectFromCheckedChange = false;
        setCheckedId(id);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        mProtectFromCheckedChange = true;
        uncheckOthers(this, id);
        mProtectFromCheckedChange = false;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void hookButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildListener);
            if (button.isChecked()) {
                // A button checked in XML becomes the checked one; any earlier one is unchecked.
                if (mCheckedId != View.NO_ID && mCheckedId != button.getId()) {
                    mProtectFromCheckedChange = true;
                    uncheckOthers(this, button.getId());
                    mProtectFromCheckedChange = false;
                }
                mCheckedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hookButtons(group.getChildAt(i));
            }
        }
    }

    private void uncheckOthers(View view, int checkedId) {
        if (view instanceof RadioButton) {
            if (view.getId() != checkedId) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checkedId);
            }
        }
    }

    private RadioButton findButton(View view, int id) {
        if (view instanceof RadioButton) {
            return view.getId() == id ? (RadioButton) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton button = findButton(group.getChildAt(i), id);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroupWithLayout group, int checkedId);
    }
}
