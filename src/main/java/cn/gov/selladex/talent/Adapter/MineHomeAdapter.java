package cn.gov.selladex.talent.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.selladex.talent.Constant.MineList;
import cn.gov.selladex.talent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu rows of the Mine tab: the entry's icon and title.
 */
public class MineHomeAdapter extends BaseAdapter {

    private Context mContext;
    private List<MineList.Mine> mList = new ArrayList<>();

    public MineHomeAdapter(Context context) {
        mContext = context;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void add(MineList.Mine mine) {
        mList.add(mine);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MineList.Mine getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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
        holder.iv_icon.setImageResource(mine.getDrawableResource());
        holder.tv_title.setText(mine.getTitle());
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
    }
}
