/*
 * Interaction-platform screen with four tabs, each a TalentServicePlatformFragment created with
 * its index as a string. onCreate sets up the title bar, reads a keyword from the launching
 * intent, fills the fragment list, then attaches an adapter whose count and labels come from
 * titles and whose pages come from that list, and binds the tabs to the pager. The title-bar
 * search icon opens SearchActivity, and the feedback button opens the login screen when no auth
 * value is stored or the feedback screen otherwise.
 */
package cn.gov.selladex.talent.Activity.List;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.gov.selladex.talent.Activity.Login.LoginActivity;
import cn.gov.selladex.talent.Activity.Main.SearchActivity;
import cn.gov.selladex.talent.Activity.Main.TalentServiceFeedbackActivity;
import cn.gov.selladex.talent.Constant.UserInfo;
import cn.gov.selladex.talent.Fragment.talent.TalentServicePlatformFragment;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.dralelin.cancertool.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TalentServicePlatformActivity extends BaseActivity {
    @InjectView(R.id.tbc)
    View tbc;
    @InjectView(R.id.tablayout)
    TabLayout tablayout;
    @InjectView(R.id.view_pager)
    ViewPager view_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // If the intent has no KEY_WORD extra, getStringExtra returns null, replacing the empty
        // default.
        keyword = getIntent().getStringExtra("KEY_WORD");
        // One fragment per title, created with "0" through "3", so fragments.get(position) is
        // valid for every position below getCount.
        for (int i = 0; i < titles.length; i++) {
            fragments.add(TalentServicePlatformFragment.getInstance("" + i));
        }
        // The list is filled before the adapter is attached, since getItem reads from it.
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // Tab labels come from getPageTitle, so the tabs read 全部, 咨询, 意见, 其他 in that order.
        tablayout.setupWithViewPager(view_pager);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_talent_service_platform;
    }

    /**
     * Its length sets both the tab count and how many fragments onCreate creates.
     */
    String[] titles = new String[]{"全部", "咨询", "意见", "其他"};
    List<TalentServicePlatformFragment> fragments = new ArrayList<>();

    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Initialized at construction, before onCreate overwrites it from the intent.
     */
    String keyword = "";

    private void init() {
        TitleBarCommonBuilder builder = new TitleBarCommonBuilder(activity, tbc);
        builder.setTitle("人才服务互动平台");
        builder.setRight2ImageRes(R.drawable.search).setRight2OnClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                // The extra marks which screen launched the search.
                intent.putExtra("TalentServicePlatform", "TalentServicePlatform");
                startActivity(intent);
            }
        });
    }

    /**
     * Returns whatever onCreate read from the intent, including null when the extra was absent.
     */
    public String getKeyword() {
        return keyword;
    }

    @OnClick(R.id.feedback)
    public void onClick(View view) {
        // An empty or null auth value counts as logged out.
        if (TextUtils.isEmpty(UserInfo.getmAuth())) {
            startActivity(new Intent(this,LoginActivity.class));
        }else {
            startActivity(new Intent(this, TalentServiceFeedbackActivity.class));
        }
    }
}
