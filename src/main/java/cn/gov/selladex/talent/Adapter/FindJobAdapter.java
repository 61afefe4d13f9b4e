/*
 * Binds job seekers (TalentPeopleEvent.Data.People) to list rows, where each row shows only the
 * person's title; items reach the list through BaseListAdapter's add, addAll and clear.
 */
package cn.gov.selladex.talent.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gov.selladex.talent.Event.TalentPeopleEvent;
import cn.gov.selladex.talent.R;

/**
 * Job seeker rows: title.
 */
public class FindJobAdapter extends BaseListAdapter<TalentPeopleEvent.Data.People> {

    public FindJobAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_title;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_find_job, parent, false);
            tv_title = (TextView) convertView.findViewById(R.id.tv_adapter_title);
            // The row holds a single view, so the TextView itself serves as the tag and no holder
            // class is needed.
            convertView.setTag(tv_title);
        } else {
            tv_title = (TextView) convertView.getTag();
        }
        tv_title.setText(getItem(position).getTitle());
        return convertView;
    }
}
