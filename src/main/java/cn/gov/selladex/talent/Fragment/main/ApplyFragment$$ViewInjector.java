/*
 * Binds three views of ApplyFragment from the given source: the title bar container tbc as a plain
 * View, di_apply_home as a DifineIndicator and lv_apply_home as a ListView. Each lookup is
 * required, so a missing id fails the bind. reset clears all three fields.
 */
package cn.gov.selladex.talent.Fragment.main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.View.DifineIndicator;

public class ApplyFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.gov.selladex.talent.Fragment.main.ApplyFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
        target.tbc = view;
        view = finder.findRequiredView(source, R.id.di_apply_home, "field 'di_apply_home'");
        target.di_apply_home = (DifineIndicator) view;
        view = finder.findRequiredView(source, R.id.lv_apply_home, "field 'lv_apply_home'");
        target.lv_apply_home = (ListView) view;
    }

    public static void reset(cn.gov.selladex.talent.Fragment.main.ApplyFragment target) {
        target.tbc = null;
        target.di_apply_home = null;
        target.lv_apply_home = null;
    }
}
