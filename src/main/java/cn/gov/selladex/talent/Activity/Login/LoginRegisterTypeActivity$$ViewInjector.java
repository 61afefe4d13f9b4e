/*
 * Attaches the title bar container and the two type images of LoginRegisterTypeActivity through
 * the ButterKnife Finder, and reset sets those three fields back to null.
 */
package cn.gov.selladex.talent.Activity.Login;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

public class LoginRegisterTypeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginRegisterTypeActivity target, Object source) {
    View view;
    // Required lookups: each passes a field description, so a failure can name the field.
    view = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
    target.tbc = view;
    view = finder.findRequiredView(source, R.id.iv_person_type, "field 'iv_person_type'");
    target.iv_person_type = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_company_type, "field 'iv_company_type'");
    target.iv_company_type = (ImageView) view;
  }

  public static void reset(LoginRegisterTypeActivity target) {
    target.tbc = null;
    target.iv_person_type = null;
    target.iv_company_type = null;
  }
}
