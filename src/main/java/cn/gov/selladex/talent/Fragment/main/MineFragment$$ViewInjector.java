/*
 * Binds the MineFragment's required list view from the inflated layout into its field, and clears
 * that field again on reset.
 */
package cn.gov.selladex.talent.Fragment.main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

public class MineFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.gov.selladex.talent.Fragment.main.MineFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_mine_home, "field 'lv_mine_home'");
    target.lv_mine_home = (ListView) view;
  }

  /**
   * Only nulls the field so the view can be released; it does not touch the view itself.
   */
  public static void reset(cn.gov.selladex.talent.Fragment.main.MineFragment target) {
    target.lv_mine_home = null;
  }
}
