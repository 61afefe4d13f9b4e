/*
 * Supplies only the talent service detail layout resource to BaseActivity and adds no behavior of
 * its own.
 */
package cn.gov.selladex.talent.Activity.Main;

import cn.gov.selladex.talent.R;

import com.dralelin.cancertool.Base.BaseActivity;

public class TalentServiceDetailActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_talent_service_detail;
    }


}
