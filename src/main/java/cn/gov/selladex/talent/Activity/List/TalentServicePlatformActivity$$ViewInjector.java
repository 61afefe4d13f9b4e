/*
 * Binder for TalentServicePlatformActivity: inject assigns the title bar, tab layout and pager to
 * the activity's fields and wires the feedback view's clicks to target.onClick; reset nulls the
 * three fields.
 */
package cn.gov.selladex.talent.Activity.List;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

public class TalentServicePlatformActivity$$ViewInjector<T extends TalentServicePlatformActivity> {

    /**
     * target is final because the anonymous click listener captures it.
     */
    public static <T extends TalentServicePlatformActivity> void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.tbc = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
        target.tablayout = (TabLayout)finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
        target.view_pager = (ViewPager)finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
        // The feedback view gets no field; it is looked up only to attach the listener that
        // forwards each click, with the clicked view, to the activity.
        finder.findRequiredView(source, R.id.feedback, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the three fields are cleared; the listener set on the feedback view is left in place.
     */
    public static <T extends TalentServicePlatformActivity> void reset(T target) {
        target.tbc = null;
        target.tablayout = null;
        target.view_pager = null;
    }

}
