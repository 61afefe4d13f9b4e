/*
 * Binds PickNetFileActivity's title bar and file list fields to their views by id and fails on a
 * missing view; reset sets both fields back to null.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

public class PickNetFileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.gov.selladex.talent.Activity.Main.PickNetFileActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
    target.tbc = view;
    view = finder.findRequiredView(source, R.id.lv_pick_file_home, "field 'lv_pick_file_home'");
    target.lv_pick_file_home = (ListView) view;
  }

  public static void reset(cn.gov.selladex.talent.Activity.Main.PickNetFileActivity target) {
    target.tbc = null;
    target.lv_pick_file_home = null;
  }
}
