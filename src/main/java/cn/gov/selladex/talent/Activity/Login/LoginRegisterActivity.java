/*
 * Runs a registration wizard whose int state, 0 to 3, picks one of four panes and how many steps
 * of the indicator are lit. A click on bt_get_code requests a code through LoginController and
 * moves to step 1 at once. checkCode and register also call LoginController, and their results
 * come back as EventBus events on the main thread: TokenEvent stores the token and moves to step
 * 2, and LoginEvent moves to step 3 and keeps the event for tv_login_now. Every change of state is
 * followed by lightIcon and then showPart, both of which read state. The activity subscribes to
 * EventBus in onCreate before init runs and unsubscribes in onDestroy.
 */
package cn.gov.selladex.talent.Activity.Login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Constant.UserInfo;
import cn.gov.selladex.talent.Controller.LoginController;
import cn.gov.selladex.talent.Event.CommonResultEvent;
import cn.gov.selladex.talent.Event.LoginEvent;
import cn.gov.selladex.talent.Event.TokenEvent;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.CountDownTimerUtil;
import cn.gov.selladex.talent.Util.PhoneUtil;
import cn.gov.selladex.talent.Util.ToastUtil;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.dralelin.cancertool.Base.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * 注册界面
 */
public class LoginRegisterActivity extends BaseActivity {

