/*
 * Runs the forgot-password flow as three steps held in state: enter the phone number, enter the
 * code sent to it, then set a new password. Each step's button sends a request through
 * LoginController, and replies arrive over EventBus. A CommonResultEvent of type
 * login_get_reset_code moves to the code step. A TokenEvent stores the token and moves to the
 * password step. A CommonResultEvent of type login_reset_psw opens FindPswCompeleteActivity and
 * closes this screen. lightIcon and showPart both read state, so state must be set before either
 * is called.
 */
package cn.gov.selladex.talent.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import cn.gov.selladex.talent.Controller.LoginController;
import cn.gov.selladex.talent.Event.CommonResultEvent;
import cn.gov.selladex.talent.Event.TokenEvent;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.CountDownTimerUtil;
import cn.gov.selladex.talent.Util.ToastUtil;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.dralelin.cancertool.Base.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * <b>功能描述：</b> 忘记密码<br>
 */
public class LoginFindPswActivity extends BaseActivity {
    @InjectView(R.id.tbc)
    View tbc;
    @InjectView(R.id.ll_code)
    View ll_code;
    @InjectView(R.id.ll_set_psw)
    View ll_set_psw;
    @InjectView(R.id.tv_code)
    TextView tv_code;
    @InjectView(R.id.tv_set_psw)
    TextView tv_set_psw;
    @InjectView(R.id.part_1)
    View part_1;
    @InjectView(R.id.part_2)
    View part_2;
    @InjectView(R.id.part_3)
    View part_3;

    @InjectView(R.id.et_mobile)
    EditText et_mobile;
    @InjectView(R.id.bt_get_code)
    Button bt_get_code;

    @InjectView(R.id.et_code)
    EditText et_code;
    @InjectView(R.id.tv_tip)
    TextView tv_tip;
    @InjectView(R.id.tv_get_code_again)
    TextView tv_get_code_again;
    @InjectView(R.id.bt_check_code)
    Button bt_check_code;

    @InjectView(R.id.et_set_psw)
    EditText et_set_psw;
    @InjectView(R.id.et_set_psw_comfirm)
    EditText et_set_psw_comfirm;
    @InjectView(R.id.bt_set_psw)
    Button bt_set_psw;


    /**
     * Built once in init around the resend label, started on each code request and cancelled in
     * onDestroy.
     */
    private CountDownTimerUtil mCountDownTimerUtil;
    /**
     * Passed as a length argument when mCountDownTimerUtil is built in init, so changing it later
     * has no effect on that timer.
     */
    private int waitTime = 60000;


