/*
 * Covers the search screen's history list and the job board's paired lists. The search helper
 * types a query, fires the keyboard search action and returns the intent it started, or null when
 * none was started. searchHistory builds up history across fresh SearchActivity instances, showing
 * entries outlive an instance and that the platform extra sends searches to the service platform
 * instead of news. talentDemandAndJobSeekers checks both fragment lists fill, keeps the radio
 * buttons and pager in step, opens rows, and pages the standalone job list.
 */
package cn.gov.selladex.talent.job;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.gov.selladex.talent.Activity.List.TalentJobActivity;
import cn.gov.selladex.talent.Activity.List.TalentServicePlatformActivity;
import cn.gov.selladex.talent.Activity.Main.NewsHomeActivity;
import cn.gov.selladex.talent.Activity.Main.SearchActivity;
import cn.gov.selladex.talent.AppTestBase;
import cn.gov.selladex.talent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static cn.gov.selladex.talent.job.PolicyNewsTest.bean;
import static cn.gov.selladex.talent.job.PolicyNewsTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchJobBoardTest extends AppTestBase {

    /** Types the text into SearchActivity and presses the keyboard's search key; returns the started intent. */
    private static Intent search(SearchActivity a, String text) {
        EditText et = (EditText) a.findViewById(R.id.et_search);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Read from the application shadow, which records starts from any activity; it is null
        // when the query started nothing, as for empty text.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private SearchActivity open(boolean platform) {
        Intent i = new Intent(context, SearchActivity.class);
        // Only the extra's presence matters to the tests: with it, history rows and searches open
        // TalentServicePlatformActivity.
        if (platform) i.putExtra("TalentServicePlatform", "TalentServicePlatform");
        return Robolectric.buildActivity(SearchActivity.class, i).setup().get();
    }

    private static ListView rows(SearchActivity a) {
        return (ListView) a.findViewById(R.id.lv_search_home);
    }

    private static String row(ListView lv, int i) {
        // History adapter items are the plain search strings.
        return (String) lv.getItemAtPosition(i);
    }

    @Test
    public void searchHistory() throws Exception {
        SearchActivity a = open(false);
        assertNull(search(a, ""));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        Intent news = search(a, "安居");
        assertEquals(NewsHomeActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("安居", news.getStringExtra("KEY_WORD"));
        assertTrue(a.isFinishing());
        // A second instance searches 人才; the next list shows the newest entry first: 人才 at row 0
        // and 安居 at row 1.
        search(open(false), "人才");

        ListView lv = rows(a = open(false));
        assertEquals(2, lv.getCount());
        assertEquals("人才", row(lv, 0));
        // getView builds a fresh row and clicks it, so the row's own listener starts a news search
        // with its word.
        lv.getAdapter().getView(1, null, lv).performClick();
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals("安居", again.getStringExtra("KEY_WORD"));
        assertEquals(NewsHomeActivity.class.getName(), again.getComponent().getClassName());

        lv = rows(a = open(true));
        // After the 安居 row was clicked it leads the list in this instance.
        assertEquals("安居", row(lv, 0));
        // Deleting from the row drops this list to one entry, and a newly opened screen also shows
        // only 人才, so the removal is stored.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_adapter_delete).performClick();
        assertEquals(1, lv.getCount());
        assertEquals("人才", row(rows(open(true)), 0));
        // After the deletion, position 0 is 人才.
        lv.getAdapter().getView(0, null, lv).performClick();
        Intent platform = shadowOf(a).getNextStartedActivity();
        assertEquals(TalentServicePlatformActivity.class.getName(), platform.getComponent().getClassName());
        assertEquals("人才", platform.getStringExtra("KEY_WORD"));
        platform = search(a, "补贴");
        assertEquals(TalentServicePlatformActivity.class.getName(), platform.getComponent().getClassName());
        assertEquals("补贴", platform.getStringExtra("KEY_WORD"));
    }

    @Test
    public void talentDemandAndJobSeekers() throws Exception {
        TalentJobActivity a = Robolectric.buildActivity(TalentJobActivity.class).setup().get();
        // Page 0 holds the demand list and page 1 the job-seeker list.
        final ListView want = list(a, 0, R.id.lv_want_people), find = list(a, 1, R.id.lv_find_job);
        // The test server supplies 16 demand rows and 15 job-seeker rows.
        waitFor(() -> want.getCount() == 16 && find.getCount() == 15);
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_talent_home);
        a.findViewById(R.id.rb_find_job).performClick();
        assertEquals(1, vp.getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_find_job).getVisibility());
        // Paging back checks the demand radio and hides the find-job indicator as INVISIBLE, so
        // its space is kept.
        vp.setCurrentItem(0);
        assertTrue(((RadioButton) a.findViewById(R.id.rb_want_people)).isChecked());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.view_find_job).getVisibility());

        assertTrue(bean(clickRow(want, 0)).getDetail_url().endsWith("/page/job/1"));
        assertEquals("嵌入式软件工程师", bean(clickRow(want, 1)).getTitle());
        find.performItemClick(null, 0, 0);
        assertEquals("计算机科学本科，三年Java开发经验，求职软件工程师",
                bean(shadowOf(a).getNextStartedActivity()).getTitle());

        // Named in full because another TalentJobActivity in the List package is imported.
        cn.gov.selladex.talent.Activity.Main.TalentJobActivity m = Robolectric.buildActivity(
                cn.gov.selladex.talent.Activity.Main.TalentJobActivity.class).setup().get();
        final ListView alone = (ListView) m.findViewById(R.id.lv_want_people);
        waitFor(() -> alone.getCount() == 16);
        ServicePlatformTest.scrollToEnd(alone);
        // One scroll to the end adds a page: 16 rows become 19.
        waitFor(() -> alone.getCount() == 19);
        assertEquals("嵌入式软件工程师", bean(clickRow(alone, 1)).getTitle());
    }

    public static ListView list(TalentJobActivity a, int page, int id) {
        // Relies on the support manager listing fragments in page order; it works only after setup
        // has created the views.
        Fragment f = a.getSupportFragmentManager().getFragments().get(page);
        return (ListView) f.getView().findViewById(id);
    }
}
