/*
 * Binds the six views of the login screen onto LoginActivity's fields. inject finds each id in the
 * source, casts it to the field's widget type and assigns it, and reset sets the same six fields
 * back to null.
 */
package cn.gov.selladex.talent.Activity.Login;

import android.view.View;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.gov.selladex.talent.Activity.Login.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_home_account, "field 'et_login_home_account'");
    target.et_login_home_account = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_login_home_password, "field 'et_login_home_password'");
    target.et_login_home_password = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tv_login_home_land, "field 'tv_login_home_land'");
    target.tv_login_home_land = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_forget_psw, "field 'tv_forget_psw'");
    target.tv_forget_psw = (android.widget.TextView) view;
    // tbc stays a plain View with no cast, so a view of any type with this id satisfies it.
    view = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
    target.tbc = view;
    // The field name differs from the id here, so the description names mTvBottom, the field that
    // a missing tv_bottom view would leave unset.
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'mTvBottom'");
    target.mTvBottom = (android.widget.TextView) view;
  }

  public static void reset(cn.gov.selladex.talent.Activity.Login.LoginActivity target) {
    target.et_login_home_account = null;
    target.et_login_home_password = null;
    target.tv_login_home_land = null;
    target.tv_forget_psw = null;
    target.tbc = null;
    target.mTvBottom = null;
  }
}
