package cn.gov.selladex.talent.Adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The list plumbing of the app's list adapters: the rows are the items of mList, and each change
 * through these methods refreshes the list. Subclasses build the rows in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;

    BaseListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * Works on the given list itself, so the owner may change it and call notifyDataSetChanged.
     */
    BaseListAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void add(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mList.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
