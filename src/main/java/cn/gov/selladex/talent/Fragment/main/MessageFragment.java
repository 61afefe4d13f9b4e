/*
 * Shows a paged list of announcements. onActivityCreated registers for events, sets the adapter
 * and a scroll listener, and requests the first page. Each announcement-type CommonListEvent reply
 * appends rows and updates start and have_next. Scrolling to the last row while idle asks for the
 * next page, until have_next reports that none is left.
 */
package cn.gov.selladex.talent.Fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.Adapter.CommonAdapter;
import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Controller.CommonController;
import cn.gov.selladex.talent.Event.CommonListEvent;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.dralelin.cancertool.Base.BaseFragment;

import de.greenrobot.event.EventBus;


public class MessageFragment extends BaseFragment {

	@InjectView(R.id.tbc)
	View tbc;

	@InjectView(R.id.lv_message_home)
	ListView lv_message_home;
	private CommonController	commonController;
	private CommonAdapter	commonAdapter;
	/**
	 * start is the offset of the next page; it grows by the number of rows received.
	 */
	private int	start = 0;
	/**
	 * Page size sent with every request; start grows by the rows actually received, not by limit.
	 */
	private int	limit = Constant.mLimit;
	/**
	 * Starts as HAVE_NEXT so the first page loads; once a reply sets HAVE_NOT_NEXT, both the
	 * scroll listener and the event handler stop paging.
	 */
	private int	have_next = Constant.HAVE_NEXT;

	private void init()
	{
		commonController = new CommonController(mContext);
		commonAdapter = new CommonAdapter(mContext);
		setTitles();
	}

	private void setTitles()
	{
		new TitleBarCommonBuilder(this, tbc).setTitle("通知公告").setLeftImageRes(0).setLeftOnClikListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{

					}
				});
	}

	@Override
	public int getLayoutResource()
	{
		return R.layout.fragment_message;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
		init();
		lv_message_home.setAdapter(commonAdapter);
		lv_message_home.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(mContext, WebActivity.class);
				// This list has no header views, so the list position maps straight to the adapter
				// item.
				intent.putExtra("COMMON_BEAN", commonAdapter.getItem(position));
				startActivity(intent);
			}
		});
		lv_message_home.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(have_next == Constant.HAVE_NOT_NEXT) return;
				// Asks for the next page only when the last row is visible and scrolling has
				// stopped; a repeated request for the same start is filtered out when its reply
				// arrives.
				if ((view.getLastVisiblePosition() == view.getCount() - 1) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
					getMessageList();
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
		});
		getMessageList();
	}

	private void getMessageList()
	{
		commonController.getMessageList(start,limit);
	}

	public void onEventMainThread(CommonListEvent event){
		// Only announcement-type replies are handled here; other CommonListEvent types are
		// ignored.
		if(event.getType() == R.string.annouce_index){
			if(have_next == Constant.HAVE_NOT_NEXT) return;
			// A reply to a request for an offset already loaded is dropped.
			if(!event.answers("start", start)) return;
			// The first page clears the adapter before its rows are added.
			if(start == 0){
				event.getData().getBanner();
				commonAdapter.clear();
			}
			// For example, a first reply with 10 rows moves start from 0 to 10, so the next
			// request, and the next reply accepted, use offset 10.
			start += event.getData().getList().size();
			have_next = event.getData().getHave_next();
			commonAdapter.addAll(event.getData().getList());
		}
	}
}
