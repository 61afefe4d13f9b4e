/*
 * Shows a confirm dialog as a DialogFragment with a title, a message, a confirm button and an
 * optional cancel button. The factories store the strings in the arguments Bundle. onCreateView
 * inflates the layout, binds the four TextViews through init and fills them from those arguments.
 * Each button runs its listener, if one is set, and then dismisses the dialog. The text setters
 * touch the bound views, so they work only after onCreateView has run.
 */
package cn.gov.selladex.talent.View;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.gov.selladex.talent.R;

public class DefinedDialog extends DialogFragment {

    private View returnView;

    private TextView tv_dialog_defined_title;//标题
    private TextView tv_dialog_defined_message;//显示消息
    private TextView tv_dialog_defined_comfirm;//确认按钮
    private TextView tv_dialog_defined_cancel;//取消按钮

    private PositiveListener positiveListener;
    private NegativeListener negativeListener;

    /**
     * The strings go into the arguments Bundle rather than into fields, and onCreateView reads
     * them back from there, so the keys here must match the keys read there.
     */
    public static DefinedDialog newInstance(String title, String message, String comfirmText, String cancelText) {
        DefinedDialog fragment = new DefinedDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("comfirmText", comfirmText);
        bundle.putString("cancelText", cancelText);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves out "cancelText", so getString returns null and onCreateView hides the cancel button,
     * giving a single-button dialog.
     */
    public static DefinedDialog newInstance(String title, String message, String comfirmText) {
        DefinedDialog fragment = new DefinedDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("comfirmText", comfirmText);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 初始化控件
     */
    private void init() {
        // Reads from returnView, so it must run after the inflate in onCreateView.
        tv_dialog_defined_title = returnView.findViewById(R.id.tv_dialog_defined_title);
        tv_dialog_defined_message = returnView.findViewById(R.id.tv_dialog_defined_message);
        tv_dialog_defined_comfirm = returnView.findViewById(R.id.tv_dialog_defined_comfirm);
        tv_dialog_defined_cancel = returnView.findViewById(R.id.tv_dialog_defined_cancel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the window title bar and gives the window a transparent background, so only the
        // inflated layout is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        returnView = inflater.inflate(R.layout.widget_dialog_defined, container);
        init();
        tv_dialog_defined_title.setText(getArguments().getString("title"));
        tv_dialog_defined_message.setText(getArguments().getString("message"));
        tv_dialog_defined_comfirm.setText(getArguments().getString("comfirmText"));
        // A null or empty cancel text, as the three-argument factory gives, removes the cancel
        // button with GONE, so it takes up no space.
        if (getArguments().getString("cancelText") == null || getArguments().getString("cancelText").equals("")) {
            tv_dialog_defined_cancel.setVisibility(View.GONE);
        } else {
            tv_dialog_defined_cancel.setText(getArguments().getString("cancelText"));
        }
        tv_dialog_defined_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setPositiveListener may be called before
                // or after the dialog is shown.
                if (positiveListener != null) {
                    positiveListener.OnClick();
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
        tv_dialog_defined_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same rule as the confirm button: an optional callback, then dismiss.
                if (negativeListener != null) {
                    negativeListener.OnClick();
                }
                dismiss();
            }
        });
        return returnView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);

    }

    /**
     * 设置标题
     *
     * @param text
     */
    public void setTitle(String text) {
        // The TextViews are null until onCreateView binds them, so calling this or any of the
        // other text setters before then throws NullPointerException.
        tv_dialog_defined_title.setText(text);
    }

    /**
     * 设置正文
     *
     * @param message
     */
    public void setMessage(String message) {
        tv_dialog_defined_message.setText(message);
    }

    /**
     * 设置确认按钮文字
     *
     * @param text
     */
    public void setButtonComfirmText(String text) {
        tv_dialog_defined_comfirm.setText(text);
    }

    /**
     * 设置取消按钮文字
     *
     * @param text
     */
    public void setButtonCancelText(String text) {
        tv_dialog_defined_cancel.setText(text);
    }


    public void setNegativeListener(NegativeListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setPositiveListener(PositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    /**
     * The callbacks take no arguments; the caller knows which button was pressed only by which
     * listener runs.
     */
    public interface NegativeListener {
        void OnClick();
    }

    public interface PositiveListener {
        void OnClick();
    }


}
