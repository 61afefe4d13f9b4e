/*
 * Shows policy articles by category, with a banner header above a paged list. onCreate registers
 * with EventBus and builds the header, then asks CommonController for the categories. The
 * CateEvent handler fills the indicator and requests the first page of the first category.
 * CommonListEvent replies append rows to the adapter. Replies arrive as main-thread events, so the
 * scroll listener, the indicator clicks and the reply handler share start, cate_id and have_next
 * without locking. Registration must come before the first request, or its reply would be missed.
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

import com.dralelin.cancertool.Base.BaseActivity;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;


//人才政策列表主页
public class PolicyHomeActivity extends BaseActivity {

    @InjectView(R.id.tbc)
    View tbc;

    @InjectView(R.id.di_policy_home)
    DifineIndicator di_policy_home;

    @InjectView(R.id.lv_policy_home)
    ListView lv_policy_home;//政策列表

    private CommonAdapter commonAdapter;//政策列表适配器
    private ImageView iv_policy_home_banner;//banner

    private CommonController commonController;

    private String cate_id;//分类ID

    /**
     * Offset of the next page. It grows by the rows received and goes back to 0 on a category
     * click. A value of 0 marks a first page, which clears the list and reloads the banner.
     */
    private int start = 0;
    private int limit = Constant.mLimit;
    /**
     * Once a reply reports no further page, both scroll loading and later replies stop until a
     * category click resets this.
     */
    private int have_next = Constant.HAVE_NEXT;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_policy_home;
    }

    private void init() {
        commonController = new CommonController(mContext);
        commonAdapter = new CommonAdapter(mContext);

        setTitles();
    }

    //标题栏
    private void setTitles() {
        new TitleBarCommonBuilder(activity, tbc).setTitle("人才政策");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps the activity from being registered twice with the default bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        init();

        iv_policy_home_banner = new ImageView(mContext);
        // Banner height keeps a 750:197 ratio to the screen width. For example, 1080 px wide gives
        // 1080*197/750 = 283.68, truncated to 283 px.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.getWidth() * 197 / 750f));
        iv_policy_home_banner.setLayoutParams(layoutParams);
        // isSelectable false keeps header taps out of the item listener, so the banner uses its
        // own click listener. The header also shifts every adapter row down by one list position.
        lv_policy_home.addHeaderView(iv_policy_home_banner, null, false);
        lv_policy_home.setAdapter(commonAdapter);

        lv_policy_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebActivity.class);
                // Subtracts one for the banner header at position 0.
                intent.putExtra("COMMON_BEAN", commonAdapter.getItem(position - 1));
                intent.putExtra("HAVE_SLIDING_MENU", Constant.HAVE_SLIDING_MENU);
                startActivity(intent);
            }
        });

        lv_policy_home.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (have_next == Constant.HAVE_NOT_NEXT) {
                    return;
                }

                // getCount includes the header, so this fires only when the last data row is
                // visible and scrolling has come to rest.
                if ((view.getLastVisiblePosition() == view.getCount() - 1) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
                    getPolicyList();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Only categories are requested here; the first page is requested from the CateEvent
        // handler once they arrive.
        getPolicyCateList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //获取分类
    private void getPolicyCateList() {
        commonController.getPolicyCateList();
    }

    //获取内容列表
    public void getPolicyList() {
        // start is the offset of the next page of the current category.
        commonController.getPolicyList(start, limit, cate_id);
    }

    //分类
    public void onEventMainThread(CateEvent event) {
        // Other screens' category replies travel on the same bus, so the type id picks out this
        // screen's.
        if (event.getType() == R.string.policy_cate_index) {
            di_policy_home.setData(event.getData(), new DifineIndicator.OnTextClickListener() {
                @Override
                public void OnClick(String cateId) {
                    // The clicked indicator's category id is stored; start and have_next
                    // are reset so the new category loads from its first page.
                    cate_id = cateId;
                    start = 0;
                    have_next = Constant.HAVE_NEXT;
                    getPolicyList();
                }
            });

            // The first category is loaded by default. With an empty category list, cate_id stays
            // null and no page is requested.
            if (event.getData().size() > 0) {
                cate_id = event.getData().get(0).getCate_id();
                getPolicyList();
            }
        }
    }

    //响应
    public void onEventMainThread(CommonListEvent event) {
        if (event.getType() == R.string.policy_index) {
            // After the last page, any further reply is ignored rather than appended.
            if (have_next == Constant.HAVE_NOT_NEXT) {
                return;
            }
            // A reply to a request for an offset already loaded is dropped.
            if (!event.answers("start", start)) {
                return;
            }

            // A first page replaces the rows of any earlier category and rebinds the banner. The
            // banner's click copies its fields into a CommonBean for WebActivity.
            if (start == 0) {
                final CommonListEvent.Data.Banner banner = event.getData().getBanner();
                commonAdapter.clear();

                iv_policy_home_banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(mContext).load(banner.getThumb()).into(iv_policy_home_banner);

                iv_policy_home_banner.setOnClickListener(new View.OnClickListener() {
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
            // For example, start 0 with 10 rows received becomes 10, so the next scroll asks for
            // offset 10.
            start += event.getData().getList().size();
            have_next = event.getData().getHave_next();
            commonAdapter.addAll(event.getData().getList());
        }
    }
}
