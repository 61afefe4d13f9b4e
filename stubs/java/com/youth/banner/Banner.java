/*
 * Stand-in for com.youth.banner 1.4 (a carousel view, not served by any registry): a ViewPager of
 * images loaded through the given ImageLoader, with the current page's title and number in a bar at
 * the bottom. A click on a page reports its position to the OnBannerListener. No auto-play.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    /**
     * Banner style with no bottom bar; any other style shows the title and page number.
     */
    private static final int STYLE_NONE = 0;

    private Context mContext;
    private ViewPager mViewPager;
    private LinearLayout mBottomBar;
    private TextView mTitleView;
    private TextView mNumberView;

    private List<Object> mImages = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private int mBannerStyle = 1;
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;

    public Banner(Context context) {
        super(context);
        mContext = context;

        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = dp(8);
        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setBackgroundColor(0x88000000);
        mBottomBar.setPadding(padding, padding / 2, padding, padding / 2);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mBottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mNumberView = new TextView(context);
        mNumberView.setTextColor(Color.WHITE);
        mNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mNumberView.setPadding(padding, 0, 0, 0);
        mBottomBar.addView(mNumberView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        mBottomBar.setVisibility(GONE);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageInfo(position);
            }
        });
    }

    /**
     * The image paths (anything the ImageLoader understands), one page each.
     */
    public Banner setImages(List<?> images) {
        mImages = new ArrayList<Object>(images);
        return this;
    }

    /**
     * One title per page, in the order of the images.
     */
    public Banner setBannerTitles(List<String> titles) {
        mTitles = new ArrayList<>(titles);
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Builds the pages from the images set so far and shows the first one. Calling it again
     * replaces the pages.
     */
    public Banner start() {
        List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < mImages.size(); i++) {
            ImageView imageView = mImageLoader.createImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageLoader.displayImage(mContext, mImages.get(i), imageView);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            pages.add(imageView);
        }
        mViewPager.setAdapter(new PageAdapter(pages));
        mViewPager.setCurrentItem(0, false);
        showPageInfo(0);
        return this;
    }

    private void showPageInfo(int position) {
        int count = mImages.size();
        if (mBannerStyle == STYLE_NONE || count == 0) {
            mBottomBar.setVisibility(GONE);
            return;
        }
        mBottomBar.setVisibility(VISIBLE);
        mTitleView.setText(position < mTitles.size() ? mTitles.get(position) : "");
        mNumberView.setText((position + 1) + "/" + count);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static class PageAdapter extends PagerAdapter {
        private final List<ImageView> mPages;

        PageAdapter(List<ImageView> pages) {
            mPages = pages;
        }

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = mPages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
