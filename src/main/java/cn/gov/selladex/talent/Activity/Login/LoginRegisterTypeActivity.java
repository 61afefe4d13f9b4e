/*
 * Lets the user choose between personal and company registration, and opens LoginRegisterActivity
 * with a REGISTER_TYPE extra. The personal image sends REGISTER_BY_PHONE with a plain
 * startActivity. The company image sends REGISTER_BY_EMAIL with startActivityForResult, and
 * onActivityResult closes this screen with the same success result when that registration reports
 * success.
 */
package cn.gov.selladex.talent.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.dralelin.cancertool.Base.BaseActivity;

/**
 * 注册类型1：个人，2：企业
 */
public class LoginRegisterTypeActivity extends BaseActivity {

    @InjectView(R.id.tbc)
    View tbc;
    @InjectView(R.id.iv_person_type)
    ImageView iv_person_type;
    @InjectView(R.id.iv_company_type)
    ImageView iv_company_type;

    private void init() {
        setTitles();
        iv_person_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without asking for a result, so a personal registration that finishes
                // does not close this screen.
                Intent intent = new Intent(mContext, LoginRegisterActivity.class);
                intent.putExtra("REGISTER_TYPE", Constant.REGISTER_BY_PHONE);
                startActivity(intent);
            }
        });
        iv_company_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginRegisterActivity.class);
                intent.putExtra("REGISTER_TYPE", Constant.REGISTER_BY_EMAIL);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * The left title button closes only this screen, setting no result.
     */
    private void setTitles() {
        TitleBarCommonBuilder builder;
        builder = new TitleBarCommonBuilder(this, tbc);
        builder.setLeftText("返回")
                .setLeftImageRes(0);
        builder.setLeftOnClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The company launch uses request code 1; its result 1 (registered) closes this screen too.
        if (requestCode == 1 && resultCode == Constant.RESULT_OF_SUCCES) {
            // Passes the success on to whatever opened this screen before closing it.
            setResult(Constant.RESULT_OF_SUCCES);
            finish();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_register_type;
    }
}
