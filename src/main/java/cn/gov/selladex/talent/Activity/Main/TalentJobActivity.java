/*
 * Shows talent job postings in a paged list with a banner header. onCreate registers with
 * EventBus, builds the header and requests the first page from CommonController. Each
 * TalentJobEvent reply on the main thread appends rows and advances start. Scrolling to the bottom
 * requests the next page until a reply reports none left. Tapping a job or the banner opens
 * WebActivity with a CommonBean built from that item's fields.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.dralelin.cancertool.Base.BaseActivity;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

//人才需求列表主页
public class TalentJobActivity extends BaseActivity {
    @InjectView(R.id.tbc)
    View tbc;

    @InjectView(R.id.lv_want_people)
    ListView lv_talent_home;

    private TalentJobAdapter talentJobAdapter;
    private ImageView iv_talent_home_banner;

    private CommonController commonController;
    /**
     * Offset of the next page. It starts at 0, which marks the first reply as the one that clears
     * the list and binds the banner.
     */
    private int start = 0;
    private int limit = Constant.mLimit;
    /**
     * This is never reset, so once the last page arrives no more pages load for the life of the
     * activity.
     */
    private int have_next = Constant.HAVE_NEXT;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_talent_home;
    }

    private void init() {
        commonController = new CommonController(mContext);
        talentJobAdapter = new TalentJobAdapter(mContext);

        setTitles();
    }

    //标题栏
    private void setTitles() {
        new TitleBarCommonBuilder(activity, tbc).setTitle("人才需求");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();

        iv_talent_home_banner = new ImageView(mContext);
        // Same 750:197 banner ratio; for example, a 720 px wide screen gives 720*197/750 = 189.12,
        // truncated to 189 px.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.getWidth() * 197 / 750f));
        iv_talent_home_banner.setLayoutParams(layoutParams);
        // A non-selectable header keeps banner taps out of the item listener and shifts job rows
        // down by one position.
        lv_talent_home.addHeaderView(iv_talent_home_banner, null, false);
        lv_talent_home.setAdapter(talentJobAdapter);

        lv_talent_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebActivity.class);
                // position - 1 undoes the header shift. The bean gets no thumb, unlike the
                // banner's.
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

        lv_talent_home.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (have_next == Constant.HAVE_NOT_NEXT) {
                    return;
                }

                // Fires only when the last row, counted with the header, is visible and scrolling
                // has stopped.
                if ((view.getLastVisiblePosition() == view.getCount() - 1) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
                    getTalentRequireList();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The first page is requested right after registration, so its reply reaches the handler
        // below.
        getTalentRequireList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //获取列表
    private void getTalentRequireList() {
        // start is the offset of the next page; it grows by the rows received.
        commonController.getTalentRequireList(start, limit);
    }

    //响应
    public void onEventMainThread(TalentJobEvent event) {
        if (have_next == Constant.HAVE_NOT_NEXT) {
            return;
        }
        // A reply to a request for an offset already loaded is dropped.
        if (!event.answers("start", start)) {
            return;
        }

        // The first page clears any rows and binds the banner image and its click to the banner in
        // the reply.
        if (start == 0) {
            final TalentJobEvent.Data.Banner banner = event.getData().getBanner();
            talentJobAdapter.clear();
            iv_talent_home_banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(mContext).load(banner.getThumb()).into(iv_talent_home_banner);

            iv_talent_home_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        // For example, with start 20 and 10 rows received, start becomes 30 for the next request.
        have_next = event.getData().getHave_next();
        start += event.getData().getList().size();
        talentJobAdapter.addAll(event.getData().getList());

    }
}
