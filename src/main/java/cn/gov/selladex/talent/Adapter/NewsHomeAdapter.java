package cn.gov.selladex.talent.Adapter;

import android.content.Context;

import cn.gov.selladex.talent.EventBean.CommonBean;

import java.util.List;

/**
 * News rows over the activity's own list: the activity fills it and calls notifyDataSetChanged.
 */
public class NewsHomeAdapter extends CommonAdapter {

    public NewsHomeAdapter(Context context, List<CommonBean> list) {
        super(context, list);
    }
}
