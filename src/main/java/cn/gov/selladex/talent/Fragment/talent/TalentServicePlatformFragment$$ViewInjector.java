/*
 * Binds and unbinds the fragment's list view: inject finds the required view with id lv in the
 * source and stores it in the fragment's lv field, and reset sets that field back to null.
 */
package cn.gov.selladex.talent.Fragment.talent;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

public class TalentServicePlatformFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.gov.selladex.talent.Fragment.talent.TalentServicePlatformFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListView) view;
  }

  public static void reset(cn.gov.selladex.talent.Fragment.talent.TalentServicePlatformFragment target) {
    target.lv = null;
  }
}
