/*
 * Robolectric tests for list rules: the search history kept by SearchHistoryCRUD, paging that
 * stops after a short page, and a page asked for twice before its reply that is added only once.
 * The paging tests swap the thread pool of HttpUtils' AsyncHttpClient for one that counts or holds
 * requests, and restore the original in a finally block. Replies are seen through row counts and
 * EventBus events.
 */
package cn.gov.selladex.talent.rules;

import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.gov.selladex.talent.Activity.List.TalentJobActivity;
import cn.gov.selladex.talent.AppTestBase;
import cn.gov.selladex.talent.Event.TalentJobEvent;
import cn.gov.selladex.talent.Event.TalentPeopleEvent;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.SearchHistoryCRUD;

import com.dralelin.cancertool.Util.HttpUtils;
import com.loopj.android.http.AsyncHttpClient;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static cn.gov.selladex.talent.job.SearchJobBoardTest.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ListRulesTest extends AppTestBase {

    @Test
    public void searchHistoryKeepsNewestFirstWithoutRepeats() {
        assertEquals(0, SearchHistoryCRUD.readHistorySearch().size());
        SearchHistoryCRUD.saveSearchHistory("安居");
        SearchHistoryCRUD.saveSearchHistory("人才");
        // Saving trims the term and returns it. A blank term returns an empty string and, as the
        // list below shows, is not stored.
        assertEquals("博士后", SearchHistoryCRUD.saveSearchHistory(" 博士后 "));
        assertEquals("", SearchHistoryCRUD.saveSearchHistory("  "));
        // Re-saving an existing term moves it to the front instead of adding it again, so [博士后,
        // 人才, 安居] becomes [安居, 博士后, 人才], and index 1 below is 博士后.
        SearchHistoryCRUD.saveSearchHistory("安居");
        assertEquals(Arrays.asList("安居", "博士后", "人才"), SearchHistoryCRUD.readHistorySearch());
        SearchHistoryCRUD.deleteHistorySearch(1);
        assertEquals(Arrays.asList("安居", "人才"), SearchHistoryCRUD.readHistorySearch());
        SearchHistoryCRUD.saveSearchHistory("人才");
        assertEquals(Arrays.asList("人才", "安居"), SearchHistoryCRUD.readHistorySearch());
        SearchHistoryCRUD.deleteHistorySearch(0);
        SearchHistoryCRUD.deleteHistorySearch(0);
        assertEquals(0, SearchHistoryCRUD.readHistorySearch().size());
        SearchHistoryCRUD.saveSearchHistory("尊才卡");
        SearchHistoryCRUD.clearHistorySearch();
        assertEquals(0, SearchHistoryCRUD.readHistorySearch().size());
    }

    @Test
    public void pagingStopsAfterLastPage() throws Exception {
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient();
        ExecutorService pool = client.getThreadPool();
        final AtomicInteger sent = new AtomicInteger();
        // With no core threads and a SynchronousQueue, each task goes straight to a thread, up to
        // 64 at once. The override only adds counting.
        client.setThreadPool(new ThreadPoolExecutor(0, 64, 1, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            public void execute(Runnable command) {
                sent.incrementAndGet();
                super.execute(command);
            }
        });
        try {
            TalentJobActivity a = Robolectric.buildActivity(TalentJobActivity.class).setup().get();
            final ListView find = list(a, 1, R.id.lv_find_job);
            // The first page holds 15 rows, and the second only 2, for 17 in all.
            waitFor(() -> find.getCount() == 15);
            scrollToEnd(find);
            waitFor(() -> find.getCount() == 17);
            int asked = sent.get();
            scrollToEnd(find);
            // Position 16 is the 17th row, which proves the second scroll reached the end, so an
            // unchanged count means no request went out.
            assertEquals(16, find.getLastVisiblePosition());
            assertEquals(asked, sent.get());
        } finally {
            client.setThreadPool(pool);
        }
    }

    /** Counts the replies of the two talent-demand lists. */
    public static class Replies {
        public volatile int jobs, people;

        public void onEventMainThread(TalentJobEvent event) {
            jobs++;
        }

        public void onEventMainThread(TalentPeopleEvent event) {
            people++;
        }
    }

    @Test
    public void aPageAskedForAgainBeforeItsReplyIsAddedOnce() throws Exception {
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient();
        ExecutorService pool = client.getThreadPool();
        final List<Runnable> held = new ArrayList<>();
        // Requests are held until both lists have asked twice, so no reply comes in between.
        client.setThreadPool(new ThreadPoolExecutor(0, 64, 1, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            public void execute(Runnable command) {
                held.add(command);
            }
        });
        try {
            TalentJobActivity a = Robolectric.buildActivity(TalentJobActivity.class).setup().get();
            Replies replies = new Replies();
            EventBus.getDefault().register(replies);
            ListView want = list(a, 0, R.id.lv_want_people), find = list(a, 1, R.id.lv_find_job);
            // AbsListView keeps the scroll listener in a private field, so it is read by
            // reflection and given the idle state directly, with no scrolling.
            Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
            f.setAccessible(true);
            for (ListView lv : new ListView[]{want, find}) {
                ((AbsListView.OnScrollListener) f.get(lv)).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
            // Four held requests are each list's first load plus the one its idle state triggered,
            // none of them answered yet.
            assertEquals(4, held.size());
            for (Runnable request : held) {
                pool.execute(request);
            }
            waitFor(() -> replies.jobs == 2 && replies.people == 2);
            // Two replies for one page leave the find list at 15 rows, not 30, and the want list
            // at 15 plus one more row.
            assertEquals(1 + 15, want.getCount());
            assertEquals(15, find.getCount());
        } finally {
            client.setThreadPool(pool);
        }
    }

    /** Flings the list to its last row and lets it come to rest, as a user's scroll does. */
    private static void scrollToEnd(ListView lv) {
        // Scrolls far past the end in 200 ms, then runs the main looper for two seconds so the
        // animation ends and the list reaches the idle state.
        lv.smoothScrollBy(100000, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
