/*
 * Runs the login screen. It subscribes to the default EventBus, wires the login label to
 * LoginController and the forgot-password label to LoginFindPswActivity, and builds an agreement
 * footer with two clickable ranges that open WebActivity. Credentials go out through
 * loginController.login, and the outcome comes back as a LoginEvent handled on the main thread,
 * which shows a toast and closes the screen. The subscription is taken in onCreate, taken again in
 * onRestart when absent, and dropped in onDestroy. A register result reported to onActivityResult
 * also closes the screen.
 */
package cn.gov.selladex.talent.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Controller.LoginController;
import cn.gov.selladex.talent.Event.LoginEvent;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.ToastUtil;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.dralelin.cancertool.Base.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * <b>功能描述：</b> 登录<br>
 */
public class LoginActivity extends BaseActivity {
    @InjectView(R.id.et_login_home_account)
    EditText et_login_home_account;
    @InjectView(R.id.et_login_home_password)
    EditText et_login_home_password;
    @InjectView(R.id.tv_login_home_land)
    TextView tv_login_home_land;
    @InjectView(R.id.tv_forget_psw)
    TextView tv_forget_psw;
    @InjectView(R.id.tbc)
    View tbc;
    @InjectView(R.id.tv_bottom)
    TextView mTvBottom;

    /**
     * Built in init before the click listeners are attached, so Login never sees it null.
     */
    private LoginController loginController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard stops a second register call for an already subscribed activity,
        // since EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    private void init() {
        setTitles();
        loginController = new LoginController(mContext);

        tv_login_home_land.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Login();
            }
        });
        tv_forget_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LoginFindPswActivity.class);
                startActivity(intent);
            }
        });

        // The offsets below are character indices into this 37-character string: 24 is the first
        // opening bracket, 29 its closing bracket and 31 the second opening bracket, so the colour
        // span runs from 24 to the end.
        SpannableString spannableString = new SpannableString("点击登录或完成账号注册表示您已阅读或同意松湖人才《用户协议》 《隐私政策》");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 24, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Opens the user agreement page in WebActivity by passing a CommonBean whose detail URL is
        // the agreement_host string plus the page name. updateDrawState turns off the underline
        // that ClickableSpan draws by default.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                CommonBean bean = new CommonBean();
                bean.setDetail_url(getString(R.string.agreement_host) + "user_agreement.html");
                intent.putExtra("COMMON_BEAN", bean);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }


        };
        // Same as the first span, but it points at the privacy page.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                CommonBean bean = new CommonBean();
                bean.setDetail_url(getString(R.string.agreement_host) + "privacy.html");
                intent.putExtra("COMMON_BEAN", bean);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }


        };
        // The end index is exclusive, so 24 to 29 covers the opening bracket and the four title
        // characters but not the closing bracket, while the second span, 31 to length, includes
        // its closing bracket.
        spannableString.setSpan(clickableSpan1, 24, 29,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan2, 31, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what routes touches to the ClickableSpans; without it the ranges
        // are coloured but do not respond. The transparent highlight hides the press highlight on
        // a tapped range.
        mTvBottom.setMovementMethod(LinkMovementMethod.getInstance());
        mTvBottom.setHighlightColor(getResources().getColor(R.color.transparent));
        mTvBottom.setText(spannableString);
    }

    private void Login() {
        // Sends both fields exactly as typed, with no empty or trim check in this class.
        loginController.login(et_login_home_account.getText().toString(), et_login_home_password.getText().toString());
    }

    /**
     * EventBus calls this on the main thread for each LoginEvent while the activity is subscribed.
     * The event is not inspected, so any LoginEvent is treated as a success.
     */
    public void onEventMainThread(LoginEvent event) {
        ToastUtil.show("登陆成功");

        finish();
    }

    private void setTitles() {
        TitleBarCommonBuilder mTitleBar = new TitleBarCommonBuilder(this, tbc);
        mTitleBar.setLeftText("关闭").setLeftImageRes(0);
        mTitleBar.setRightText("注册").setRightOnClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, LoginRegisterTypeActivity.class);
                mContext.startActivity(intent);

                EventBus.getDefault().unregister(this);
            }
        });

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login_home;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing here stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Subscribes again on return if the subscription is absent, and the guard prevents a
        // duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the register request code paired with the success result code closes the screen;
        // any other result leaves it open.
        if (requestCode == Constant.REQUEST_FOR_REGISTER && resultCode == Constant.RESULT_OF_SUCCES) {
            finish();
        }
    }
}
