/*
 * Shows announcements grouped into categories, with a banner header above a paged list. On start
 * it requests the category list. The CateEvent reply fills the DifineIndicator and selects the
 * first category, which triggers the first getApplyList call. Replies come back as
 * CommonListEvent: a first page (start 0) clears the list and sets up the banner, and every
 * accepted page is appended and moves start forward. Choosing another category resets start and
 * have_next and reloads from the top, while scrolling to the end loads further pages until
 * have_next is HAVE_NOT_NEXT.
 */
package cn.gov.selladex.talent.Fragment.main;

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
import cn.gov.selladex.talent.Adapter.CommonAdapter;
import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Controller.CommonController;
import cn.gov.selladex.talent.Event.CateEvent;
import cn.gov.selladex.talent.Event.CommonListEvent;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.DisplayUtil;
import cn.gov.selladex.talent.View.DifineIndicator;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.dralelin.cancertool.Base.BaseFragment;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;


public class ApplyFragment extends BaseFragment{

    @InjectView(R.id.tbc)
    View tbc;
    @InjectView(R.id.di_apply_home)
    DifineIndicator di_apply_home;
    @InjectView(R.id.lv_apply_home)
    ListView lv_apply_home;

    private CommonController commonController;
    private CommonAdapter commonAdapter;
    /**
     * Category the list is paged within; it stays null until the category reply arrives, and each
     * getApplyList call sends its current value.
     */
    private String cate_id;
    private int start = 0;
    private int limit = Constant.mLimit;
    private int have_next = Constant.HAVE_NEXT;
    private ImageView iv_apply_home_banner;


    private void init(){
        commonController = new CommonController(mContext);
        commonAdapter = new CommonAdapter(mContext);
        // setTitles uses the tbc view, so init must not run before the view fields are set.
        setTitles();
    }

    private void setTitles(){
        TitleBarCommonBuilder titleBarCommonBuilder = new TitleBarCommonBuilder(this, tbc);
        titleBarCommonBuilder.setTitle("申报通知").setLeftImageRes(0).setLeftOnClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        init();
        iv_apply_home_banner = new ImageView(mContext);
        // The height is the width times 197 / 750, truncated to an int; a 750-pixel width gives
        // 197.
        AbsListView.LayoutParams llp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (197.0f * DisplayUtil.getWidth() / 750.0F));
        iv_apply_home_banner.setLayoutParams(llp);
        lv_apply_home.addHeaderView(iv_apply_home_banner, null, false);
        lv_apply_home.setAdapter(commonAdapter);
        lv_apply_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebActivity.class);
                // position 0 is the banner header
                intent.putExtra("COMMON_BEAN", commonAdapter.getItem(position - 1));
                startActivity(intent);
            }
        });

        lv_apply_home.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if(have_next == Constant.HAVE_NOT_NEXT) return;
                // load the next page once the list comes to rest at its last item
                if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1) && scrollState == SCROLL_STATE_IDLE) {
                    getApplyList();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Only the category list is requested here; the first page waits for that reply because it
        // needs a cate_id.
        getNewsCateList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getNewsCateList(){
        commonController.getNewsCateList();
    }

    public void getApplyList(){
        commonController.getApplyList(start, limit, cate_id);
    }

    public void onEventMainThread(CateEvent event) {
        // CateEvent is matched on its type, so category replies tagged with any other type are
        // ignored here.
        if(event.getType() == R.string.news_cate_index) {
            di_apply_home.setData(event.getData(), new DifineIndicator.OnTextClickListener() {
                @Override
                public void OnClick(String cate) {
                    cate_id = cate;
                    start = 0;
                    have_next = Constant.HAVE_NEXT;
                    getApplyList();
                }
            });

            // With no categories, no list is requested and cate_id keeps its previous value.
            if(event.getData().size() > 0){
                cate_id = event.getData().get(0).getCate_id();
                getApplyList();
            }
        }
    }

    public void onEventMainThread(CommonListEvent event) {
        // Replies of any other type are ignored, so they don't touch this list or its paging
        // state.
        if(event.getType() == R.string.apply_index){
            if (have_next == Constant.HAVE_NOT_NEXT) return;
            // A reply to a request for an offset already loaded is dropped.
            if (!event.answers("start", start)) return;
            // A first page clears the adapter and rebinds the banner; after a category switch, the
            // old category's rows are dropped here rather than when the tab is tapped.
            if(start == 0) {
                final CommonListEvent.Data.Banner banner = event.getData().getBanner();
                commonAdapter.clear();
                iv_apply_home_banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(mContext).load(banner.getThumb()).into(iv_apply_home_banner);
                iv_apply_home_banner.setOnClickListener(new View.OnClickListener() {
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
            // start advances by the number of items received, so with 10 rows from offset 0 the
            // next scroll request asks from 10 within the same cate_id.
            start += event.getData().getList().size();
            have_next = event.getData().getHave_next();
            commonAdapter.addAll(event.getData().getList());
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_apply;
    }
}
