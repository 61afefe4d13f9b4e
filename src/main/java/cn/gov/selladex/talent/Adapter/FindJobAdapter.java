package cn.gov.selladex.talent.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.selladex.talent.Event.TalentPeopleEvent;
import cn.gov.selladex.talent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Job seeker rows: title.
 */
public class FindJobAdapter extends BaseAdapter {

    private Context mContext;
    private List<TalentPeopleEvent.Data.People> mList = new ArrayList<>();

    public FindJobAdapter(Context context) {
        mContext = context;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<TalentPeopleEvent.Data.People> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TalentPeopleEvent.Data.People getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_title;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_find_job, parent, false);
            tv_title = (TextView) convertView.findViewById(R.id.tv_adapter_title);
            convertView.setTag(tv_title);
        } else {
            tv_title = (TextView) convertView.getTag();
        }
        tv_title.setText(getItem(position).getTitle());
        return convertView;
    }
}