    private LoginController loginController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This guard keeps a repeated registration of the same subscriber from reaching EventBus,
        // which rejects it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();

    }


    //state  0 获取验证码   1检查验证码  2设置密码
    private int state = 0;
    /**
     * Set from et_mobile by getResetCode and reused by checkResetCode and the tip text. The code
     * check therefore goes to the number the code was requested for, even if the field is edited
     * afterward.
     */
    private  String phone;
    /**
     * Filled only by the TokenEvent handler and sent by resetPsw, so it stays null until a
     * TokenEvent has arrived.
     */
    private String token;
    private void init() {
        mCountDownTimerUtil = new CountDownTimerUtil(tv_get_code_again, waitTime, 10);
        loginController =  new LoginController(mContext);
        setTitles();
        bt_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This advances to the code step as soon as the request is sent, without waiting
                // for a reply. When login_get_reset_code arrives, the event handler runs the same
                // steps again and restarts the timer. getResetCode runs first so phone is set
                // before the tip text uses it.
                getResetCode();
                state=1;
                lightIcon();
                showPart();
                mCountDownTimerUtil.start();
                tv_tip.setText("验证码已发送到你的手机："+phone);
            }
        });

        tv_get_code_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts the countdown and requests a new code for whatever number is now in
                // et_mobile, which also overwrites phone.
                mCountDownTimerUtil.start();
                getResetCode();
            }
        });
        bt_check_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkResetCode();
            }
        });

        bt_set_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: new password non-empty, confirmation non-empty, then
                // equality. The first failure shows a toast and returns, so resetPsw runs only
                // with two matching, non-empty entries.
                if(TextUtils.isEmpty(et_set_psw.getText().toString())){
                    ToastUtil.show("请设置新密码");
                    return;
                }
                if(TextUtils.isEmpty(et_set_psw_comfirm.getText().toString())){
                    ToastUtil.show("请确认新密码");
                    return;
                }
                if(!et_set_psw.getText().toString().equals(et_set_psw_comfirm.getText().toString())){
                    ToastUtil.show("请保持密码的一致性");
                    return;
                }
                resetPsw();
            }
        });

        // Enables the first-step button explicitly, whatever enabled state the layout gave it.
        bt_get_code.setEnabled(true);
    }


    /**
     * Repaints the step indicators from state. It first resets both to gray, then paints blue the
     * ones reached: 1 marks the code step, 2 marks both, and 0 leaves both gray.
     */
    private void lightIcon() {

        ll_code.setBackgroundResource(R.drawable.shape_comment_gray_dot);
        ll_set_psw.setBackgroundResource(R.drawable.shape_comment_gray_dot);
        tv_code.setTextColor(getResources().getColor(R.color.color_login));
        tv_set_psw.setTextColor(getResources().getColor(R.color.color_login));

        switch (state) {
            case 0:

                break;

            case 1:
                ll_code.setBackgroundResource(R.drawable.shape_comment_blue_dot);
                tv_code.setTextColor(getResources().getColor(R.color.colorHomeBlu));
                break;

            case 2:

                ll_code.setBackgroundResource(R.drawable.shape_comment_blue_dot);
                ll_set_psw.setBackgroundResource(R.drawable.shape_comment_blue_dot);
                tv_code.setTextColor(getResources().getColor(R.color.colorHomeBlu));
                tv_set_psw.setTextColor(getResources().getColor(R.color.colorHomeBlu));
                break;
        }
    }

    /**
     * Hides all three panels, then shows the one matching state. A state outside 0 to 2 would
     * leave every panel hidden.
     */
    private void showPart() {

        part_1.setVisibility(View.GONE);
        part_2.setVisibility(View.GONE);
        part_3.setVisibility(View.GONE);
        switch (state) {
            case 0:
                part_1.setVisibility(View.VISIBLE);
                break;
            case 1:
                part_2.setVisibility(View.VISIBLE);
                break;
            case 2:
                part_3.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setTitles() {
        TitleBarCommonBuilder mTitleBar = new TitleBarCommonBuilder(this, tbc);
        mTitleBar.setLeftText("关闭").setLeftImageRes(0);
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_find_psw;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the countdown together with the screen.
        mCountDownTimerUtil.cancel();
    }


    public void getResetCode() {

        // phone is captured here so the later steps use this number, and no format or empty check
        // is made before the request.
        phone = et_mobile.getText().toString();
        loginController.getResetCode(et_mobile.getText().toString());
    }


    private void checkResetCode() {

        // Uses the saved phone rather than the field, so getResetCode must have run first;
        // otherwise phone is null.
        loginController.checkResetCode(phone, et_code.getText().toString());
    }

    public void onEventMainThread(CommonResultEvent event) {
        // The switch is on the event's type, a string resource id, and any type other than the two
        // handled is ignored.
        switch (event.getType()){
            case R.string.login_get_reset_code:
                state=1;
                lightIcon();
                showPart();
                mCountDownTimerUtil.start();
                tv_tip.setText("验证码已发送到你的手机："+phone);
                break;
            case R.string.login_reset_psw:
                Intent intent=new Intent(mContext,FindPswCompeleteActivity.class);
                startActivity(intent);
                finish();
                break;
        }

    }

    public void onEventMainThread(TokenEvent event) {

        // Any TokenEvent moves the flow to the password step and keeps its token for resetPsw.
        token=event.getData().getToken();
        state=2;
        lightIcon();
        showPart();

    }

    private void resetPsw() {
        // Sends the confirmation field, which the click handler has already checked is equal to
        // the first entry.
        loginController.resetPsw(token,et_set_psw_comfirm.getText().toString());
    }


}
