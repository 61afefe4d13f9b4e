/*
 * Builds the user's "mine" screen: a ListView whose two header views, a profile header and a
 * statistics summary, sit above menu rows held by MineHomeAdapter. onActivityCreated registers the
 * fragment on EventBus, runs init to inflate and look up the header views, attaches them, and,
 * when an auth token is present, fills the profile from UserInfo via refresh and asks
 * CommonController for the menu data. The reply arrives as one of three role-specific events whose
 * handlers relabel and show or hide parts of the summary, wire its cells and refill the adapter.
 * Every menu row and every wired summary cell opens AcountWebActivity with a "URL" extra. init
 * must run before the headers are attached and before refresh or any handler, because they all use
 * the views it creates.
 */
package cn.gov.selladex.talent.Fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.gov.selladex.talent.Activity.Login.LoginActivity;
import cn.gov.selladex.talent.Activity.Main.MainActivity;
import cn.gov.selladex.talent.Activity.Main.UserDataActivity;
import cn.gov.selladex.talent.Activity.Web.AcountWebActivity;
import cn.gov.selladex.talent.Adapter.MineHomeAdapter;
import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Constant.MineList;
import cn.gov.selladex.talent.Constant.UserInfo;
import cn.gov.selladex.talent.Controller.CommonController;
import cn.gov.selladex.talent.Event.MineListAdminEvent;
import cn.gov.selladex.talent.Event.MineListCompanyEvent;
import cn.gov.selladex.talent.Event.MineListPersonEvent;
import cn.gov.selladex.talent.R;

