package cn.gov.selladex.talent.rules;

import cn.gov.selladex.talent.AppTestBase;
import cn.gov.selladex.talent.Controller.CommonController;
import cn.gov.selladex.talent.Controller.LoginController;
import cn.gov.selladex.talent.Event.LoginEvent;

import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import stubs.server.TalentServer;

import static org.junit.Assert.*;

public class BusinessRulesTest extends AppTestBase {
    private final Subscriber events = new Subscriber();

    public static class Subscriber {
        final List<Object> got = new ArrayList<>();

        /**
         * A parameter of type Object makes this method receive every event posted on the default
         * bus, so got keeps all of them in arrival order.
         */
        public void onEventMainThread(Object event) {
            got.add(event);
        }
    }

    /** Waits for the next event and returns it. */
    private <T> T next(Class<T> kind) throws Exception {
        // The count is taken before waiting, so the assert after it fails if more than one event
        // arrived.
        int seen = events.got.size();
        waitFor(() -> events.got.size() > seen);
        assertEquals(seen + 1, events.got.size());
        return kind.cast(events.got.get(seen));
    }

    private void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onlyCodeZeroPostsOtherwiseTheMessageOrParseToastShows() throws Exception {
        EventBus.getDefault().register(events);
        LoginController login = new LoginController(context);
        login.login(PERSON[0], "wrong");
        toast("密码错误");
        assertTrue(events.got.isEmpty());
        login.login(PERSON[0], PERSON[1]);
        assertEquals("3", next(LoginEvent.class).getData().getUser_role());

        server.stop();
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", TalentServer.DEFAULT_PORT), 0);
        html.createContext("/", ex -> {
            byte[] body = "<html><body>维护中</body></html>".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        html.start();
        try {
            new CommonController(context).getHomeList();
            toast("数据解释失败~");
        } finally {
            html.stop(0);
            server = TalentServer.start(TalentServer.DEFAULT_PORT);
        }
        // The one event is still the LoginEvent.
        assertEquals(1, events.got.size());
    }
}
