/*
 * Checks MainActivity's apply and message tabs. In each, the list fills from the server, a row
 * opens WebActivity with the expected title, and scrolling to the end loads another page. On the
 * apply tab, switching category also reloads the list. tab selects a tab and returns its
 * fragment's view; opened pops the next started intent and reads the title from its bean.
 */
package cn.gov.selladex.talent.job;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.gov.selladex.talent.Activity.Main.MainActivity;
import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.AppTestBase;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static cn.gov.selladex.talent.job.ServicePlatformTest.scrollToEnd;
import static cn.gov.selladex.talent.job.ServicePlatformTest.waitCount;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ApplyMessageTest extends AppTestBase {

    static View tab(MainActivity m, int id, String tag) {
        m.findViewById(id).performClick();
        // Draining the main looper lets the fragment transaction run before the lookup; an unknown
        // tag would throw a NullPointerException on getView.
        shadowOf(Looper.getMainLooper()).idle();
        return m.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static String opened(MainActivity m) {
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        return ((CommonBean) i.getSerializableExtra("COMMON_BEAN")).getTitle();
    }

    @Test
    public void applyCategoriesBannerAndPaging() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = tab(m, R.id.tv_main_apply, "apply");
        waitForText(root, "工作动态");
        ListView lv = (ListView) root.findViewById(R.id.lv_apply_home);
        // First page of 16 rows; row 0 is clicked through a view freshly built by the adapter.
        waitCount(lv, 16);
        lv.getAdapter().getView(0, null, lv).performClick();
        assertEquals("关于2024年度高层次人才认定申报的通知", opened(m));
        scrollToEnd(lv);
        // Scrolling to the end must load a second page, taking the count from 16 to 17.
        waitCount(lv, 17);
        ((View) findText(root, "工作动态").getParent()).performClick();
        waitCount(lv, 3);
        ((View) findText(root, "人才动态").getParent()).performClick();
        waitCount(lv, 16);
    }

    @Test
    public void messageListRowAndPaging() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = tab(m, R.id.tv_main_message, "message");
        ListView lv = (ListView) root.findViewById(R.id.lv_message_home);
        waitCount(lv, 15);
        waitForText(root, "人才服务大厅搬迁公告");
        // The first visible child is clicked as position 0 and must open its item's title; 15 rows
        // load first and 18 after paging.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertEquals("系统维护公告", opened(m));
        scrollToEnd(lv);
        waitCount(lv, 18);
    }
}
