package cn.gov.selladex.talent;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gov.selladex.talent.Constant.UserInfo;
import cn.gov.selladex.talent.Event.LoginEvent;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import stubs.server.TalentServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh server replacement on the port that the host string names, a logged-out user
 * and a fresh EventBus (subscribers of an earlier test's screens are not carried over).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seed accounts of stubs/server/data.json: account, password. */
    protected static final String[] ADMIN = {"admin", "admin123"};
    protected static final String[] COMPANY = {"hr@songhu-tech.com", "company123"};
    protected static final String[] PERSON = {"13800138000", "123456"};

    protected TalentServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        // Started on DEFAULT_PORT, the port that loginAs also uses. stopServer frees it for the
        // next test.
        server = TalentServer.start(TalentServer.DEFAULT_PORT);
        context = RuntimeEnvironment.getApplication();
        // EventBus keeps its default bus in this private static field, and nulling it makes
        // getDefault() build a new one. A renamed field would throw NoSuchFieldException here.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        UserInfo.clear();
    }

    @After
    public void stopServer() {
        // Stopped after each test so the next test can start on the same port.
        server.stop();
    }

    /** Logs in with the server (as LoginActivity's reply would) and keeps the user as the app does. */
    protected static LoginEvent loginAs(String[] account) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + TalentServer.DEFAULT_PORT
                + "/api/login").openConnection();
        // Output makes this a POST. The body is form-encoded in UTF-8, as the header says.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(("account=" + URLEncoder.encode(account[0], "UTF-8")
                + "&password=" + URLEncoder.encode(account[1], "UTF-8")).getBytes("UTF-8"));
        // getInputStream throws on an error status, so a refused login fails the test instead of
        // returning an empty event.
        LoginEvent event = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"),
                LoginEvent.class);
        UserInfo.initialise(event);
        UserInfo.userInfoInit(event);
        return event;
    }

    /** Idles the main looper until the condition holds (replies come on loopj's threads), 10 s at most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds with a 50 ms sleep each is about 10 s. Idling first runs posted reply
        // callbacks before each check.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // One last check after the final sleep; fails with this message if the condition is still
        // false.
        assertTrue("timed out waiting", condition.call());
    }

    /** Waits until a visible TextView under the view shows the text. */
    protected static void waitForText(final View root, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(root, text) != null;
            }
        });
    }

    protected static void waitForText(Activity activity, String text) throws Exception {
        waitForText(activity.getWindow().getDecorView(), text);
    }

    /** The first visible TextView under the view whose text contains the given text, or null. */
    protected static TextView findText(View view, String text) {
        // A hidden view hides its whole subtree, so nothing under it is found.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Uses contains, not equals, so part of a longer text matches. The search is depth-first
        // in child order.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
