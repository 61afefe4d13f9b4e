package cn.gov.selladex.talent.Activity.Main;

import android.os.Bundle;

import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.Util.HttpUtil;

/**
 * 办事指南: the guide page of the server, shown by WebActivity.
 */
public class GuideActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // WebActivity reads the page from the COMMON_BEAN extra in its onCreate.
        CommonBean commonBean = new CommonBean();
        commonBean.setTitle("办事指南");
        commonBean.setDetail_url(HttpUtil.appendRequesturl(this, "page/guide"));
        getIntent().putExtra("COMMON_BEAN", commonBean);
        super.onCreate(savedInstanceState);
    }
}
