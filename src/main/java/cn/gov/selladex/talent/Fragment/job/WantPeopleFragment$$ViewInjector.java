/*
 * Finds the lv_want_people view in the given source, casts it to ListView and assigns it to
 * WantPeopleFragment's field; reset sets that field back to null so the fragment stops holding the
 * view.
 */
package cn.gov.selladex.talent.Fragment.job;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

public class WantPeopleFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.gov.selladex.talent.Fragment.job.WantPeopleFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_want_people, "field 'lv_want_people'");
        target.lv_want_people = (ListView) view;
    }

    public static void reset(cn.gov.selladex.talent.Fragment.job.WantPeopleFragment target) {
        target.lv_want_people = null;
    }
}
