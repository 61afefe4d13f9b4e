/*
 * Shows a paged list of articles of one type (news, policy or job). The list is filtered by a
 * category chosen in the indicator or, when the screen is opened with a KEY_WORD extra, by a
 * search keyword. Every request goes through CommonController.getNewsList with the shared paging
 * state start, limit, cate_id, keyword and curType, and replies arrive as EventBus events handled
 * on the main thread. A category tap, type pick, search submit or hot-word tap resets start to 0
 * and have_next to the more-pages value before it requests, which the reply handler needs so it
 * clears the old rows and accepts the result. The first page also fills a banner header, and every
 * reply refreshes the hot-word chips.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.Adapter.NewsHomeAdapter;
import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Controller.CommonController;
import cn.gov.selladex.talent.Event.CateEvent;
import cn.gov.selladex.talent.Event.CommonListEvent;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.DisplayUtil;
import cn.gov.selladex.talent.View.DifineIndicator;
import cn.gov.selladex.talent.View.PopupListView;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.dralelin.cancertool.Base.BaseActivity;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**新闻动态主页*/
public class NewsHomeActivity extends BaseActivity {
    @InjectView(R.id.tbc)
    View tbc;
    @InjectView(R.id.di_news_home)
    DifineIndicator di_news_home;
    @InjectView(R.id.lv_news_home)
    ListView lv_news_home;
    @InjectView(R.id.tv_null_tag)
    TextView tv_null_tag;
    @InjectView(R.id.vg_search)
    ViewGroup vg_search;
    @InjectView(R.id.tv_type)
    TextView tv_type;
    @InjectView(R.id.et_search)
    EditText et_search;
    @InjectView(R.id.tv_page_num)
    TextView tv_page_num;
    @InjectView(R.id.flex_box)
    FlexboxLayout flexboxLayout;


    /**
     * Header image above the list rows; its picture and click target come from the banner of the
     * first page.
     */
    private ImageView iv_new_home_banner;
    private TitleBarCommonBuilder TBCBuilder;
    private NewsHomeAdapter adapter;
    private List<CateEvent.Cate> cates;
    /**
     * start is the offset of the next page; it grows by the rows received and goes back to 0
     * whenever the list starts over.
     * have_next is the server's more-pages flag, where 0 stops scroll loading and drops incoming
     * results.
     */
    private int start = 0, limit = Constant.mLimit,have_next=Constant.HAVE_NEXT;
    private String cate_id,keyword;
    /**
     * Popup labels; their order must match the position cases in onClick that pick the article
     * type.
     */
    private String[] typeItems = {"新闻", "政策", "职位"};
    /**
     * Starts as the news type, which matches typeItems[0], the label init shows in tv_type.
     */
    private String curType=Constant.ARTICLE_TYPE_NEWS;
    private CommonController commonController;
    /**
     * Backing list shared with the adapter; replies append to it and the first page clears it, so
     * the adapter only needs notifyDataSetChanged.
     */
    private List<CommonBean> commonBeanList=new ArrayList<>();

