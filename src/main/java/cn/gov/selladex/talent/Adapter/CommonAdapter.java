package cn.gov.selladex.talent.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of content items (CommonBean): thumb, title and summary. A row without a thumb hides the
 * image.
 */
public class CommonAdapter extends BaseListAdapter<CommonBean> {

    public CommonAdapter(Context context) {
        super(context);
    }

    /**
     * Works on the given list itself, so the owner may change it and call notifyDataSetChanged.
     */
    protected CommonAdapter(Context context, List<CommonBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_common, parent, false);
            holder = new ViewHolder();
            holder.iv_thumb = (ImageView) convertView.findViewById(R.id.iv_adapter_thumb);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_adapter_title);
            holder.tv_summary = (TextView) convertView.findViewById(R.id.tv_adapter_summary);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommonBean bean = getItem(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_summary.setText(bean.getSummary());
        holder.tv_summary.setVisibility(TextUtils.isEmpty(bean.getSummary()) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(bean.getThumb())) {
            // A recycled row may still be loading the image of its previous item.
            Picasso.with(mContext).cancelRequest(holder.iv_thumb);
            holder.iv_thumb.setImageDrawable(null);
            holder.iv_thumb.setVisibility(View.GONE);
        } else {
            holder.iv_thumb.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(bean.getThumb()).into(holder.iv_thumb);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_thumb;
        TextView tv_title;
        TextView tv_summary;
    }
}
