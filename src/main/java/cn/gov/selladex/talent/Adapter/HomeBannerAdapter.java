package cn.gov.selladex.talent.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of HomeBanner: one given ImageView per page. It works on the caller's list, so the caller
 * refills it and calls notifyDataSetChanged.
 */
public class HomeBannerAdapter extends PagerAdapter {

    private List<ImageView> mViews;

    public HomeBannerAdapter(Context context, List<ImageView> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The views are replaced as a whole on new data, so every old page is dropped and rebuilt.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