import com.dralelin.cancertool.Base.BaseFragment;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment {
    /**
     * 我的页面列表控件
     */
    @InjectView(R.id.lv_mine_home)
    ListView lv_mine_home;
    /**
     * 我的页面头像
     */
    private CircleImageView civ_user_thumbnail_icon;
    /**
     * 我的页面头部布局
     */
    private View view_mine_head;
    /**
     * 我的页面中间布局
     */
    private View view_mine_head_sumnary;
    /**
     * 用户姓名
     */
    private TextView tv_user_name;
    /**
     * 我的页面菜单适配器
     */
    private MineHomeAdapter mineHomeAdapter;
    /**
     * 控制器
     */
    private CommonController commonController;

    /**
     * Count labels of the summary header; tv1 to tv3 are filled by the company and admin handlers,
     * tv4 to tv6 only by the admin handler.
     */
    private TextView tv1, tv2, tv3, tv4, tv5, tv6;

    /**
     * Tappable cells of the summary header; each handler that shows them sets their click
     * listeners, ll4 to ll6 only for admins.
     */
    private LinearLayout ll1, ll2, ll3, ll4, ll5, ll6;

    /**
     * Summary sections switched per role: both hidden for a person, only part_1 shown for a
     * company, both shown for an admin.
     */
    private View part_1, part_2;

    /**
     * Captions relabelled per role, so their text depends on which event arrived last.
     */
    private TextView tv_title_2, tv_title_3;

    /**
     * 身份标签
     */
    private TextView tv_mine_home_role;
    /**
     * 实名标签
     */
    private ImageView iv_real_tag;

    /**
     * 初始化组件
     */
    private void init() {
        // The host activity is cast to MainActivity in the header click, so this fragment has to
        // live inside MainActivity or that tap fails with a ClassCastException.
        mContext = getActivity();
        commonController = new CommonController(mContext);
        mineHomeAdapter = new MineHomeAdapter(mContext);
        // Both headers are inflated without a parent because onActivityCreated attaches them to
        // the list afterwards.
        view_mine_head = LayoutInflater.from(mContext).inflate(R.layout.view_mine_head, null);
        view_mine_head_sumnary = LayoutInflater.from(mContext).inflate(R.layout.view_mine_head_sumnary, null);

        civ_user_thumbnail_icon = (CircleImageView) view_mine_head.findViewById(R.id.civ_user_thumbnail_icon);
        tv_user_name = (TextView) view_mine_head.findViewById(R.id.tv_user_name);
        tv_mine_home_role = (TextView) view_mine_head.findViewById(R.id.tv_mine_home_role);
        iv_real_tag = (ImageView) view_mine_head.findViewById(R.id.iv_real_tag);

        part_1 = view_mine_head_sumnary.findViewById(R.id.part_1);
        part_2 = view_mine_head_sumnary.findViewById(R.id.part_2);
        tv1 = (TextView) view_mine_head_sumnary.findViewById(R.id.tv_1);
        tv2 = (TextView) view_mine_head_sumnary.findViewById(R.id.tv_2);
        tv3 = (TextView) view_mine_head_sumnary.findViewById(R.id.tv_3);
        tv4 = (TextView) view_mine_head_sumnary.findViewById(R.id.tv_4);
        tv5 = (TextView) view_mine_head_sumnary.findViewById(R.id.tv_5);
        tv6 = (TextView) view_mine_head_sumnary.findViewById(R.id.tv_6);

        ll1 = (LinearLayout) view_mine_head_sumnary.findViewById(R.id.ll_1);
        ll2 = (LinearLayout) view_mine_head_sumnary.findViewById(R.id.ll_2);
        ll3 = (LinearLayout) view_mine_head_sumnary.findViewById(R.id.ll_3);
        ll4 = (LinearLayout) view_mine_head_sumnary.findViewById(R.id.ll_4);
        ll5 = (LinearLayout) view_mine_head_sumnary.findViewById(R.id.ll_5);
        ll6 = (LinearLayout) view_mine_head_sumnary.findViewById(R.id.ll_6);

        tv_title_2 = (TextView) view_mine_head_sumnary.findViewById(R.id.tv_title_2);
        tv_title_3 = (TextView) view_mine_head_sumnary.findViewById(R.id.tv_title_3);

        // The tap target depends on login state: with no auth token it starts LoginActivity,
        // otherwise UserDataActivity. Both are launched through the activity with their request
        // codes, so the results go to MainActivity rather than this fragment.
        view_mine_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserInfo.getmAuth())) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    ((MainActivity) mContext).startActivityForResult(intent, Constant.REQUEST_FOR_LOGIN);
                } else {
                    Intent intent = new Intent(mContext, UserDataActivity.class);
                    ((MainActivity) mContext).startActivityForResult(intent, Constant.REQUEST_FOR_EDIT);
                }
            }
        });

    }


    /**
     * Setup order matters here: event registration, view creation in init, header attachment, then
     * data loading.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus refuses to register the same subscriber twice, so this check keeps a repeated
        // call from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        init();

        // Headers are added before setAdapter, and both are passed as not selectable, so list item
        // clicks fire only for adapter rows; the profile header handles taps with its own
        // listener.
        lv_mine_home.addHeaderView(view_mine_head, null, false);
        lv_mine_home.addHeaderView(view_mine_head_sumnary, null, false);
        lv_mine_home.setAdapter(mineHomeAdapter);

        lv_mine_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 减去两个头部布局
                int itemPosition = position - 2;
                // Example: the first menu row is at list position 2, which becomes adapter index 0
                // after subtracting the two headers.
                Intent intent = new Intent(mContext, AcountWebActivity.class);
                intent.putExtra("URL", mineHomeAdapter.getItem(itemPosition).getUrl());
                startActivity(intent);
            }
        });

        // Without an auth token, nothing is loaded, and the header keeps whatever its layout shows
        // until a later refresh call.
        if (!TextUtils.isEmpty(UserInfo.getmAuth())) {
            refresh();
            commonController.getMineList();
        }
    }

    /**
     * Rebuilds the profile header from the values held in UserInfo. It can be called again from
     * outside, for example after a login or edit result, without touching the menu list.
     */
    public void refresh() {
        //载入头像
        try {
            // Any exception while starting the image load is swallowed, so the name, role and
            // badge below are still updated.
            Picasso.with(mContext).load(UserInfo.getmFace()).into(civ_user_thumbnail_icon);
        } catch (Exception e) {
        }
        //更新显示内容
        tv_user_name.setText(UserInfo.getmUsername());
        //判断用户身份类型
        switch (UserInfo.getmUserRole()) {
            // Role codes map to labels: "1" admin, "2" company, "3" person; for example role "2"
            // shows 企业账号. Any other code leaves the previous label in place.
            case "1":
                tv_mine_home_role.setText("管理员");
                break;
            case "2":
                tv_mine_home_role.setText("企业账号");
                break;
            case "3":
                tv_mine_home_role.setText("个人账号");
                break;
        }
        // Only state "0" selects the renzhen drawable; every other state value selects weirenzhen.
        if (UserInfo.getmState().equals("0"))
            iv_real_tag.setImageResource(R.drawable.renzhen);
        else
            iv_real_tag.setImageResource(R.drawable.weirenzhen);
    }


    /**
     * Handles the person-role reply. Both summary sections are hidden, so no counts or cell
     * listeners are set, and the menu is rebuilt from the event.
     */
    public void onEventMainThread(MineListPersonEvent event) {
        tv_user_name.setText(event.getData().getName());
        // Clearing first means a repeated event replaces the menu instead of appending duplicate
        // rows.
        mineHomeAdapter.clear();
        part_1.setVisibility(View.GONE);
        part_2.setVisibility(View.GONE);
        for (int i = 0; i < event.getData().getUrls().size(); i++) {
            // Each server entry's key picks a MineList.Mine and its url is attached to it; rows
            // keep the order of the urls list.
            MineList.Mine mine = MineList.Mine.getMine(event.getData().getUrls().get(i).getKey());
            mine.setUrl(event.getData().getUrls().get(i).getUrl());
            mineHomeAdapter.add(mine);
        }
    }

    /**
     * Handles the company-role reply. Only part_1 is shown, its captions become staff-review
     * texts, and three counts plus three cell listeners are set from the event.
     */
    public void onEventMainThread(final MineListCompanyEvent event) {
        tv_user_name.setText(event.getData().getName());
        mineHomeAdapter.clear();
        part_1.setVisibility(View.VISIBLE);
        part_2.setVisibility(View.GONE);
        tv_title_2.setText("员工待审核");
        tv_title_3.setText("员工申报待审核");
        MineListCompanyEvent.Data.Stat stat = event.getData().getStat();
        tv1.setText(stat.getTotal_staff());
        tv2.setText(stat.getPending_staff());
        tv3.setText(stat.getPending_declare());

        // The listeners capture this event, so each cell opens the stat_v2 URL from the latest
        // event; a later event replaces them.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AcountWebActivity.class);
                intent.putExtra("URL", event.getData().getStat_v2().getTotal_staff().getUrl());
                startActivity(intent);
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AcountWebActivity.class);
                intent.putExtra("URL", event.getData().getStat_v2().getPending_staff().getUrl());
                startActivity(intent);
            }
        });
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AcountWebActivity.class);
                intent.putExtra("URL", event.getData().getStat_v2().getPending_declare().getUrl());
                startActivity(intent);
            }
        });

        // The menu rows are rebuilt the same way as in the person handler.
        for (int i = 0; i < event.getData().getUrls().size(); i++) {
            MineList.Mine mine = MineList.Mine.getMine(event.getData().getUrls().get(i).getKey());
            mine.setUrl(event.getData().getUrls().get(i).getUrl());
            mineHomeAdapter.add(mine);
        }
    }

    /**
     * Handles the admin-role reply. Both sections are shown, all six counts are filled from stat,
     * and each of the six cells opens its matching stat_v2 URL.
     */
    public void onEventMainThread(final MineListAdminEvent event) {
        tv_user_name.setText(event.getData().getName());
        mineHomeAdapter.clear();
        part_1.setVisibility(View.VISIBLE);
        part_2.setVisibility(View.VISIBLE);
        tv_title_2.setText("企业信息库");
        tv_title_3.setText("申报项目数");
        MineListAdminEvent.Data.Stat stat = event.getData().getStat();
        tv1.setText(stat.getTotal_talent());
        tv2.setText(stat.getTotal_company());
        tv3.setText(stat.getTotal_declare());
        tv4.setText(stat.getPending_job());
        tv5.setText(stat.getPending_company());
        tv6.setText(stat.getPending_declare());

        // Cells map in order: ll1 talent total, ll2 company total, ll3 declare total, ll4 pending
        // jobs, ll5 pending companies, ll6 pending declares.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AcountWebActivity.class);
                intent.putExtra("URL", event.getData().getStat_v2().getTotal_talent().getUrl());
                startActivity(intent);
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AcountWebActivity.class);
                intent.putExtra("URL", event.getData().getStat_v2().getTotal_company().getUrl());
                startActivity(intent);
            }
        });
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AcountWebActivity.class);
                intent.putExtra("URL", event.getData().getStat_v2().getTotal_declare().getUrl());
                startActivity(intent);
            }
        });
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AcountWebActivity.class);
                intent.putExtra("URL", event.getData().getStat_v2().getPending_job().getUrl());
                startActivity(intent);
            }
        });
        ll5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AcountWebActivity.class);
                intent.putExtra("URL", event.getData().getStat_v2().getPending_company().getUrl());
                startActivity(intent);
            }
        });
        ll6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AcountWebActivity.class);
                intent.putExtra("URL", event.getData().getStat_v2().getPending_declare().getUrl());
                startActivity(intent);
            }
        });

        // The menu rows are refilled from the event's urls list, one MineList.Mine per entry.
        for (int i = 0; i < event.getData().getUrls().size(); i++) {
            MineList.Mine mine = MineList.Mine.getMine(event.getData().getUrls().get(i).getKey());
            mine.setUrl(event.getData().getUrls().get(i).getUrl());
            mineHomeAdapter.add(mine);
        }
    }

    /**
     * This is the layout the base fragment inflates. It has to contain lv_mine_home, because the
     * generated injector looks that view up as required.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine;
    }
}
