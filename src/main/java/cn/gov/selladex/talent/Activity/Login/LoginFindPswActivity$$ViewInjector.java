/*
 * Binds the seventeen views of the forgot-password screen onto LoginFindPswActivity's fields: the
 * title bar, the two step indicators and their labels, the three step panels part_1 to part_3, and
 * the inputs and buttons for each step. inject looks up each id and casts it to EditText, Button
 * or TextView where the field has that type. reset nulls every field in the same order.
 */
package cn.gov.selladex.talent.Activity.Login;

import android.view.View;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

// Generated code from Butter Knife. Do not modify!
public class LoginFindPswActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.gov.selladex.talent.Activity.Login.LoginFindPswActivity target, Object source) {
    View view;
    // findRequiredView fails with the description string when an id is missing. Every one of these
    // ids must therefore be in the layout, including all three step panels, even though showPart
    // shows only one at a time.
    view = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
    target.tbc = view;
    // ll_code and ll_set_psw, like the part_ panels, are bound as plain View with no cast, since
    // the activity changes only their background or visibility.
    view = finder.findRequiredView(source, R.id.ll_code, "field 'll_code'");
    target.ll_code = view;
    view = finder.findRequiredView(source, R.id.ll_set_psw, "field 'll_set_psw'");
    target.ll_set_psw = view;
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_set_psw, "field 'tv_set_psw'");
    target.tv_set_psw = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.part_1, "field 'part_1'");
    target.part_1 = view;
    view = finder.findRequiredView(source, R.id.part_2, "field 'part_2'");
    target.part_2 = view;
    view = finder.findRequiredView(source, R.id.part_3, "field 'part_3'");
    target.part_3 = view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = (android.widget.EditText) view;
    // Buttons are cast to android.widget.Button, so a layout element of another type with this id
    // fails at the cast.
    view = finder.findRequiredView(source, R.id.bt_get_code, "field 'bt_get_code'");
    target.bt_get_code = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_get_code_again, "field 'tv_get_code_again'");
    target.tv_get_code_again = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.bt_check_code, "field 'bt_check_code'");
    target.bt_check_code = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.et_set_psw, "field 'et_set_psw'");
    target.et_set_psw = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_set_psw_comfirm, "field 'et_set_psw_comfirm'");
    target.et_set_psw_comfirm = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.bt_set_psw, "field 'bt_set_psw'");
    target.bt_set_psw = (android.widget.Button) view;
  }

  /**
   * Clearing every field drops the activity's references to the view tree, and any field read
   * after reset is null.
   */
  public static void reset(cn.gov.selladex.talent.Activity.Login.LoginFindPswActivity target) {
    target.tbc = null;
    target.ll_code = null;
    target.ll_set_psw = null;
    target.tv_code = null;
    target.tv_set_psw = null;
    target.part_1 = null;
    target.part_2 = null;
    target.part_3 = null;
    target.et_mobile = null;
    target.bt_get_code = null;
    target.et_code = null;
    target.tv_tip = null;
    target.tv_get_code_again = null;
    target.bt_check_code = null;
    target.et_set_psw = null;
    target.et_set_psw_comfirm = null;
    target.bt_set_psw = null;
  }
}
