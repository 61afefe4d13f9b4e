package cn.gov.selladex.talent.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gov.selladex.talent.Activity.Main.SearchActivity;
import cn.gov.selladex.talent.R;

/**
 * Search history rows of SearchActivity, newest first. Tapping a keyword searches it again (news
 * search, or the service platform list); the delete mark removes it from the history.
 */
public class SearchAdapter extends BaseListAdapter<String> {

    /**
     * true for the general search, false when SearchActivity was opened from the service platform.
     */
    private boolean isSearch;

    public SearchAdapter(Context context, boolean isSearch) {
        super(context);
        this.isSearch = isSearch;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_search, parent, false);
            holder = new ViewHolder();
            holder.tv_keyword = (TextView) convertView.findViewById(R.id.tv_adapter_keyword);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_adapter_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String keyword = getItem(position);
        holder.tv_keyword.setText(keyword);
        // Listeners are set again on every bind, so a recycled row acts on its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSearch) {
                    ((SearchActivity) mContext).searchAction(keyword);
                } else {
                    ((SearchActivity) mContext).servicePlatform(keyword);
                }
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchActivity) mContext).deleteKeyword(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_keyword;
        TextView tv_delete;
    }
}
