/*
 * Attaches each view field of LoginRegisterActivity to the view with the matching resource id, and
 * detaches them again. inject asks the ButterKnife Finder for every id on source, casts the view
 * to the field's declared type and stores it on target; reset sets the same 24 fields back to
 * null. Fields declared as plain View (tbc, the ll_ containers, part_1 to part_4) take the view
 * uncast, while the others need the layout's view to be a TextView, ImageView, EditText, Button or
 * CheckBox.
 */
package cn.gov.selladex.talent.Activity.Login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

public class LoginRegisterActivity$$ViewInjector {
  /**
   * Each lookup passes a description of the field, so a failed required lookup can name the field
   * it was for. A view of the wrong class for its field fails at the cast, before any later field
   * is set.
   */
  public static void inject(ButterKnife.Finder finder, final LoginRegisterActivity target, Object source) {
    View view;
    // The title bar container is bound first; setTitles later builds the title bar inside it.
    view = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
    target.tbc = view;
    view = finder.findRequiredView(source, R.id.ll_send_code, "field 'll_send_code'");
    target.ll_send_code = view;
    view = finder.findRequiredView(source, R.id.ll_set_psw, "field 'll_set_psw'");
    target.ll_set_psw = view;
    view = finder.findRequiredView(source, R.id.ll_finish, "field 'll_finish'");
    target.ll_finish = view;
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code'");
    target.tv_send_code = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_set_psw, "field 'tv_set_psw'");
    target.tv_set_psw = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tv_finish'");
    target.tv_finish = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'iv_phone'");
    target.iv_phone = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) view;
    // The four panes part_1 to part_4 are the ones showPart switches between by step.
    view = finder.findRequiredView(source, R.id.part_1, "field 'part_1'");
    target.part_1 = view;
    view = finder.findRequiredView(source, R.id.part_2, "field 'part_2'");
    target.part_2 = view;
    view = finder.findRequiredView(source, R.id.part_3, "field 'part_3'");
    target.part_3 = view;
    view = finder.findRequiredView(source, R.id.part_4, "field 'part_4'");
    target.part_4 = view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_phone_pass, "field 'iv_phone_pass'");
    target.iv_phone_pass = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bt_get_code, "field 'bt_get_code'");
    target.bt_get_code = (Button) view;
    view = finder.findRequiredView(source, R.id.et_get_code, "field 'et_get_code'");
    target.et_get_code = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_get_code_again, "field 'tv_get_code_again'");
    target.tv_get_code_again = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_check_code_next, "field 'bt_check_code_next'");
    target.bt_check_code_next = (Button) view;
    view = finder.findRequiredView(source, R.id.et_set_psw, "field 'et_set_psw'");
    target.et_set_psw = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_set_psw_comfirm, "field 'et_set_psw_comfirm'");
    target.et_set_psw_comfirm = (EditText) view;
    view = finder.findRequiredView(source, R.id.cb_login_reistered_agree, "field 'cb_login_reistered_agree'");
    target.cb_login_reistered_agree = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.bt_set_psw_comfirm, "field 'bt_set_psw_comfirm'");
    target.bt_set_psw_comfirm = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_login_now, "field 'tv_login_now'");
    target.tv_login_now = (TextView) view;
  }

  /**
   * Clears every field that inject sets, in the same order, so the activity no longer holds
   * references to the views.
   */
  public static void reset(LoginRegisterActivity target) {
    target.tbc = null;
    target.ll_send_code = null;
    target.ll_set_psw = null;
    target.ll_finish = null;
    target.tv_send_code = null;
    target.tv_set_psw = null;
    target.tv_finish = null;
    target.iv_phone = null;
    target.tv_phone = null;
    target.part_1 = null;
    target.part_2 = null;
    target.part_3 = null;
    target.part_4 = null;
    target.et_mobile = null;
    target.iv_phone_pass = null;
    target.bt_get_code = null;
    target.et_get_code = null;
    target.tv_get_code_again = null;
    target.bt_check_code_next = null;
    target.et_set_psw = null;
    target.et_set_psw_comfirm = null;
    target.cb_login_reistered_agree = null;
    target.bt_set_psw_comfirm = null;
    target.tv_login_now = null;
  }
}
