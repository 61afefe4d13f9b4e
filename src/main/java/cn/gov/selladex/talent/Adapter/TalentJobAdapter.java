/*
 * Binds job openings (TalentJobEvent.Data.Job) to list rows. Each getView reuses a recycled row
 * through its ViewHolder tag, then sets the name and summary of the job at that position; items
 * reach the adapter through BaseListAdapter's add, addAll and clear.
 */
package cn.gov.selladex.talent.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gov.selladex.talent.Event.TalentJobEvent;
import cn.gov.selladex.talent.R;

/**
 * Job opening rows: job name and summary.
 */
public class TalentJobAdapter extends BaseListAdapter<TalentJobEvent.Data.Job> {

    public TalentJobAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_job, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_adapter_title);
            holder.tv_summary = (TextView) convertView.findViewById(R.id.tv_adapter_summary);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TalentJobEvent.Data.Job job = getItem(position);
        holder.tv_title.setText(job.getJob_name());
        holder.tv_summary.setText(job.getSummary());
        // An empty or null summary hides its line, so the row shrinks to the title alone.
        // Visibility is set on every bind because a recycled row still carries the state of its
        // previous job: summary "" gives GONE, summary "Full time" gives VISIBLE.
        holder.tv_summary.setVisibility(TextUtils.isEmpty(job.getSummary()) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_summary;
    }
}
