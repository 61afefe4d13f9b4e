/*
 * Screen with two tabs, "want people" and "find job", kept in step with a two-position ViewPager.
 * The radio group drives the pager: checking a button shows that button's indicator view, hides
 * the other and moves the pager. The pager drives the radio group back: selecting page 0 or 1
 * checks the matching button. init must install both listeners before onCreate makes the first
 * check, so that check also sets up the indicators.
 */
package cn.gov.selladex.talent.Activity.List;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.InjectView;

import cn.gov.selladex.talent.Fragment.job.JobFragmentPagerAdapter;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.View.RadioGroupWithLayout;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.dralelin.cancertool.Base.BaseActivity;

import de.greenrobot.event.EventBus;

public class TalentJobActivity extends BaseActivity {
    @InjectView(R.id.tbc)
    View tbc;
    @InjectView(R.id.rg_talent_home)
    RadioGroupWithLayout rg_talent_home;
    @InjectView(R.id.rb_want_people)
    RadioButton rb_want_people;
    @InjectView(R.id.rb_find_job)
    RadioButton rb_find_job;
    @InjectView(R.id.view_want_people)
    View view_want_people;
    @InjectView(R.id.view_find_job)
    View view_find_job;
    @InjectView(R.id.vp_talent_home)
    ViewPager vp_talent_home;

    /**
     * Dereferences the injected view fields, so it must run after they are bound; onCreate calls
     * it after super.onCreate.
     */
    private void init() {
        new TitleBarCommonBuilder(activity, tbc).setTitle("伯乐千里马");
        rg_talent_home.setOnCheckedChangeListener(new RadioGroupWithLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupWithLayout group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_want_people:
                        view_find_job.setVisibility(View.INVISIBLE);
                        view_want_people.setVisibility(View.VISIBLE);
                        // Skips setCurrentItem when the pager is already on this page, as when the
                        // check itself came from onPageSelected after a swipe to page 0.
                        if (vp_talent_home.getCurrentItem() != 0) {
                            vp_talent_home.setCurrentItem(0);
                        }
                        break;
                    case R.id.rb_find_job:
                        view_find_job.setVisibility(View.VISIBLE);
                        view_want_people.setVisibility(View.INVISIBLE);
                        if (vp_talent_home.getCurrentItem() != 1) {
                            vp_talent_home.setCurrentItem(1);
                        }
                        break;
                }
            }
        });
        adapter = new JobFragmentPagerAdapter(getSupportFragmentManager());
        vp_talent_home.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive; with 2 pages, page 1 is at most
        // 1 away from page 0, so neither is ever torn down.
        vp_talent_home.setOffscreenPageLimit(adapter.getCount());
        vp_talent_home.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 map to buttons; any other position leaves the radio group
                // unchanged.
                switch (position) {
                    case 0:
                        rg_talent_home.check(R.id.rb_want_people);
                        break;
                    case 1:
                        rg_talent_home.check(R.id.rb_find_job);
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_talent_home;
    }

    /**
     * Set in init and used there for the page count; not read elsewhere in this class.
     */
    private JobFragmentPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Runs after init so the listener fires: the want-people indicator becomes visible, the
        // find-job one invisible, and the pager, already at item 0, is not moved.
        rg_talent_home.check(R.id.rb_want_people);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
