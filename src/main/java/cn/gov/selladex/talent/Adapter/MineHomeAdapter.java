/*
 * Binds MineList.Mine entries to the tab's menu rows. getView inflates a row once, keeps its two
 * views in a ViewHolder tag, and on every bind fills them from the entry at that position. The
 * owner fills the list through BaseListAdapter.
 */
package cn.gov.selladex.talent.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.selladex.talent.Constant.MineList;
import cn.gov.selladex.talent.R;

/**
 * Menu rows of the Mine tab: the entry's icon and title.
 */
public class MineHomeAdapter extends BaseListAdapter<MineList.Mine> {

    public MineHomeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_mine, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_adapter_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_adapter_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MineList.Mine mine = getItem(position);
        // Icon and title are both set on every bind, so a recycled row shows nothing of the entry
        // it held before.
        holder.iv_icon.setImageResource(mine.getDrawableResource());
        holder.tv_title.setText(mine.getTitle());
        return convertView;
    }

    /**
     * Keeps the row's views, so findViewById runs once per inflated row and not on every scroll.
     */
    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
    }
}
