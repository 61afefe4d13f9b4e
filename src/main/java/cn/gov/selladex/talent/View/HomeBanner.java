/*
 * Shows a swipeable banner of images with a title and an "n/total" position caption. The
 * constructor inflates view_home_banner into this layout, sizes the container from the screen
 * width and attaches a HomeBannerAdapter built over the views list. setData refills that list with
 * one ImageView per CommonBean, notifies the adapter and installs a page listener that keeps the
 * caption in step with the page shown. Tapping an image opens WebActivity with that image's bean.
 */
package cn.gov.selladex.talent.View;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.Adapter.HomeBannerAdapter;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.DisplayUtil;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeBanner extends LinearLayout {

    private Context mContext;

    private View returnView;
    private RelativeLayout rl_home_banner;
    private ViewPager vp_home_banner;
    private TextView tv_home_banner_title;
    private TextView tv_home_banner_position;

    private List<ImageView> views;
    private HomeBannerAdapter homeBannerAdapter;

    public HomeBanner(Context context) {
        this(context, null);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        returnView = LayoutInflater.from(mContext).inflate(R.layout.view_home_banner, this);
        init();

    }

    private void init() {
        rl_home_banner = returnView.findViewById(R.id.rl_home_banner);
        vp_home_banner = returnView.findViewById(R.id.vp_home_banner);
        tv_home_banner_title = returnView.findViewById(R.id.tv_home_banner_title);
        tv_home_banner_position = returnView.findViewById(R.id.tv_home_banner_position);
        int width = DisplayUtil.getWidth();
        // Keeps a 750:352 ratio: a 1080px-wide screen gives 1080 / 750 * 352 = 506.88, which the
        // cast turns into 506.
        int height = (int) (width / 750.f * 352.f);
        rl_home_banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        views = new ArrayList<>();
        // The adapter is given the views list; setData changes this same list object and then
        // calls notifyDataSetChanged.
        homeBannerAdapter = new HomeBannerAdapter(mContext, views);
        vp_home_banner.setAdapter(homeBannerAdapter);


    }

    public void setData(List<CommonBean> slideEvents) {
        // Cleared first, so a second call replaces the pages instead of adding to them.
        views.clear();
        for (int i = 0; i < slideEvents.size(); i++) {
            final CommonBean slideEvent = slideEvents.get(i);
            ImageView imageView = new ImageView(mContext);
            // Picasso loads the thumbnail in the background and sets it on the ImageView when it
            // arrives.
            Picasso.with(mContext).load(slideEvent.getThumb()).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("COMMON_BEAN", slideEvent);
                    mContext.startActivity(intent);
                }
            });
            views.add(imageView);
            // The first slide's title and "1/n" are set here, and later pages update them from
            // onPageSelected. An empty list leaves both texts unchanged.
            if (i == 0) {
                tv_home_banner_title.setText(slideEvent.getTitle());
                tv_home_banner_position.setText("1/" + slideEvents.size());
            }
        }
        homeBannerAdapter.notifyDataSetChanged();
        // Replaces any earlier listener. It indexes the list given to this call, so positions line
        // up with the ImageViews just added; for example, page index 2 of 5 shows "3/5".
        vp_home_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_home_banner_title.setText(slideEvents.get(position).getTitle());
                tv_home_banner_position.setText((position + 1) + "/" + slideEvents.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


}
