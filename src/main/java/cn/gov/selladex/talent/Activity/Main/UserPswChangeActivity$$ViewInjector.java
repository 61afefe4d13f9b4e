/*
 * Binds UserPswChangeActivity's title bar, three password boxes and confirm button. inject looks
 * each id up through the finder, which fails with the quoted field description when the layout
 * lacks that id, then casts the view to the field's type.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

public class UserPswChangeActivity$$ViewInjector {
  /**
   * A view of the wrong class fails at its cast, so each id must name an EditText or TextView as
   * the field declares.
   */
  public static void inject(ButterKnife.Finder finder, final cn.gov.selladex.talent.Activity.Main.UserPswChangeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
    target.tbc = view;
    view = finder.findRequiredView(source, R.id.et_user_psw_change_password_old, "field 'et_user_psw_change_password_old'");
    target.et_user_psw_change_password_old = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_user_psw_change_password_new, "field 'et_user_psw_change_password_new'");
    target.et_user_psw_change_password_new = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_user_psw_change_password_comfirm, "field 'et_user_psw_change_password_comfirm'");
    target.et_user_psw_change_password_comfirm = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_user_psw_change_comfirm, "field 'tv_user_psw_change_comfirm'");
    target.tv_user_psw_change_comfirm = (TextView) view;
  }

  /**
   * Clears every field that inject set, so the activity holds none of its views afterward.
   */
  public static void reset(cn.gov.selladex.talent.Activity.Main.UserPswChangeActivity target) {
    target.tbc = null;
    target.et_user_psw_change_password_old = null;
    target.et_user_psw_change_password_new = null;
    target.et_user_psw_change_password_comfirm = null;
    target.tv_user_psw_change_comfirm = null;
  }
}
