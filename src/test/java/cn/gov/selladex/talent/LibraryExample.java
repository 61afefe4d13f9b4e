/*
 * Pulls a PullToRefreshView around a three-row list until it refreshes, prints the listener count
 * and the list's top, ends the refresh and prints them again. It then builds a banner and a pane
 * from CommonBean items and prints their visible texts. The helpers are public and static so other
 * tests can reuse them. Results are printed only; nothing is asserted.
 */
package cn.gov.selladex.talent;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.View.HomeBanner;
import cn.gov.selladex.talent.View.HomePanePage;

import com.dralelin.cancertool.Widget.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's library example: the maker's PullToRefreshView (its SunRefreshView header made by the view
 * itself) around a list, pulled and released; then the app's HomeBanner and HomePanePage.
 */
public class LibraryExample extends AppTestBase {

    @Test
    public void run() throws Exception {
        // A bare Activity taken through setup serves only as a host for the views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        final int[] refreshed = {0};
        PullToRefreshView pull = pullAndRelease(activity, new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshed[0]++;
            }
        });
        // Index 1, because the view's constructor added its header at index 0.
        View list = pull.getChildAt(1);
        System.out.println("refresh listener ran " + refreshed[0] + " time(s); list top " + list.getTop()
                + ", header animating " + (pull.getAnimation() != null));
        stopRefreshing(pull);
        System.out.println("header stopped: list top " + list.getTop() + ", header animating "
                + (pull.getAnimation() != null));

        HomeBanner banner = banner(activity, Arrays.asList(bean("驿站启用", "news/1"), bean("人才认定", "news/2")));
        System.out.println("banner: " + shownTexts(banner));
        HomePanePage pane = pane(activity, Arrays.asList(bean("办事指南", "news/3"), bean("政策解读", "news/4")));
        System.out.println("pane rows: " + shownTexts(pane));
    }

    /** An item of the server, its page at /page/{path}. */
    public static CommonBean bean(String title, String path) {
        CommonBean bean = new CommonBean();
        bean.setTitle(title);
        // "news/1" becomes the image name "news_1.png" under img/, and the page path stays
        // "news/1" under page/.
        bean.setThumb("http://127.0.0.1:18080/img/" + path.replace('/', '_') + ".png");
        bean.setDetail_url("http://127.0.0.1:18080/page/" + path);
        return bean;
    }

    /** A PullToRefreshView around a list, shown, pulled down past twice its drag distance and let go. */
    public static PullToRefreshView pullAndRelease(Activity activity, PullToRefreshView.OnRefreshListener listener) {
        PullToRefreshView pull = new PullToRefreshView(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("第一行", "第二行", "第三行")));
        pull.addView(list);
        pull.setOnRefreshListener(listener);
        activity.setContentView(pull);
        // Runs the pending layout, so the list has a size and position before touches arrive.
        shadowOf(Looper.getMainLooper()).idle();
        long time = SystemClock.uptimeMillis();
        float y = 10;
        // Every event uses the same time, so each is treated as happening at once.
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, y, 0));
        // The finger travels at least 2.5 drag distances in 20 px steps. At a drag rate of one
        // half, the pull reaches at least 1.25 of the distance, a percent of 1.25 or more, so the
        // release refreshes.
        while (y < 10 + 2.5f * pull.getTotalDragDistance()) {
            y += 20;
            pull.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 50, y, 0));
        // One second is longer than the view's 700 ms animation, so the list ends resting one drag
        // distance down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return pull;
    }

    /** Ends the refresh and lets the child move back. */
    public static void stopRefreshing(PullToRefreshView pull) {
        // Ending from code calls no listener; the list is animated back to top 0.
        pull.setRefreshing(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static HomeBanner banner(Activity activity, List<CommonBean> slides) {
        HomeBanner banner = new HomeBanner(activity);
        banner.setData(slides);
        return banner;
    }

    public static HomePanePage pane(Activity activity, List<CommonBean> items) {
        HomePanePage pane = new HomePanePage(activity);
        pane.setData(items);
        return pane;
    }

    /** The texts of the visible TextViews under the view. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree, so none of its texts are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order, so texts come in layout order; unlike findText,
                // every match is kept.
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
