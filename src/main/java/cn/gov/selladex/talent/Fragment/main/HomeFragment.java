/*
 * Builds the home screen as one news ListView, with four header views (banner, button row, policy
 * picture and news shortcut row) and a footer of questions. All of these views are inflated in
 * init and added to the list before the adapter is set. Two EventBus replies fill the screen: the
 * home reply sets the picture, news rows and banner slides, while the question reply rebuilds the
 * footer rows and moves the question offset. The fragment registers in onActivityCreated and
 * unregisters in onDestroy.
 */
package cn.gov.selladex.talent.Fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.gov.selladex.talent.Activity.List.TalentJobActivity;
import cn.gov.selladex.talent.Activity.List.TalentServicePlatformActivity;
import cn.gov.selladex.talent.Activity.Main.GuideActivity;
import cn.gov.selladex.talent.Activity.Main.NewsHomeActivity;
import cn.gov.selladex.talent.Activity.Main.PolicyHomeActivity;
import cn.gov.selladex.talent.Activity.Main.SearchActivity;
import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.Adapter.HomeAdapter;
import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Controller.CommonController;
import cn.gov.selladex.talent.Controller.TalentServiceController;
import cn.gov.selladex.talent.Event.HomeEvent;
import cn.gov.selladex.talent.Event.TalentServiceEvent;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.DisplayUtil;
import cn.gov.selladex.talent.loader.PicasoImageLoader;

