/*
 * Shows a paged list of job openings under a banner image header, and opens a web page for either
 * a tapped job or the banner. Requests go through CommonController.getTalentRequireList with the
 * shared start offset and limit, and each reply arrives as a TalentJobEvent on EventBus. The first
 * page (start 0) also carries the banner, which is loaded into the header and given its own click
 * target. Every accepted page is appended and advances start by its size. Scrolling to rest at the
 * end fetches the next page until have_next reports HAVE_NOT_NEXT.
 */
package cn.gov.selladex.talent.Fragment.job;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.InjectView;

import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.Adapter.TalentJobAdapter;
import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Controller.CommonController;
import cn.gov.selladex.talent.Event.TalentJobEvent;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.DisplayUtil;

import com.dralelin.cancertool.Base.BaseFragment;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

public class WantPeopleFragment extends BaseFragment{

    @InjectView(R.id.lv_want_people)
    ListView lv_want_people;

    private CommonController commonController;
    private TalentJobAdapter talentJobAdapter;
    private int start = 0;
    private int limit = Constant.mLimit;
    private int have_next = Constant.HAVE_NEXT;
    /**
     * Header view created in onActivityCreated; it is filled and made clickable only when a
     * first-page reply arrives, so until then it is an empty strip of the computed height.
     */
    private ImageView iv_talent_home_banner;

    private void init(){
        commonController = new CommonController(mContext);
        talentJobAdapter = new TalentJobAdapter(mContext);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        init();
        iv_talent_home_banner = new ImageView(mContext);
        // The header keeps a 750:197 width-to-height ratio against DisplayUtil.getWidth(); for a
        // width of 1080 the height is 197 × 1080 / 750 = 283.68, truncated to 283.
        AbsListView.LayoutParams llp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (197.0f * DisplayUtil.getWidth() / 750.0F));
        iv_talent_home_banner.setLayoutParams(llp);
        // Passing false for isSelectable keeps the header out of item clicks, and the header is
        // added before setAdapter as ListView requires.
        lv_want_people.addHeaderView(iv_talent_home_banner, null, false);
        lv_want_people.setAdapter(talentJobAdapter);

        lv_want_people.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebActivity.class);
                // position 0 is the banner header
                TalentJobEvent.Data.Job job = talentJobAdapter.getItem(position - 1);
                CommonBean commonBean = new CommonBean();
                commonBean.setTitle(job.getJob_name());
                commonBean.setSummary(job.getSummary());
                commonBean.setCan_share(job.getCan_share());
                commonBean.setDetail_url(job.getDetail_url());
                intent.putExtra("COMMON_BEAN", commonBean);
                startActivity(intent);
            }
        });

        lv_want_people.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if(have_next == Constant.HAVE_NOT_NEXT) return;
                // load the next page once the list comes to rest at its last item
                if (absListView.getLastVisiblePosition() >= absListView.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
                    getTalentRequireList();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        getTalentRequireList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getTalentRequireList(){
        commonController.getTalentRequireList(start, limit);
    }

    public void onEventMainThread(TalentJobEvent event) {
        if (have_next == Constant.HAVE_NOT_NEXT) return;
        // A reply to a request for an offset already loaded is dropped.
        if (!event.answers("start", start)) return;
        // The banner is read only from a first-page reply, and later replies leave the header
        // untouched; the adapter is emptied so that a fresh first page replaces the old rows.
        if(start == 0){
            final TalentJobEvent.Data.Banner banner = event.getData().getBanner();
            talentJobAdapter.clear();
            iv_talent_home_banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(mContext).load(banner.getThumb()).into(iv_talent_home_banner);
            // The listener captures this reply's banner, so a later first-page reply replaces it
            // with a listener for the new banner.
            iv_talent_home_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonBean commonBean = new CommonBean();
                    commonBean.setTitle(banner.getTitle());
                    commonBean.setSummary(banner.getSummary());
                    commonBean.setThumb(banner.getThumb());
                    commonBean.setCan_share(banner.getCan_share());
                    commonBean.setDetail_url(banner.getUrl());
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("COMMON_BEAN", commonBean);
                    startActivity(intent);
                }
            });
        }

        start += event.getData().getList().size();
        have_next = event.getData().getHave_next();
        talentJobAdapter.addAll(event.getData().getList());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_want_people;
    }
}
