package cn.gov.selladex.talent.Activity.Main;

import android.widget.ListView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

/**
 * Binds the title bar and the list; the list field is looked up by id lv_want_people.
 */
public class TalentJobActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TalentJobActivity target, Object source) {
    target.tbc = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
    target.lv_talent_home = (ListView) finder.findRequiredView(source, R.id.lv_want_people, "field 'lv_talent_home'");
  }

  /**
   * Releases both bound views.
   */
  public static void reset(TalentJobActivity target) {
    target.tbc = null;
    target.lv_talent_home = null;
  }
}
