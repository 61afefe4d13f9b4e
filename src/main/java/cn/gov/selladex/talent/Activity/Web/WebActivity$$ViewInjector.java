/*
 * Looks up the title bar view and the WebView by their layout ids, assigns them to WebActivity's
 * fields, and reset sets both fields back to null.
 */
package cn.gov.selladex.talent.Activity.Web;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.gov.selladex.talent.R;

public class WebActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.gov.selladex.talent.Activity.Web.WebActivity target, Object source) {
        View view;
        // The description string names the target field and is used in the error that the finder
        // raises when the id is absent.
        view = finder.findRequiredView(source, R.id.tbc, "field 'tbc'");
        target.tbc = view;
        view = finder.findRequiredView(source, R.id.wv_web_view, "field 'wv_web_view'");
        target.wv_web_view = (WebView) view;
    }

    public static void reset(cn.gov.selladex.talent.Activity.Web.WebActivity target) {
        target.tbc = null;
        target.wv_web_view = null;
    }
}