    /**
     * Must run before the list setup in onCreate, because it creates the adapter and the title bar
     * builder that later steps use.
     */
    private void init() {
        keyword = getIntent().getStringExtra("KEY_WORD");
        cates = new ArrayList<>();
        commonController=new CommonController(mContext);
        adapter=new NewsHomeAdapter(mContext,commonBeanList);
        setTitles();
        // An empty keyword means browse mode: the category indicator is shown and the title bar
        // gets a search icon that opens SearchActivity; otherwise the search bar replaces the
        // indicator.
        if (TextUtils.isEmpty(keyword)) {
            TBCBuilder.setRightImageRes(R.drawable.search02)
                    .setRightOnClikListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, SearchActivity.class);
                            startActivity(intent);
                        }
                    });
            di_news_home.setVisibility(View.VISIBLE);
            vg_search.setVisibility(View.GONE);
        } else {
            di_news_home.setVisibility(View.GONE);
            vg_search.setVisibility(View.VISIBLE);
        }
        tv_type.setText(typeItems[0]);
        et_search.setText(keyword);
        // Puts the cursor after the prefilled keyword.
        et_search.setSelection(et_search.getText().length());
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyword=v.getText().toString().trim();
                // Submitting empty text only shows a toast; a non-empty keyword starts a fresh
                // first page in the current category and type.
                if(!TextUtils.isEmpty(keyword)){
                  start=0;
                  have_next=Constant.HAVE_NEXT;
                   commonController.getNewsList(start,limit,cate_id,keyword,curType);
                }else {
                    Toast.makeText(mContext, "请输入搜索关键字", Toast.LENGTH_LONG).show();
                }
                // Returns true so the editor action counts as handled whether or not a request was
                // sent.
                return true;
            }
        });
        // Shows just the hot-search label until a reply brings hot words.
        initFlexView(null);
    }

    private void initFlexView(List<CommonListEvent.Data.HotWord> hotWords) {
        // Clearing first keeps repeated calls from stacking chips from earlier replies.
        flexboxLayout.removeAllViews();
        FlexboxLayout.LayoutParams params=new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
       // Right and bottom margins of 8 dp space the chips as they wrap into rows.
       params.setMargins(0,0,ConvertUtils.dp2px(8),ConvertUtils.dp2px(8));
        TextView tv_hot=new TextView(this);
        tv_hot.setText("热搜：");
        tv_hot.setTextColor(Color.parseColor("#333333"));
        tv_hot.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        tv_hot.setPadding(0,ConvertUtils.dp2px(4),0,ConvertUtils.dp2px(4));
        tv_hot.setBackgroundResource(R.drawable.shape_border_transparent_2dp);
        flexboxLayout.addView(tv_hot,params);
        // With no hot words the label stays alone.
        if(hotWords==null|| hotWords.isEmpty()) {
            return;
        }
        for (CommonListEvent.Data.HotWord hotWord : hotWords) {
            TextView tv=new TextView(this);
            tv.setText(hotWord.getName());
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            tv.setPadding(ConvertUtils.dp2px(8),ConvertUtils.dp2px(4),ConvertUtils.dp2px(8),ConvertUtils.dp2px(4));
            tv.setBackgroundResource(R.drawable.shape_border_gray_2dp);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chip acts like a search submit: its text becomes the keyword, is copied
                    // into the search box, and a new first page is requested.
                    TextView textView= (TextView) v;
                    keyword=textView.getText().toString().trim();
                    et_search.setText(keyword);
                    start=0;
                    have_next=Constant.HAVE_NEXT;
                    commonController.getNewsList(start,limit,cate_id,keyword,curType);
                }
            });
            flexboxLayout.addView(tv,params);
        }
    }

    @OnClick(R.id.tv_type)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_type) {
            PopupListView.show(typeItems, v, new PopupListView.OnItemClickListener() {
                @Override
                public void onItemClick(PopupWindow view, int position) {
                    tv_type.setText(typeItems[position]);
                    start=0;
                    have_next=Constant.HAVE_NEXT;
                    // Positions 0, 1 and 2 map to news, policy and job, the same order as
                    // typeItems; paging is reset before the switch so each type starts from its
                    // first page.
                    switch (position) {
                        case 0:
                            curType=Constant.ARTICLE_TYPE_NEWS;
                            commonController.getNewsList(start,limit,cate_id,keyword,Constant.ARTICLE_TYPE_NEWS);
                            break;
                        case 1:
                            curType=Constant.ARTICLE_TYPE_POLICY;
                            commonController.getNewsList(start,limit,cate_id,keyword,Constant.ARTICLE_TYPE_POLICY);
                            break;
                        case 2:
                            curType=Constant.ARTICLE_TYPE_JOB;
                            commonController.getNewsList(start,limit,cate_id,keyword,Constant.ARTICLE_TYPE_JOB);
                            break;
                    }
                }
            });
        }
    }

    private void setTitles() {
        TBCBuilder = new TitleBarCommonBuilder(activity, tbc);
        TBCBuilder.setTitle("新闻动态");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        init();
        iv_new_home_banner=new ImageView(mContext);
        // The banner keeps a 750:197 width-to-height ratio; for a width of 1080 the height is
        // 1080*197/750 = 283.68, cast to 283 pixels.
        AbsListView.LayoutParams params=new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (DisplayUtil.getWidth()*197f/750));
        iv_new_home_banner.setLayoutParams(params);
        // The header is added before setAdapter and is not selectable, so it takes list position
        // 0.
        lv_news_home.addHeaderView(iv_new_home_banner,null,false);
        lv_news_home.setAdapter(adapter);
        lv_news_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mContext, WebActivity.class);
                // Subtracts one because the banner header occupies position 0, so position 1 is
                // the adapter's first item.
                intent.putExtra("COMMON_BEAN",adapter.getItem(position-1));
                startActivity(intent);
            }
        });
        lv_news_home.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Once the server reports no more pages, scrolling loads nothing until a reset;
                // getCount includes the header, so the last position is the last loaded row.
                if(have_next==Constant.HAVE_NOT_NEXT) return;
                // 当不滚动时
                if (view.getLastVisiblePosition() == view.getCount() - 1
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                  //加载更多
                    getNewsList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // With a keyword the first page is requested directly; without one the categories are
        // fetched first and the CateEvent handler starts the list with the first category.
        if (!TextUtils.isEmpty(keyword)){
            getNewsList();
        }else {
            getNewsCateList();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so events posted after the screen is gone are not delivered to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_news_home;
    }


    private void getNewsCateList() {
        commonController.getNewsCateList();
    }

    /**
     * Requests the current type, so scroll loads continue the type the user chose.
     */
    public void getNewsList(){
        commonController.getNewsList(start,limit,cate_id,keyword,curType);
    }

    public void onEventMainThread(CateEvent event) {
        // Only category replies of the news_cate_index type are handled; other CateEvent posts are
        // ignored.
        if (event.getType() == R.string.news_cate_index) {
            di_news_home.setData(event.getData(), new DifineIndicator.OnTextClickListener() {
                @Override
                public void OnClick(String cate_id) {
                    // Tapping a category replaces cate_id and restarts paging at the first page.
                    NewsHomeActivity.this.cate_id=cate_id;
                    start=0;
                    have_next=Constant.HAVE_NEXT;
                    getNewsList();
                }
            });
            // The first category is selected automatically; with an empty category list nothing is
            // requested.
            if(event.getData().size()>0) {
                cate_id=event.getData().get(0).getCate_id();
                getNewsList();
            }

        }
    }
    @SuppressLint("DefaultLocale")
    public void onEventMainThread(CommonListEvent event) {
        // Only news_search replies are handled.
        if(event.getType()==R.string.news_search){
            if(have_next==Constant.HAVE_NOT_NEXT) return;
            // A reply to a request for an offset already loaded is dropped.
            if(!event.answers("start",start)) return;
            // The first page replaces the old rows and sets the banner picture and its click
            // target.
            if(start==0){
                final CommonListEvent.Data.Banner banner= event.getData().getBanner();
              commonBeanList.clear();
                iv_new_home_banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(mContext).load(banner.getThumb()).into(iv_new_home_banner);
                iv_new_home_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the banner builds a CommonBean from its fields and opens it in
                        // WebActivity under the same extra key that row clicks use.
                        CommonBean commonBean=new CommonBean();
                        commonBean.setTitle(banner.getTitle());
                        commonBean.setSummary(banner.getSummary());
                        commonBean.setThumb(banner.getThumb());
                        commonBean.setCan_share(banner.getCan_share());
                        commonBean.setDetail_url(banner.getUrl());
                        Intent intent=new Intent(mContext,WebActivity.class);
                        intent.putExtra("COMMON_BEAN",commonBean);
                        startActivity(intent);
                    }
                });
            }
            // have_next is stored from this reply so the scroll listener and the next reply know
            // whether more pages exist, and start moves past the rows just received: if start was
            // 0 and 10 rows arrive, the next request asks for offset 10.
            have_next=event.getData().getHave_next();
            start+=event.getData().getList().size();
            // A reply with no rows hides the list and shows a not-found message, naming the
            // keyword when there is one.
            if(event.getData().getList().size()<=0){
                lv_news_home.setVisibility(View.GONE);
                tv_null_tag.setVisibility(View.VISIBLE);
                tv_null_tag.setText(TextUtils.isEmpty(keyword)?"没找到相关的内容！":"搜索“"+keyword+"”，没找到相关的内容！");
            }else {
                lv_news_home.setVisibility(View.VISIBLE);
                tv_null_tag.setVisibility(View.GONE);
                commonBeanList.addAll(event.getData().getList());
                adapter.notifyDataSetChanged();
            }
            // The hot words are rebuilt from every reply.
            initFlexView(event.getData().getHotList());
            // The count shown is the number of rows loaded so far, not a total from the server;
            // the keyword and the count are drawn in red.
            SpannableStringBuilder string = new SpanUtils()
                    .append("当前搜索：")
                    .append(keyword+" ").setForegroundColor(Color.RED)
                    .append("共有")
                    .append(commonBeanList.size()+"").setForegroundColor(Color.RED)
                    .append("条记录").create();
            tv_page_num.setText(string);
        }
    }


}
