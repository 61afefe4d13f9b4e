/*
 * Supplies the two fixed pages of the talent demand pager, creating a fragment only when the pager
 * has none yet for that position.
 */
package cn.gov.selladex.talent.Fragment.job;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two pages of the talent demand screen: WantPeopleFragment (0), then FindJobFragment (1).
 */
public class JobFragmentPagerAdapter extends FragmentPagerAdapter {

    public JobFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields FindJobFragment; with getCount() at 2, only position 1
        // reaches it.
        if (position == 0) {
            return new WantPeopleFragment();
        }
        return new FindJobFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
