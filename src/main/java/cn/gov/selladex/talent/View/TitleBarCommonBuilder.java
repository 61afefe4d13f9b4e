package cn.gov.selladex.talent.View;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.selladex.talent.R;

/**
 * Fills the common title bar (layout view_title_bar_common, included as @id/tbc) of a screen.
 * The left side shows a back image and closes the screen until a caller replaces its listener;
 * every other part stays hidden until it is set. Each setter returns the builder.
 */
public class TitleBarCommonBuilder {

    /**
     * Exactly one of mActivity and mFragment is set, by whichever constructor was used. The
     * default left action closes the activity they lead to.
     */
    private Activity mActivity;
    private Fragment mFragment;

    private LinearLayout ll_left;
    private ImageView iv_left;
    private TextView tv_left;
    private TextView tv_title;
    private LinearLayout ll_right;
    private TextView tv_right;
    private ImageView iv_right;
    private ImageView iv_right2;

    public TitleBarCommonBuilder(Activity activity, View titleBar) {
        mActivity = activity;
        init(titleBar);
    }

    public TitleBarCommonBuilder(Fragment fragment, View titleBar) {
        mFragment = fragment;
        init(titleBar);
    }

    private void init(View titleBar) {
        // Every id must be found in titleBar. A missing one leaves its field null, and the first
        // setter that uses it throws; for the left views that happens inside init.
        ll_left = (LinearLayout) titleBar.findViewById(R.id.tbc_left_layout);
        iv_left = (ImageView) titleBar.findViewById(R.id.tbc_left_image);
        tv_left = (TextView) titleBar.findViewById(R.id.tbc_left_text);
        tv_title = (TextView) titleBar.findViewById(R.id.tbc_title);
        ll_right = (LinearLayout) titleBar.findViewById(R.id.tbc_right_layout);
        tv_right = (TextView) titleBar.findViewById(R.id.tbc_right_text);
        iv_right = (ImageView) titleBar.findViewById(R.id.tbc_right_image);
        iv_right2 = (ImageView) titleBar.findViewById(R.id.tbc_right2_image);
        // Default left action: close the screen (the fragment's activity for a fragment).
        setLeftOnClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fragment returns null from getActivity() while it is not attached, so a tap
                // then does nothing.
                Activity activity = mActivity != null ? mActivity
                        : (mFragment != null ? mFragment.getActivity() : null);
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public TitleBarCommonBuilder setTitle(String title) {
        setText(tv_title, title);
        return this;
    }

    public TitleBarCommonBuilder setLeftText(String text) {
        setText(tv_left, text);
        return this;
    }

    /**
     * Sets the left image; 0 hides it.
     */
    public TitleBarCommonBuilder setLeftImageRes(int resId) {
        setImage(iv_left, resId);
        return this;
    }

    /**
     * Replaces the left action (by default the screen closes) on the whole left side.
     */
    public TitleBarCommonBuilder setLeftOnClikListener(View.OnClickListener listener) {
        // Setting a listener makes a view clickable, and a clickable child keeps its taps from the
        // layout. So all three get the same listener.
        ll_left.setOnClickListener(listener);
        iv_left.setOnClickListener(listener);
        tv_left.setOnClickListener(listener);
        return this;
    }

    public TitleBarCommonBuilder setRightText(String text) {
        setText(tv_right, text);
        return this;
    }

    /**
     * Sets the right image; 0 hides it.
     */
    public TitleBarCommonBuilder setRightImageRes(int resId) {
        setImage(iv_right, resId);
        return this;
    }

    /**
     * One action for the right text and the right image.
     */
    public TitleBarCommonBuilder setRightOnClikListener(View.OnClickListener listener) {
        // The layout and both children get the same listener, for the reason given on the left
        // side.
        ll_right.setOnClickListener(listener);
        tv_right.setOnClickListener(listener);
        iv_right.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the second right image (left of the right text and image); 0 hides it.
     */
    public TitleBarCommonBuilder setRight2ImageRes(int resId) {
        setImage(iv_right2, resId);
        return this;
    }

    public TitleBarCommonBuilder setRight2OnClikListener(View.OnClickListener listener) {
        // Only this image gets the listener. It lies outside ll_right, so neither
        // setRightOnClikListener nor setRightVisibility reaches it.
        iv_right2.setOnClickListener(listener);
        return this;
    }

    /**
     * Shows or hides the right text and image together (View.VISIBLE, INVISIBLE or GONE); the
     * second right image is not affected. Parts never set stay hidden when shown again.
     */
    public TitleBarCommonBuilder setRightVisibility(int visibility) {
        ll_right.setVisibility(visibility);
        return this;
    }

    /**
     * Empty or null text hides the view.
     */
    private void setText(TextView textView, String text) {
        // The text is kept even when the view is hidden. isEmpty checks length only, so " " still
        // shows the view.
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void setImage(ImageView imageView, int resId) {
        if (resId == 0) {
            // The image is cleared as well as hidden, so the old image does not come back if other
            // code makes the view visible.
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(resId);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
