/*
 * Binds each annotated field of NewsHomeActivity to its view in the inflated layout, casting the
 * view to the field's declared type, and reset clears those same fields again. findRequiredView
 * looks up the id in source and fails with the given description when the view is absent, so every
 * id listed here must exist in the layout. The type selector is the only view that also gets a
 * click listener, and that listener forwards to the activity's onClick.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.View.DifineIndicator;

import com.google.android.flexbox.FlexboxLayout;

public class NewsHomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.gov.selladex.talent.Activity.Main.NewsHomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
    target.tbc = view;
    view = finder.findRequiredView(source, R.id.di_news_home, "field 'di_news_home'");
    target.di_news_home = (DifineIndicator) view;
    view = finder.findRequiredView(source, R.id.lv_news_home, "field 'lv_news_home'");
    target.lv_news_home = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_null_tag, "field 'tv_null_tag'");
    target.tv_null_tag = (TextView) view;
    view = finder.findRequiredView(source, R.id.vg_search, "field 'vg_search'");
    target.vg_search = (ViewGroup) view;
    // The description names both the field and the method, so a failed lookup also points at the
    // click binding.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
    target.tv_type = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_page_num, "field 'tv_page_num'");
    target.tv_page_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.flex_box, "field 'flexboxLayout'");
    target.flexboxLayout = (FlexboxLayout) view;
  }

  /**
   * Sets back to null exactly the fields that inject assigns, so the activity stops holding these
   * views; the click listener stays attached to the view itself.
   */
  public static void reset(cn.gov.selladex.talent.Activity.Main.NewsHomeActivity target) {
    target.tbc = null;
    target.di_news_home = null;
    target.lv_news_home = null;
    target.tv_null_tag = null;
    target.vg_search = null;
    target.tv_type = null;
    target.et_search = null;
    target.tv_page_num = null;
    target.flexboxLayout = null;
  }
}
