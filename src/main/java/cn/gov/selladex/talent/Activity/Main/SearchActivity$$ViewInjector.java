/*
 * Binds SearchActivity's history list, cancel text and search field by resource id from the given
 * source, failing with the quoted field name if a view is absent. reset clears all three.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

public class SearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SearchActivity target, Object source) {
    target.lv_search_home = (ListView) finder.findRequiredView(source, R.id.lv_search_home, "field 'lv_search_home'");
    target.tv_search_cancel = (TextView) finder.findRequiredView(source, R.id.tv_search_cancel, "field 'tv_search_cancel'");
    target.et_search = (EditText) finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
  }

  /**
   * Nulls the three bound fields so the views are no longer referenced after unbinding.
   */
  public static void reset(SearchActivity target) {
    target.lv_search_home = null;
    target.tv_search_cancel = null;
    target.et_search = null;
  }
}
