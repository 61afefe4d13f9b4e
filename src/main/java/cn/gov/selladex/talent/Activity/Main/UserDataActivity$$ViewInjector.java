/*
 * Binds the views of UserDataActivity's layout to its annotated fields, then clears them again.
 * inject resolves each id from the given source through the finder and casts the view to the
 * field's type. reset sets the same eight fields back to null. Both must name the same fields as
 * the activity's @InjectView annotations.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.View.TextItem;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDataActivity$$ViewInjector {
  /**
   * Lookups run in field order. findRequiredView fails with the quoted field description when an
   * id is missing from the layout, and a view of the wrong widget class fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final cn.gov.selladex.talent.Activity.Main.UserDataActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
    target.tbc = view;
    view = finder.findRequiredView(source, R.id.civ_user_thumbnail_icon, "field 'civ_user_thumbnail_icon'");
    target.civ_user_thumbnail_icon = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.ti_name, "field 'ti_name'");
    target.ti_name = (TextItem) view;
    view = finder.findRequiredView(source, R.id.ti_phone, "field 'ti_phone'");
    target.ti_phone = (TextItem) view;
    view = finder.findRequiredView(source, R.id.ti_update_psw, "field 'ti_update_psw'");
    target.ti_update_psw = (TextItem) view;
    view = finder.findRequiredView(source, R.id.tv_log_out, "field 'tv_log_out'");
    target.tv_log_out = (TextView) view;
    view = finder.findRequiredView(source, R.id.mTvService, "field 'mTvService'");
    target.mTvService = (TextView) view;
    view = finder.findRequiredView(source, R.id.mTvSecret, "field 'mTvSecret'");
    target.mTvSecret = (TextView) view;
  }

  /**
   * Drops every reference that inject set, so the activity no longer holds its views.
   */
  public static void reset(cn.gov.selladex.talent.Activity.Main.UserDataActivity target) {
    target.tbc = null;
    target.civ_user_thumbnail_icon = null;
    target.ti_name = null;
    target.ti_phone = null;
    target.ti_update_psw = null;
    target.tv_log_out = null;
    target.mTvService = null;
    target.mTvSecret = null;
  }
}
