/*
 * Tests the policy and news lists. It checks first-page and paging counts, that a row or the
 * banner header opens WebActivity with the right bean, and that category tabs reload the list. On
 * the news screen it also checks a keyword search passed as KEY_WORD, with its result count, type
 * popup, empty-result message and suggested keyword. clickRow reads started intents from the
 * application's shadow, so it needs no reference to the activity.
 */
package cn.gov.selladex.talent.job;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.gov.selladex.talent.Activity.Main.NewsHomeActivity;
import cn.gov.selladex.talent.Activity.Main.PolicyHomeActivity;
import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.AppTestBase;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static cn.gov.selladex.talent.job.ServicePlatformTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PolicyNewsTest extends AppTestBase {

    /** Clicks list row pos (0 is the banner header) and returns the intent it started. */
    static Intent clickRow(ListView lv, int pos) {
        // A fresh row view is built for pos. The header at 0 is clicked directly, while other rows
        // go through performItemClick with the list's item id.
        View row = lv.getAdapter().getView(pos, null, lv);
        if (pos == 0) row.performClick(); else lv.performItemClick(row, pos, lv.getItemIdAtPosition(pos));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static CommonBean bean(Intent intent) {
        return (CommonBean) intent.getSerializableExtra("COMMON_BEAN");
    }

    @Test
    public void policiesByCategory() throws Exception {
        PolicyHomeActivity a = Robolectric.buildActivity(PolicyHomeActivity.class).setup().get();
        final ListView lv = (ListView) a.findViewById(R.id.lv_policy_home);
        // 16 rows on the first page and 18 after scrolling to the end.
        waitFor(() -> lv.getCount() == 16);
        scrollToEnd(lv);
        waitFor(() -> lv.getCount() == 18);
        // The header at position 0 must open policy 1.
        assertTrue(bean(clickRow(lv, 0)).getDetail_url().endsWith("/page/policy/1"));
        ((View) findText(a.findViewById(R.id.di_policy_home), "配套政策").getParent()).performClick();
        waitFor(() -> lv.getCount() == 4);
        // With the category tab selected, 4 rows remain; row 1 must open with HAVE_SLIDING_MENU
        // set to 1.
        Intent row = clickRow(lv, 1);
        assertEquals("松湖外籍人才工作许可办理指引", bean(row).getTitle());
        assertEquals(1, row.getIntExtra("HAVE_SLIDING_MENU", 0));
    }

    @Test
    public void newsCategoriesAndSearch() throws Exception {
        NewsHomeActivity a = Robolectric.buildActivity(NewsHomeActivity.class).setup().get();
        final ListView lv = (ListView) a.findViewById(R.id.lv_news_home);
        waitFor(() -> lv.getCount() == 16);
        ((View) findText(a.findViewById(R.id.di_news_home), "通知").getParent()).performClick();
        waitFor(() -> lv.getCount() == 4);
        assertEquals("关于开展2024年度人才统计工作的通知", bean(clickRow(lv, 1)).getTitle());

        // A KEY_WORD extra opens the screen in search mode, whose header reports the keyword and
        // the total: 15 at first and 19 after paging.
        Intent search = new Intent(context, NewsHomeActivity.class).putExtra("KEY_WORD", "人才");
        final NewsHomeActivity s = Robolectric.buildActivity(NewsHomeActivity.class, search).setup().get();
        final ListView found = (ListView) s.findViewById(R.id.lv_news_home);
        waitForText(s, "当前搜索：人才 共有15条记录");
        scrollToEnd(found);
        waitForText(s, "共有19条记录");
        // Position 19 must still open a news page after the second page has loaded.
        assertTrue(bean(clickRow(found, 19)).getDetail_url().contains("/page/news/"));

        s.findViewById(R.id.tv_type).performClick();
        // The type chooser is the latest PopupWindow, a three-row ListView. Choosing row 1 must
        // set the type label, close the popup and rerun the search with 15 policy results.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = (ListView) popup.getContentView();
        assertEquals(3, types.getCount());
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals("政策", ((TextView) s.findViewById(R.id.tv_type)).getText().toString());
        assertFalse(popup.isShowing());
        waitForText(s, "共有15条记录");
        assertTrue(bean(clickRow(found, 1)).getDetail_url().contains("/page/policy/"));

        EditText word = (EditText) s.findViewById(R.id.et_search);
        word.setText("无此内容");
        // IME_ACTION_SEARCH runs the search; a keyword with no match must show the not-found
        // message and hide the list.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(s, "搜索“无此内容”，没找到相关的内容！");
        assertEquals(View.GONE, found.getVisibility());
        // Tapping a suggested keyword in flex_box searches for it. The list must come back with
        // one record and no not-found text.
        findText(s.findViewById(R.id.flex_box), "人才认定").performClick();
        waitForText(s, "当前搜索：人才认定 共有1条记录");
        assertNull(findText(s.getWindow().getDecorView(), "没找到"));
        assertEquals("松湖高层次人才认定和服务办法", bean(clickRow(found, 1)).getTitle());
    }
}
