/*
 * Shows a paged list of job entries and opens a web page for a tapped entry. Pages are requested
 * through CommonController with the current start offset and limit, and each reply comes back as a
 * TalentPeopleEvent on EventBus. onEventMainThread appends that reply to the adapter, moves start
 * forward and stores have_next. A scroll listener asks for the next page when the list comes to
 * rest at its end. Once have_next equals HAVE_NOT_NEXT, further requests and further updates both
 * stop.
 */
package cn.gov.selladex.talent.Fragment.job;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.Adapter.FindJobAdapter;
import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Controller.CommonController;
import cn.gov.selladex.talent.Event.TalentPeopleEvent;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;

import com.dralelin.cancertool.Base.BaseFragment;

import de.greenrobot.event.EventBus;

public class FindJobFragment extends BaseFragment{

    @InjectView(R.id.lv_find_job)
    ListView lv_find_job;

    private CommonController commonController;
    private FindJobAdapter findJobAdapter;
    /**
     * Offset of the next page; it grows by the number of items in each accepted reply, so after a
     * 10-item first page the next request asks from 10.
     */
    private int start = 0;
    private int limit = Constant.mLimit;
    private int have_next = Constant.HAVE_NEXT;

    private void init(){
        commonController = new CommonController(mContext);
        findJobAdapter = new FindJobAdapter(mContext);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The check keeps a repeated onActivityCreated from registering twice, since registration
        // is only undone in onDestroy and EventBus rejects a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        init();
        lv_find_job.setAdapter(findJobAdapter);
        lv_find_job.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebActivity.class);
                TalentPeopleEvent.Data.People people = findJobAdapter.getItem(position);
                CommonBean commonBean = new CommonBean();
                commonBean.setTitle(people.getTitle());
                commonBean.setSummary(people.getTitle());
                commonBean.setDetail_url(people.getDetail_url());
                intent.putExtra("COMMON_BEAN", commonBean);
                startActivity(intent);
            }
        });

        lv_find_job.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if(have_next == Constant.HAVE_NOT_NEXT) return;
                // load the next page once the list comes to rest at its last item
                if (absListView.getLastVisiblePosition() >= absListView.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
                    getFindJobList();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The first page is requested only after registration, so its reply has a subscriber.
        getFindJobList();
    }

    private void getFindJobList(){
        commonController.getFindJobList(start, limit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Every page is appended; a second request fired before the first reply arrives uses the same
     * start, and its reply is dropped once the first one has moved start on.
     */
    public void onEventMainThread(TalentPeopleEvent event) {
        if (have_next == Constant.HAVE_NOT_NEXT) return;
        if (!event.answers("start", start)) return;
        // A start of 0 means this is the first page, so whatever the adapter held is cleared
        // before the new items are added.
        if(start == 0){
            findJobAdapter.clear();
        }
        start += event.getData().getList().size();
        have_next = event.getData().getHave_next();
        findJobAdapter.addAll(event.getData().getList());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_find_job;
    }
}
