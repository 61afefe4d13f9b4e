/*
 * Binds the three views that PolicyHomeActivity's @InjectView fields expect, looking each one up
 * by resource id in the given source. reset clears them again. findRequiredView fails with the
 * quoted field name when an id is missing from the layout.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.widget.ListView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.View.DifineIndicator;

public class PolicyHomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PolicyHomeActivity target, Object source) {
    target.tbc = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
    target.di_policy_home = (DifineIndicator) finder.findRequiredView(source, R.id.di_policy_home, "field 'di_policy_home'");
    target.lv_policy_home = (ListView) finder.findRequiredView(source, R.id.lv_policy_home, "field 'lv_policy_home'");
  }

  /**
   * Nulls the same three fields, so the activity stops holding the views once they are unbound.
   */
  public static void reset(PolicyHomeActivity target) {
    target.tbc = null;
    target.di_policy_home = null;
    target.lv_policy_home = null;
  }
}
