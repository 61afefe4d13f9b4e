/*
 * Binds the two views of the reset-complete screen onto the activity's fields. inject looks up
 * each id in the source and assigns it, and reset sets the same two fields back to null.
 */
package cn.gov.selladex.talent.Activity.Login;

import android.view.View;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

// Generated code from Butter Knife. Do not modify!
public class FindPswCompeleteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.gov.selladex.talent.Activity.Login.FindPswCompeleteActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so both views must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
    target.tbc = view;
    view = finder.findRequiredView(source, R.id.tv_login_now, "field 'tv_login_now'");
    target.tv_login_now = (android.widget.TextView) view;
  }

  public static void reset(cn.gov.selladex.talent.Activity.Login.FindPswCompeleteActivity target) {
    target.tbc = null;
    target.tv_login_now = null;
  }
}