import com.dralelin.cancertool.Base.BaseFragment;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

	@InjectView(R.id.tv_search)
	TextView		tv_search;
	@InjectView(R.id.lv_home_news_list)
	ListView		lv_home_news_list;
	private Banner	banner;
	private View	homeButton;
	private View	homeApplyshortCut;
	private View	homePicture;
	private View	homeQuestion;
	private TextView	tv_home_zhengce;
	private TextView	tv_home_banshi;
	private TextView	tv_home_xuqiu;
	private ImageView	iv_picture;
	private TextView	tv_news_more;

	private HomeAdapter	homeNewsAdapter;

	private TalentServiceController controller;
	/**
	 * Holds only the rows of the latest question reply; refreshHomeQuestions clears it before
	 * adding, so rows never pile up across refreshes.
	 */
	List<TalentServiceEvent.TalentService> questionList = new ArrayList<>();

	/**
	 * Question-type icons, picked by type_id minus one: type_id "1" gives ic_question_ask and "3"
	 * gives ic_question_others.
	 */
	int[] drawableItems = { R.drawable.ic_question_ask, R.drawable.ic_question_opinion, R.drawable.ic_question_others};

	/**
	 * Creates the controllers, the adapter, the banner and the inflated header and footer views,
	 * and wires their clicks. It must run before onActivityCreated adds those views to the list,
	 * and tv_search must already be bound because its listener is set here.
	 */
	private void init()
	{
		controller = new TalentServiceController(mContext);
		commonController = new CommonController(mContext);
		homeNewsAdapter = new HomeAdapter(mContext);
		banner = new Banner(mContext);
		homeButton = LayoutInflater.from(mContext).inflate(R.layout.view_home_button, null);
		homeApplyshortCut = LayoutInflater.from(mContext).inflate(R.layout.view_home_apply_shortcut, null);
		homePicture = LayoutInflater.from(mContext).inflate(R.layout.view_home_picture, null);
		homeQuestion = LayoutInflater.from(mContext).inflate(R.layout.view_home_question, null);
		tv_home_zhengce = (TextView) homeButton.findViewById(R.id.tv_home_zhengce);
		tv_home_banshi = (TextView) homeButton.findViewById(R.id.tv_home_banshi);
		tv_home_xuqiu = (TextView) homeButton.findViewById(R.id.tv_home_xuqiu);
		iv_picture = (ImageView)homePicture.findViewById(R.id.iv_picture);
		tv_news_more = (TextView)homeApplyshortCut.findViewById(R.id.tv_news_more);

		//设置banner等比例的高度
		int bannerHeight = (int) (DisplayUtil.getWidth() / 750f * 352);
		// Height keeps a 750:352 ratio to screen width: a screen 1080 px wide gives 1080 / 750 *
		// 352 = 506.88, cast down to 506. AbsListView params are used because the banner becomes a
		// list header.
		banner.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, bannerHeight));

		//设置政策图片等比例的高度
		int pictureHeight = (int) (DisplayUtil.getWidth() / 750f * 180);
		// Same idea with a 750:180 ratio: 1080 px wide gives 259.2, cast down to 259.
		iv_picture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pictureHeight));

		tv_home_zhengce.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, PolicyHomeActivity.class);
				startActivity(intent);
			}
		});
		tv_home_banshi.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, GuideActivity.class);
				startActivity(intent);
			}
		});
		tv_home_xuqiu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, TalentJobActivity.class);
				startActivity(intent);
			}
		});
		tv_news_more.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, NewsHomeActivity.class);
				startActivity(intent);
			}
		});
		tv_search.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, SearchActivity.class);
				startActivity(intent);
			}
		});
		homeQuestion.findViewById(R.id.tv_question_more).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, TalentServicePlatformActivity.class);
				startActivity(intent);
			}
		});
		// Refresh asks for a batch at the current start offset, which the question reply handler
		// has already advanced or reset to 0.
		homeQuestion.findViewById(R.id.tv_question_refresh).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getDataList();
			}
		});
	}

	@Override
	public int getLayoutResource()
	{
		return R.layout.fragment_home;
	}

	/**
	 * 首页请求
	 */
	private CommonController commonController;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The guard keeps a second onActivityCreated call from registering the same subscriber
		// again.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		init();
		// Headers are added before setAdapter and cannot be selected, so adapter rows begin at
		// list position 4.
		lv_home_news_list.addHeaderView(banner, null, false);
		lv_home_news_list.addHeaderView(homeButton, null, false);
		lv_home_news_list.addHeaderView(homePicture, null, false);
		lv_home_news_list.addHeaderView(homeApplyshortCut, null, false);
		lv_home_news_list.addFooterView(homeQuestion, null, false);
		lv_home_news_list.setAdapter(homeNewsAdapter);
		lv_home_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(mContext, WebActivity.class);
				// Subtracts the four header views: tapping list position 4 opens adapter item 0.
				intent.putExtra("COMMON_BEAN", homeNewsAdapter.getItem(position - 4));
				startActivity(intent);
			}
		});
		// Both requests are sent only after registration, so their replies reach the
		// onEventMainThread handlers below.
		getHomeList();
		getDataList();
	}

	public void getHomeList()
	{
		commonController.getHomeList();
	}

	private void setPicData(final CommonBean picData)
	{
		// Loads the policy picture thumbnail and makes a tap open that bean in WebActivity; each
		// home reply replaces the listener with one bound to the new bean.
		Picasso.with(mContext).load(picData.getThumb()).into(iv_picture);
		iv_picture.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, WebActivity.class);
				intent.putExtra("COMMON_BEAN", picData);
				startActivity(intent);
			}
		});
	}

	/**
	 * Images and titles are collected in slide order, so banner position i matches slide i. The
	 * click listener relies on this when it reads the same slide list from the captured event.
	 */
	public void onEventMainThread(final HomeEvent event)
	{
		setPicData(event.getData().getPolicy_pic());
		homeNewsAdapter.addAll(event.getData().getNews());
		//设置图片集合
		List<String> images = new ArrayList<>();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < event.getData().getSlide().size(); i++)
		{
			images.add(event.getData().getSlide().get(i).getThumb());
			titles.add(event.getData().getSlide().get(i).getTitle());
		}
		banner.setOnBannerListener(new OnBannerListener()
		{
			@Override
			public void OnBannerClick(int position)
			{
				Intent intent = new Intent(mContext, WebActivity.class);
				intent.putExtra("COMMON_BEAN", event.getData().getSlide().get(position));
				startActivity(intent);
			}
		});
		// All settings are chained before start(), so the banner begins with these images, titles
		// and the Picasso-based loader.
		banner.setImages(images).setBannerTitles(titles).setBannerStyle(2)
				.setImageLoader(new PicasoImageLoader()).start();
	}

	/**
	 * Offset of the next question batch, shared by getDataList and the question reply handler.
	 */
	int start = 0;
    public void onEventMainThread(final TalentServiceEvent event)
    {
	    // Ignores TalentServiceEvent replies whose request did not use order_by rand, so question
	    // events sent for other screens leave this footer alone.
	    if (!event.answers("order_by", "rand")) return;
	    // When more pages exist, the offset moves past the rows just received (4 rows from start 0
	    // gives start 4). On the last page it returns to 0, so the next refresh begins again at
	    // the first batch.
	    if(event.getData().getHave_next() == Constant.HAVE_NEXT){
		    start += event.getData().getList().size();
	    }else{
		    start = 0;
	    }
		refreshHomeQuestions(event);
    }

	public void getDataList()
	{
		// Sends start and a batch size of 4; "rand" is the order value the reply handler checks
		// for.
		controller.getQuestionList(start, 4, "0", "", "rand");
	}


	/**
	 * Replaces the footer's question rows with this reply's list. An empty reply leaves the rows
	 * already shown in place, because views are removed only when there is at least one question.
	 */
	private void refreshHomeQuestions(TalentServiceEvent event)
	{
		if(questionList.size()>0) questionList.clear();
		questionList.addAll(event.getData().getList());
		LinearLayout ll_questions = (LinearLayout) homeQuestion.findViewById(R.id.ll_questions);

		if (questionList.size() > 0)
		{
			if (ll_questions.getChildCount() > 0) ll_questions.removeAllViews();
			for (int i = 0; i < questionList.size(); i++)
			{
				talentService = questionList.get(i);
				// Null entries are skipped, so fewer rows than list entries can appear.
				if(talentService == null) continue;
				View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_questions, null);
				TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
				TextView tv_title = (TextView) itemView.findViewById(R.id.tv_question_title);
				TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
				tv_type.setText(talentService.getType_name());
				tv_type.setCompoundDrawablesWithIntrinsicBounds(
						drawableItems[Integer.parseInt(talentService.getType_id()) - 1], 0, 0, 0);
				tv_title.setText(talentService.getTitle());
				tv_time.setText(talentService.getAdd_time());
				Log.w("getDetail_url",talentService.getDetail_url());
				// each row opens its own question
				final TalentServiceEvent.TalentService item = talentService;
				// The listener uses the final local copy because the talentService field is
				// overwritten on every pass.
				itemView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The bean carries only the share flag and the detail URL of this
						// question.
						CommonBean commonBean = new CommonBean();
						commonBean.setCan_share(item.getCan_share());
						commonBean.setDetail_url(item.getDetail_url());
						Intent intent = new Intent(mContext, WebActivity.class);
						intent.putExtra("COMMON_BEAN", commonBean);
						mContext.startActivity(intent);
					}
				});
				ll_questions.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * Set to each list entry in turn by refreshHomeQuestions; after the loop it holds the last
	 * entry.
	 */
	TalentServiceEvent.TalentService talentService ;

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregistering stops replies that arrive after destruction from reaching this fragment.
		EventBus.getDefault().unregister(this);
	}

}
