/*
 * Generated-style ButterKnife binder for TalentJobActivity: inject looks up seven views by id from
 * the given source and assigns them to the activity's package-visible fields, casting where the
 * field type is narrower than View, and reset nulls the same seven fields.
 */
package cn.gov.selladex.talent.Activity.List;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.View.RadioGroupWithLayout;

public class TalentJobActivity$$ViewInjector<T extends TalentJobActivity> {

    /**
     * Each lookup uses findRequiredView, so a layout missing any of these ids fails at the first
     * absent one, naming the field in the message; assignments follow field declaration order.
     */
    public static <T extends TalentJobActivity> void inject(ButterKnife.Finder finder, T target, Object source) {
        target.tbc = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
        target.rg_talent_home = (RadioGroupWithLayout)finder.findRequiredView(source, R.id.rg_talent_home, "field 'rg_talent_home'");
        target.rb_want_people = (RadioButton)finder.findRequiredView(source, R.id.rb_want_people, "field 'rb_want_people'");
        target.rb_find_job = (RadioButton)finder.findRequiredView(source, R.id.rb_find_job, "field 'rb_find_job'");
        target.view_want_people = finder.findRequiredView(source, R.id.view_want_people, "field 'view_want_people'");
        target.view_find_job = finder.findRequiredView(source, R.id.view_find_job, "field 'view_find_job'");
        target.vp_talent_home = (ViewPager)finder.findRequiredView(source, R.id.vp_talent_home, "field 'vp_talent_home'");
    }

    /**
     * Clears exactly the fields inject set, so the activity no longer holds those views.
     */
    public static <T extends TalentJobActivity> void reset(T target) {
        target.tbc = null;
        target.rg_talent_home = null;
        target.rb_want_people = null;
        target.rb_find_job = null;
        target.view_want_people = null;
        target.view_find_job = null;
        target.vp_talent_home = null;
    }

}