    @InjectView(R.id.iv_phone_pass)
    ImageView iv_phone_pass;
    @InjectView(R.id.et_mobile)
    EditText et_mobile;
    @InjectView(R.id.bt_get_code)
    Button bt_get_code;
    @InjectView(R.id.tbc)
    View tbc;
    @InjectView(R.id.part_1)
    View part_1;
    @InjectView(R.id.part_2)
    View part_2;
    @InjectView(R.id.part_3)
    View part_3;
    @InjectView(R.id.part_4)
    View part_4;
    @InjectView(R.id.ll_finish)
    View ll_finish;
    @InjectView(R.id.ll_send_code)
    View ll_send_code;
    @InjectView(R.id.ll_set_psw)
    View ll_set_psw;
    @InjectView(R.id.et_get_code)
    EditText et_get_code;
    @InjectView(R.id.tv_get_code_again)
    TextView tv_get_code_again;
    @InjectView(R.id.bt_check_code_next)
    Button bt_check_code_next;
    @InjectView(R.id.tv_send_code)
    TextView tv_send_code;
    @InjectView(R.id.tv_set_psw)
    TextView tv_set_psw;
    @InjectView(R.id.tv_finish)
    TextView tv_finish;
    @InjectView(R.id.et_set_psw)
    EditText et_set_psw;
    @InjectView(R.id.et_set_psw_comfirm)
    EditText et_set_psw_comfirm;
    @InjectView(R.id.cb_login_reistered_agree)
    CheckBox cb_login_reistered_agree;
    @InjectView(R.id.bt_set_psw_comfirm)
    Button bt_set_psw_comfirm;
    @InjectView(R.id.tv_login_now)
    TextView tv_login_now;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.iv_phone)
    ImageView iv_phone;

    /**
     * Created in init with mContext; every network request on this screen goes through it.
     */
    private LoginController loginController;
    /**
     * Copy of et_mobile taken when bt_get_code is clicked; checkCode sends this copy, so edits
     * made to et_mobile afterwards are not sent with the code.
     */
    private String phone;
    /**
     * Total countdown length in milliseconds, handed to CountDownTimerUtil in init.
     */
    private int waitTime = 60000;//倒计时
    private CountDownTimerUtil mCountDownTimerUtil;
    /**
     * Set from the REGISTER_TYPE extra, or 0 when it is missing; a value matching neither
     * REGISTER_BY_EMAIL nor REGISTER_BY_PHONE leaves et_mobile unconfigured.
     */
    private int type;
    /**
     * Filled in only by the TokenEvent handler and sent with the password by register.
     */
    private String token; //保存返回的token

    //步骤
    private int state = 0;

    /**
     * Uses the injected view fields, so it runs from onCreate after super.onCreate.
     */
    private void init() {
        type = getIntent().getIntExtra("REGISTER_TYPE", 0);//REGISTER_TYPE 1 个人 2 企业
        // The timer is given tv_get_code_again, the view whose click restarts it.
        mCountDownTimerUtil = new CountDownTimerUtil(tv_get_code_again, waitTime, 10);
        loginController = new LoginController(mContext);
        setTitles();

        // Moves to step 1 right after sending the request, without waiting for any reply.
        bt_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = et_mobile.getText().toString();
                getCode();
                // state must be set before lightIcon and showPart, since both read it to decide
                // what to show.
                state = 1;
                lightIcon();
                showPart();

            }
        });
        tv_get_code_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the countdown and asks for a new code.
                mCountDownTimerUtil.start();
                // getCode reads et_mobile again rather than the phone copy, so the current text is
                // what gets sent.
                getCode();
            }
        });
        bt_check_code_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
        bt_set_psw_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields must be non-empty and then equal before register runs; for example
                // "abc" and "abd" only show the mismatch toast.
                if (!et_set_psw.getText().toString().equals("") && !et_set_psw_comfirm.getText().toString().equals("")) {

                    if (et_set_psw.getText().toString().equals(et_set_psw_comfirm.getText().toString())) {

                        // register sends the confirmation text, which at this point equals
                        // et_set_psw.
                        register();
                    } else
                        ToastUtil.show("密码不一致，请从新输入");

                } else {
                    ToastUtil.show("请填写完整");
                }


            }
        });
        // Hands the LoginEvent saved by the LoginEvent handler to UserInfo, then returns
        // RESULT_OF_SUCCES so a caller that used startActivityForResult can close as well.
        tv_login_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo.initialise(loginEvent);
                setResult(Constant.RESULT_OF_SUCCES);
                finish();
            }
        });
        //区分 个人或者企业
        if (type == Constant.REGISTER_BY_EMAIL) {
            // Email mode adds no length filter or watcher, so bt_get_code is enabled straight away
            // and the validity icon is hidden.
            et_mobile.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            et_mobile.setHint("请输入电子邮箱");
            iv_phone.setImageResource(R.drawable.aite);
            tv_phone.setText("邮箱");
            bt_get_code.setEnabled(true);
            iv_phone_pass.setVisibility(View.GONE);
        } else if (type == Constant.REGISTER_BY_PHONE) {
            et_mobile.setHint("请输入手机号码");
            // setFilters replaces the field's filter array, so this 11-character cap is the only
            // filter on et_mobile.
            et_mobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            et_mobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit re-checks the whole text; bt_get_code is enabled only while it
                    // passes isMobile, and the icon switches between on and out to match.
                    boolean ok = PhoneUtil.isMobile(et_mobile.getText().toString());
                    if (ok) {
                        bt_get_code.setEnabled(true);
                        iv_phone_pass.setImageResource(R.drawable.on);
                    } else {
                        bt_get_code.setEnabled(false);
                        iv_phone_pass.setImageResource(R.drawable.out);
                    }
                }
            });

        }

    }

    /**
     * 点亮图标
     */
    private void lightIcon() {
        // All three steps are reset to gray first, so moving to a lower state also clears the
        // later highlights.
        ll_send_code.setBackgroundResource(R.drawable.shape_comment_gray_dot);
        ll_set_psw.setBackgroundResource(R.drawable.shape_comment_gray_dot);
        ll_finish.setBackgroundResource(R.drawable.shape_comment_gray_dot);
        tv_send_code.setTextColor(getResources().getColor(R.color.color_login));
        tv_set_psw.setTextColor(getResources().getColor(R.color.color_login));
        tv_finish.setTextColor(getResources().getColor(R.color.color_login));
        // Steps 1 to state are lit blue; for state 2 the first two turn blue and the third stays
        // gray. State 0 matches no case and leaves all gray.
        switch (state) {
            case 1:
                ll_send_code.setBackgroundResource(R.drawable.shape_comment_blue_dot);
                tv_send_code.setTextColor(getResources().getColor(R.color.colorHomeBlu));
                break;
            case 2:
                ll_send_code.setBackgroundResource(R.drawable.shape_comment_blue_dot);
                ll_set_psw.setBackgroundResource(R.drawable.shape_comment_blue_dot);
                tv_send_code.setTextColor(getResources().getColor(R.color.colorHomeBlu));
                tv_set_psw.setTextColor(getResources().getColor(R.color.colorHomeBlu));
                break;
            case 3:
                ll_send_code.setBackgroundResource(R.drawable.shape_comment_blue_dot);
                ll_set_psw.setBackgroundResource(R.drawable.shape_comment_blue_dot);
                ll_finish.setBackgroundResource(R.drawable.shape_comment_blue_dot);
                tv_send_code.setTextColor(getResources().getColor(R.color.colorHomeBlu));
                tv_set_psw.setTextColor(getResources().getColor(R.color.colorHomeBlu));
                tv_finish.setTextColor(getResources().getColor(R.color.colorHomeBlu));
                break;
        }
    }

    /**
     * 显示部分
     */
    private void showPart() {
        // All panes are hidden first, so exactly one is visible for states 0 to 3 (part_1 for
        // state 0, part_4 for state 3) and none for any other value.
        part_1.setVisibility(View.GONE);
        part_2.setVisibility(View.GONE);
        part_3.setVisibility(View.GONE);
        part_4.setVisibility(View.GONE);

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
            case 3:
                part_4.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setTitles() {
        // Only the left side of the title bar is set: the text 关闭 and an image resource of 0.
        new TitleBarCommonBuilder(this, tbc)
                .setLeftText("关闭")
                .setLeftImageRes(0);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so registration happens
        // only when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    /**
     * Unsubscribes so events stop reaching a destroyed screen, and cancels the timer so it stops
     * writing to tv_get_code_again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mCountDownTimerUtil.cancel();
    }

    private void getCode() {
        loginController.getCode(et_mobile.getText().toString());
    }

    public void onEventMainThread(CommonResultEvent event) {
        event.getType();
    }

    /**
     * An empty code only shows a toast; otherwise the code goes out with the phone copy taken at
     * the first request.
     */
    private void checkCode() {
        if (!TextUtils.isEmpty(et_get_code.getText().toString()))
            loginController.checkCode(phone, et_get_code.getText().toString());
        else {
            ToastUtil.show("请输入验证码");
        }
    }

    /**
     * Shows the returned token in a toast, stores it for register, moves to step 2 and starts the
     * countdown.
     */
    public void onEventMainThread(TokenEvent event) {
        ToastUtil.show(event.getData().getToken());
        token = event.getData().getToken();
        state = 2;
        lightIcon();
        showPart();
        mCountDownTimerUtil.start();
    }

    /**
     * Relies on token having been set by an earlier TokenEvent.
     */
    public void register() {
        loginController.register(token, et_set_psw_comfirm.getText().toString());
    }

    /**
     * Set only by the LoginEvent handler; read when tv_login_now is clicked.
     */
    private LoginEvent loginEvent;

    /**
     * Marks registration as done: step 3 lights all three steps and shows part_4.
     */
    public void onEventMainThread(LoginEvent event) {
        state = 3;
        lightIcon();
        showPart();
        loginEvent = event;
        ToastUtil.show("注册成功");
    }
}
