/*
 * Starts MainActivity under Robolectric and checks app setup, user restore, tab switching, the
 * home list's banner, shortcuts, news rows and rotating question footer, and push handling.
 * startHome builds the main screen and waits until the home list's wrapped adapter has rows. next
 * and opened each pop one started intent from the activity shadow and assert its target; opened
 * also unpacks the CommonBean passed to WebActivity. Each click that starts an activity is matched
 * with one next or opened so the queue stays aligned.
 */
package cn.gov.selladex.talent.job;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.selladex.talent.Activity.List.TalentJobActivity;
import cn.gov.selladex.talent.Activity.List.TalentServicePlatformActivity;
import cn.gov.selladex.talent.Activity.Main.GuideActivity;
import cn.gov.selladex.talent.Activity.Main.MainActivity;
import cn.gov.selladex.talent.Activity.Main.NewsHomeActivity;
import cn.gov.selladex.talent.Activity.Main.PolicyHomeActivity;
import cn.gov.selladex.talent.Activity.Main.SearchActivity;
import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.AppTestBase;
import cn.gov.selladex.talent.Constant.UserInfo;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.Fragment.main.ApplyFragment;
import cn.gov.selladex.talent.Fragment.main.HomeFragment;
import cn.gov.selladex.talent.Fragment.main.MessageFragment;
import cn.gov.selladex.talent.Fragment.main.MineFragment;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.TalentApplication;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartHomeTest extends AppTestBase {
    private MainActivity main;
    private ListView list;
    private HeaderViewListAdapter home;

    private void startHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ListView) main.findViewById(R.id.lv_home_news_list);
        // The list carries headers and a footer, so the wrapped adapter counts only news rows
        // while getView positions include the headers.
        home = (HeaderViewListAdapter) list.getAdapter();
        // An empty wrapped adapter means the home data has not yet arrived.
        waitFor(() -> home.getWrappedAdapter().getCount() > 0);
    }

    private Intent next(Class<?> expected) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private CommonBean opened() {
        // WebActivity receives the item as a serializable extra under COMMON_BEAN.
        return (CommonBean) next(WebActivity.class).getSerializableExtra("COMMON_BEAN");
    }

    @Test
    public void startSetsUpAppShowsTabsAndRestoresUser() throws Exception {
        // The application object is registered both as TalentApplication's instance and with
        // utilcode, and its logging is off under the tag debug-app.
        assertSame(context, TalentApplication.getInstance());
        assertSame(context, Utils.getApp());
        assertFalse(LogUtils.getConfig().isLogSwitch());
        assertEquals("debug-app", LogUtils.getConfig().getGlobalTag());

        String auth = loginAs(PERSON).getData().getAuth();
        UserInfo.setmAuth(""); // a new process: only the preferences hold the user
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new MainActivity restored the auth token from preferences.
        assertEquals(auth, UserInfo.getmAuth());
        int[] tabs = {R.id.tv_main_apply, R.id.tv_main_message, R.id.tv_main_home, R.id.tv_main_mine};
        Class<?>[] shown = {ApplyFragment.class, MessageFragment.class, HomeFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling commits the fragment transaction before visibility is read.
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // For every fragment present, it must be visible exactly when it is the tab just
                // clicked.
                assertEquals(f.toString(), shown[i].isInstance(f), f.isVisible());
            }
        }
        // The last tab clicked is mine, which shows the account label.
        waitForText(main, "个人账号");
    }

    @Test
    public void homeFillsAndOpensItems() throws Exception {
        startHome();
        // Five news rows sit after the headers.
        assertEquals(5, home.getWrappedAdapter().getCount());
        View row = home.getView(4, null, list);
        // Position 4 is the first news row after four headers; the opened page's title must appear
        // in that row.
        list.performItemClick(row, 4, 4);
        assertNotNull(findText(row, opened().getTitle()));

        Banner banner = (Banner) home.getView(0, null, list);
        // The banner starts on page 1 of 3.
        assertNotNull(findText(banner, "1/3"));
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        assertNotNull(findText(banner, opened().getTitle()));

        View buttons = home.getView(1, null, list);
        // performClick returns true only when a listener is set, so this also shows the picture is
        // clickable; it opens a policy page.
        assertTrue(home.getView(2, null, list).findViewById(R.id.iv_picture).performClick());
        assertTrue(opened().getDetail_url().contains("/page/policy/"));
        View[] taps = {buttons.findViewById(R.id.tv_home_zhengce), buttons.findViewById(R.id.tv_home_banshi),
                buttons.findViewById(R.id.tv_home_xuqiu), home.getView(3, null, list).findViewById(R.id.tv_news_more),
                main.findViewById(R.id.tv_search)};
        // Paired by index with taps: policy, guide, job board, news and search.
        Class<?>[] opens = {PolicyHomeActivity.class, GuideActivity.class, TalentJobActivity.class,
                NewsHomeActivity.class, SearchActivity.class};
        for (int i = 0; i < taps.length; i++) {
            taps[i].performClick();
            next(opens[i]);
        }
    }

    @Test
    public void homeQuestionsRotateAndOpen() throws Exception {
        startHome();
        // The footer is the adapter's last position.
        View footer = home.getView(home.getCount() - 1, null, list);
        LinearLayout rows = (LinearLayout) footer.findViewById(R.id.ll_questions);
        waitFor(() -> rows.getChildCount() == 4);
        List<String> first = questions(rows);
        footer.findViewById(R.id.tv_question_refresh).performClick();
        // Refresh replaces all four questions with a set sharing no titles with the first.
        waitFor(() -> !questions(rows).equals(first));
        assertEquals(4, rows.getChildCount());
        assertTrue(Collections.disjoint(first, questions(rows)));

        rows.getChildAt(0).performClick();
        String url = opened().getDetail_url();
        rows.getChildAt(3).performClick();
        // Rows 0 and 3 open different question detail pages.
        assertNotEquals(url, opened().getDetail_url());
        assertTrue(url.contains("/page/question/"));
        footer.findViewById(R.id.tv_question_more).performClick();
        next(TalentServicePlatformActivity.class);
    }

    /** The rows' titles, each row's icon checked against its type. */
    private static List<String> questions(LinearLayout rows) {
        // Row types and icons are matched by index; a type label not in this list gives index -1
        // and the array access throws.
        List<String> names = Arrays.asList("咨询", "意见", "其他");
        int[] icons = {R.drawable.ic_question_ask, R.drawable.ic_question_opinion, R.drawable.ic_question_others};
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView type = (TextView) rows.getChildAt(i).findViewById(R.id.tv_type);
            int icon = icons[names.indexOf(type.getText().toString())];
            // Element 0 of getCompoundDrawables is the left drawable, the one tied to the row's
            // type.
            assertEquals(icon, shadowOf(type.getCompoundDrawables()[0]).getCreatedFromResId());
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_question_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void pushNotificationIsKeptAndShown() {
        // The push message's title, content and custom content are kept on TalentApplication, and
        // one notification is posted.
        XGPushManager.deliver(new XGNotifaction(context, "申报提醒", "人才补贴开始申报", "{\"id\":\"7\"}"));
        assertEquals("申报提醒", TalentApplication.getTitle());
        assertEquals("人才补贴开始申报", TalentApplication.getContent());
        assertEquals("{\"id\":\"7\"}", TalentApplication.getCustomContent());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
    }
}
