/*
 * Tests the mine tab and login. Logged out, the first row asks for LoginActivity with request code
 * 1. Logged in, the header shows the account's name, role and tag, and rows lead to account web
 * pages. login walks LoginActivity's links and tries a refused and then an accepted password. It
 * also checks that the session comes back in a new MainActivity after UserInfo's auth and username
 * are cleared. logout opens UserDataActivity from the intent MainActivity started, logs out, and
 * hands the result back so the tab shows the logged-out header.
 */
package cn.gov.selladex.talent.job;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.selladex.talent.Activity.Login.LoginActivity;
import cn.gov.selladex.talent.Activity.Login.LoginFindPswActivity;
import cn.gov.selladex.talent.Activity.Login.LoginRegisterTypeActivity;
import cn.gov.selladex.talent.Activity.Main.MainActivity;
import cn.gov.selladex.talent.Activity.Main.UserDataActivity;
import cn.gov.selladex.talent.Activity.Web.AcountWebActivity;
import cn.gov.selladex.talent.AppTestBase;
import cn.gov.selladex.talent.Constant.UserInfo;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineLoginTest extends AppTestBase {

    /** A new MainActivity with the 我的 tab selected; returns its list. */
    static ListView openMine(MainActivity main) throws Exception {
        // Waits for tv_user_name, because the tab's views are not in the activity until the click
        // has been processed.
        main.findViewById(R.id.tv_main_mine).performClick();
        waitFor(() -> main.findViewById(R.id.tv_user_name) != null);
        return (ListView) main.findViewById(R.id.lv_mine_home);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTab() throws Exception {
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without login, tapping the first child must start the login screen for result with code
        // 1.
        openMine(out).getChildAt(0).performClick();
        ShadowActivity.IntentForResult login = shadowOf(out).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);

        loginAs(PERSON);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openMine(main);
        // A personal account's list must reach seven adapter entries, written as 2 + 5.
        waitFor(() -> list.getAdapter().getCount() == 2 + 5);
        assertEquals("张伟", text(main, R.id.tv_user_name));
        assertEquals("个人账号", text(main, R.id.tv_mine_home_role));
        // The tag image must have been created from R.drawable.weirenzhen, and both part_1 and
        // part_2 must be hidden for this account.
        assertEquals(R.drawable.weirenzhen, shadowOf(((ImageView) main.findViewById(R.id.iv_real_tag))
                .getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, main.findViewById(R.id.part_1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.part_2).getVisibility());
        // Position 3 must open AcountWebActivity with a URL ending in the talent panel path.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(AcountWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL").endsWith("/page/panel/talent_one"));
    }

    @Test
    public void login() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMine(main);
        // LoginActivity is built directly, while main stays open so its header can be checked for
        // the name after login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tbc_right_layout).performClick();
        assertEquals(LoginRegisterTypeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_forget_psw).performClick();
        assertEquals(LoginFindPswActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        TextView bottom = (TextView) login.findViewById(R.id.tv_bottom);
        // The bottom text must hold exactly two ClickableSpans, ordered like the pages array;
        // calling onClick on each has the same effect as tapping it.
        ClickableSpan[] spans = ((Spanned) bottom.getText()).getSpans(0, bottom.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        String[] pages = {"user_agreement.html", "privacy.html"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(bottom);
            CommonBean bean = (CommonBean) shadowOf(login).getNextStartedActivity().getSerializableExtra("COMMON_BEAN");
            assertEquals(context.getString(R.string.agreement_host) + pages[i], bean.getDetail_url());
        }

        ((TextView) login.findViewById(R.id.et_login_home_account)).setText(PERSON[0]);
        ((TextView) login.findViewById(R.id.et_login_home_password)).setText("wrong");
        login.findViewById(R.id.tv_login_home_land).performClick();
        // With a wrong password, the refusal toast is awaited and the screen must stay open.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        ((TextView) login.findViewById(R.id.et_login_home_password)).setText(PERSON[1]);
        login.findViewById(R.id.tv_login_home_land).performClick();
        waitFor(login::isFinishing);
        // The MainActivity opened earlier must show the name once the login screen finishes.
        waitForText(main, "张伟");

        // Clears the in-memory session. A new MainActivity must still show the name and end with a
        // non-empty auth value, so the login was kept beyond these two fields.
        UserInfo.setmAuth("");
        UserInfo.setmUsername("");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMine(again);
        assertEquals("张伟", text(again, R.id.tv_user_name));
        assertFalse(UserInfo.getmAuth().isEmpty());
    }

    @Test
    public void logout() throws Exception {
        loginAs(PERSON);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged in, the first row starts the user data screen for result with code 3 instead of
        // login.
        openMine(main).getChildAt(0).performClick();
        ShadowActivity.IntentForResult data = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, data.requestCode);
        UserDataActivity user = Robolectric.buildActivity(UserDataActivity.class, data.intent).setup().get();
        user.findViewById(R.id.tv_log_out).performClick();
        assertTrue(user.isFinishing());
        assertEquals("", UserInfo.getmAuth());
        // Result code 0 is handed back as the data screen's answer; the tab must then show the
        // login prompt and an empty role.
        shadowOf(main).receiveResult(data.intent, 0, null);
        waitForText(main, "点击登录");
        assertEquals("", text(main, R.id.tv_mine_home_role));
    }
}
