/*
 * Shows a paged list of talent service entries in a ListView, loads more as the user scrolls, and
 * opens a tapped entry in WebActivity. onActivityCreated sets up the controller, adapter and
 * listeners, then requests the first page. Pages come back as TalentServiceEvent posts on the
 * EventBus and are appended in onEventMainThread. The fields start and have_next hold the paging
 * state shared by the scroll listener, getDataList and the event handler. start is the offset of
 * the next request and grows by each page's size, and loading stops once have_next reads
 * HAVE_NOT_NEXT.
 */
package cn.gov.selladex.talent.Fragment.talent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.gov.selladex.talent.Activity.List.TalentServicePlatformActivity;
import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Controller.TalentServiceController;
import cn.gov.selladex.talent.Event.TalentServiceEvent;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;

import com.dralelin.cancertool.Base.BaseFragment;

import de.greenrobot.event.EventBus;

public class TalentServicePlatformFragment extends BaseFragment {

    @InjectView(R.id.lv)
    ListView lv;
    private TalentServiceController controller;
    private TalentServiceAdapter adapter;
    /**
     * start is the offset sent with the next request, limit is the page size, and have_next holds
     * the flag from the last accepted page.
     */
    private int start=0,limit=Constant.mLimit,have_next=Constant.HAVE_NEXT;
    /**
     * Stays empty unless the host activity is a TalentServicePlatformActivity.
     */
    String keyword="";
    String type="1";
    /**
     * The type goes into the arguments bundle because onActivityCreated reads it back from there,
     * so the fragment must be created through this factory.
     */
    public static TalentServicePlatformFragment getInstance(String type){
        TalentServicePlatformFragment fragment= new TalentServicePlatformFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard keeps a repeated onActivityCreated from registering the same subscriber twice,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getActivity() instanceof TalentServicePlatformActivity){
            keyword=((TalentServicePlatformActivity) getActivity()).getKeyword();
        }
        Bundle bundle = getArguments();
        type=bundle.getString("type");
        controller=new TalentServiceController(getContext());
        adapter=new TalentServiceAdapter(getContext(),R.layout.item_lv_talent_service);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the share flag and the detail URL of the tapped entry go to WebActivity,
                // under the extra key COMMON_BEAN.
                CommonBean commonBean=new CommonBean();
                commonBean.setCan_share(adapter.getItem(position).getCan_share());
                commonBean.setDetail_url(adapter.getItem(position).getDetail_url());
                Intent intent=new Intent(mContext,WebActivity.class);
                intent.putExtra("COMMON_BEAN",commonBean);
                mContext.startActivity(intent);
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Once the last page has arrived, scrolling no longer triggers requests.
                if (have_next==Constant.HAVE_NOT_NEXT){
                    return;
                }
                // A page is requested only when scrolling stops with the last row visible; with 10
                // rows, last visible position 9 >= 9 triggers a load.
                if (view.getLastVisiblePosition() >= view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
                    getDataList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Paging is reset before the first request so the response at offset 0 clears the adapter.
        start=0;
        have_next=Constant.HAVE_NEXT;
        getDataList();
    }

    public void getDataList(){
        // Nothing is returned here; the rows appear when the matching event reaches
        // onEventMainThread.
        controller.getQuestionList(start,limit,type,keyword,"add_time");
    }

    public void onEventMainThread(TalentServiceEvent event) {
        // Events whose type, offset or keyword differ from this fragment's are dropped, so a
        // fragment ignores pages requested by other fragments and stale ones for an offset it has
        // already passed.
        if (!event.answers("type_id", type) || !event.answers("start", start) || !event.answers("word", keyword)) {
            return;
        }
        if (have_next==Constant.HAVE_NOT_NEXT){
            return;
        }
        // An offset of 0 means a fresh first page, so earlier rows are removed before adding.
        if (start==0){
            adapter.clear();
        }
        // For example, start 0 and a page of 10 items gives start 10, and the next request asks
        // for offset 10; a second event for offset 0 then fails the filter above.
        start+=event.getData().getList().size();
        have_next=event.getData().getHave_next();
        adapter.addAll(event.getData().getList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_talent_service_platform;
    }

    class TalentServiceAdapter extends ArrayAdapter<TalentServiceEvent.TalentService>{
        private Context mContext;

        public TalentServiceAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
            this.mContext=context;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TalentServiceEvent.TalentService talentService=getItem(position);
            // Each call inflates a new row and fills its title, type and time from the item at
            // this position.
            View view= LayoutInflater.from(mContext).inflate(R.layout.item_lv_talent_service,parent,false);
            TextView tv_title=(TextView) view.findViewById(R.id.tv_title);
            TextView tv_type=(TextView) view.findViewById(R.id.tv_type);
            TextView tv_time=(TextView) view.findViewById(R.id.tv_time);
            tv_title.setText(talentService.getTitle());
            tv_type.setText("信件类型:"+talentService.getType_name());
            tv_time.setText(talentService.getAdd_time());
            return view;
        }
    }

}
