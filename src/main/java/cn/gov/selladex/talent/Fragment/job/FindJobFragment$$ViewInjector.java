/*
 * Looks up the lv_find_job view in the given source, casts it to ListView and stores it on
 * FindJobFragment; reset sets that field back to null so the fragment stops holding the view.
 */
package cn.gov.selladex.talent.Fragment.job;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

public class FindJobFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.gov.selladex.talent.Fragment.job.FindJobFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_find_job, "field 'lv_find_job'");
        target.lv_find_job = (ListView) view;
    }

    public static void reset(cn.gov.selladex.talent.Fragment.job.FindJobFragment target) {
        target.lv_find_job = null;
    }
}
