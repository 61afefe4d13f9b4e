package cn.gov.selladex.talent.Activity.Web;

import android.os.Bundle;

import cn.gov.selladex.talent.EventBean.CommonBean;

/**
 * Account pages of the 我的 tab: the page at the "URL" extra, shown by WebActivity.
 */
public class AcountWebActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // WebActivity reads the page from the COMMON_BEAN extra in its onCreate; without a URL it
        // closes.
        CommonBean commonBean = new CommonBean();
        commonBean.setDetail_url(getIntent().getStringExtra("URL"));
        getIntent().putExtra("COMMON_BEAN", commonBean);
        super.onCreate(savedInstanceState);
    }
}
