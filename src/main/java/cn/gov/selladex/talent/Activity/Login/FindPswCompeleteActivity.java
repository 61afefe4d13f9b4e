/*
 * Shows the screen that follows a successful password reset. onCreate runs the base setup and then
 * init. init sets up the title bar over the injected tbc view and makes the login-now label close
 * this screen with finish().
 */
package cn.gov.selladex.talent.Activity.Login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.dralelin.cancertool.Base.BaseActivity;

/**
 * <b>功能描述：</b> 忘记密码重置成功<br>
 */
public class  FindPswCompeleteActivity extends BaseActivity {
    @InjectView(R.id.tbc)
    View tbc;
    @InjectView(R.id.tv_login_now)
    TextView tv_login_now;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come after super.onCreate because init dereferences tbc and tv_login_now,
        // which stay null until injection has run.
        init();
    }

    private void init() {
        setTitles();

        tv_login_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void setTitles() {
        TitleBarCommonBuilder mTitleBar = new TitleBarCommonBuilder(this, tbc);
        mTitleBar.setLeftText("").setLeftImageRes(0).setLeftOnClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getLayoutResource() {
        // This layout must contain views with both ids the injector binds, because a layout
        // missing tbc or tv_login_now makes injection fail.
        return R.layout.activity_find_psw_compelete;
    }
}
