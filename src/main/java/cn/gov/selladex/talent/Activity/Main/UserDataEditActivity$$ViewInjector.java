/*
 * Binds UserDataEditActivity's three injected fields. inject looks each id up through the finder,
 * which fails with the quoted field description when one is missing, and casts the view to the
 * field's type. reset sets the same fields back to null.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.View.EditTextItem;

public class UserDataEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.gov.selladex.talent.Activity.Main.UserDataEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
    target.tbc = view;
    view = finder.findRequiredView(source, R.id.et_user_data_edit, "field 'et_user_data_edit'");
    target.et_user_data_edit = (EditTextItem) view;
    view = finder.findRequiredView(source, R.id.tv_user_data_edit_save, "field 'tv_user_data_edit_save'");
    target.tv_user_data_edit_save = (TextView) view;
  }

  public static void reset(cn.gov.selladex.talent.Activity.Main.UserDataEditActivity target) {
    target.tbc = null;
    target.et_user_data_edit = null;
    target.tv_user_data_edit_save = null;
  }
}
