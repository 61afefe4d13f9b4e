/*
 * Drives the registration and password-recovery screens end to end under Robolectric by clicking
 * real views and reading verification codes back from the base class's test server. register first
 * checks that picking the company type opens the register screen in email mode with type 2. It
 * then walks the person type (type 1) through phone entry, code resend, code check, password and
 * success, and hands the result back to the type picker. findPassword runs the same multi-part
 * flow on the recovery screen and signs in with the new password. Each step waits on visible
 * state, so it depends on the previous reply having been handled.
 */
package cn.gov.selladex.talent.job;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.gov.selladex.talent.Activity.Login.FindPswCompeleteActivity;
import cn.gov.selladex.talent.Activity.Login.LoginFindPswActivity;
import cn.gov.selladex.talent.Activity.Login.LoginRegisterActivity;
import cn.gov.selladex.talent.Activity.Login.LoginRegisterTypeActivity;
import cn.gov.selladex.talent.AppTestBase;
import cn.gov.selladex.talent.Constant.UserInfo;
import cn.gov.selladex.talent.Event.CommonResultEvent;
import cn.gov.selladex.talent.R;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterFindPswTest extends AppTestBase {

    /**
     * setText fires the field's text watchers as typing would; the get-code button only enables
     * after this call in person mode.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Each step of these screens is a part view made VISIBLE, so this wait is how a test knows the
     * reply for the previous step was handled.
     */
    static void waitShown(Activity a, int id) throws Exception {
        waitFor(() -> a.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /** Counts CommonResultEvent replies: the get-code reply puts the screen back to step 1, so it must land first. */
    public static class Replies {
        /**
         * Read by the waitFor condition in findPassword; it goes up by one for each
         * CommonResultEvent delivered.
         */
        public volatile int codes;

        /**
         * greenrobot EventBus 2 finds handlers by this exact method name and parameter type, so
         * renaming it stops delivery.
         */
        public void onEventMainThread(CommonResultEvent event) {
            codes++;
        }
    }

    /** Frames without a clock step: each 15 ms step would run the 10 ms countdowns to their end at once. */
    @Before
    public void noFrameDelay() {
        // Because this runs before each test, the recovery screen's countdown label can still read
        // 等待60秒 when the first reply lands.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
    }

    @Test
    public void register() throws Exception {
        LoginRegisterTypeActivity types = Robolectric.buildActivity(LoginRegisterTypeActivity.class).setup().get();
        types.findViewById(R.id.iv_company_type).performClick();
        // The company click is read as a for-result start so its request code can be replayed into
        // the picker at the end of the test.
        IntentForResult company = shadowOf(types).getNextStartedActivityForResult();
        // Type 2 puts the screen in email mode: the label reads 邮箱 and get-code is enabled with an
        // empty field, unlike person mode below.
        assertEquals(2, company.intent.getIntExtra("REGISTER_TYPE", 0));
        Activity mail = Robolectric.buildActivity(LoginRegisterActivity.class, company.intent).setup().get();
        assertEquals("邮箱", ((TextView) mail.findViewById(R.id.tv_phone)).getText().toString());
        assertTrue(mail.findViewById(R.id.bt_get_code).isEnabled());

        types.findViewById(R.id.iv_person_type).performClick();
        Intent person = shadowOf(types).getNextStartedActivity();
        assertEquals(1, person.getIntExtra("REGISTER_TYPE", 0));
        Activity reg = Robolectric.buildActivity(LoginRegisterActivity.class, person).setup().get();
        // In person mode get-code stays disabled until a phone number is entered.
        assertFalse(reg.findViewById(R.id.bt_get_code).isEnabled());
        String phone = "13912345678";
        type(reg, R.id.et_mobile, phone);
        assertTrue(reg.findViewById(R.id.bt_get_code).isEnabled());
        reg.findViewById(R.id.bt_get_code).performClick();
        waitShown(reg, R.id.part_2);
        // The first code is captured so the resend can be detected by the server's last code
        // changing; the code typed is the resent one.
        waitFor(() -> server.lastCode(phone) != null);
        String first = server.lastCode(phone);
        reg.findViewById(R.id.tv_get_code_again).performClick();
        waitFor(() -> !first.equals(server.lastCode(phone)));
        type(reg, R.id.et_get_code, server.lastCode(phone));
        reg.findViewById(R.id.bt_check_code_next).performClick();
        waitShown(reg, R.id.part_3);
        type(reg, R.id.et_set_psw, "pass99");
        type(reg, R.id.et_set_psw_comfirm, "pass99");
        reg.findViewById(R.id.bt_set_psw_comfirm).performClick();
        waitShown(reg, R.id.part_4);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.tv_login_now).performClick();
        assertTrue(reg.isFinishing());
        // The success screen returns result code 1, which is forwarded to the type picker under
        // the company request code; the picker finishes on it.
        assertEquals(1, shadowOf(reg).getResultCode());
        shadowOf(types).callOnActivityResult(company.requestCode, 1, null);
        assertTrue(types.isFinishing());
        // Registration left the phone number and role "3" in UserInfo, and a fresh login with the
        // same password reports the same role.
        assertEquals(phone, UserInfo.getmUsername());
        assertEquals("3", UserInfo.getmUserRole());
        assertEquals("3", loginAs(new String[]{phone, "pass99"}).getData().getUser_role());
    }

    @Test
    public void findPassword() throws Exception {
        Activity find = Robolectric.buildActivity(LoginFindPswActivity.class).setup().get();
        Replies replies = new Replies();
        // Registered before the click so the get-code reply is counted.
        EventBus.getDefault().register(replies);
        type(find, R.id.et_mobile, PERSON[0]);
        find.findViewById(R.id.bt_get_code).performClick();
        // Unlike registration, part_2 is shown at once on the click, before any reply arrives.
        assertEquals(View.VISIBLE, find.findViewById(R.id.part_2).getVisibility());
        assertTrue(((TextView) find.findViewById(R.id.tv_tip)).getText().toString().endsWith(PERSON[0]));
        // Waiting for exactly one reply ensures the server has issued the code read below.
        waitFor(() -> replies.codes == 1);
        assertEquals("等待60秒", ((TextView) find.findViewById(R.id.tv_get_code_again)).getText().toString());
        type(find, R.id.et_code, server.lastCode(PERSON[0]));
        find.findViewById(R.id.bt_check_code).performClick();
        waitShown(find, R.id.part_3);
        type(find, R.id.et_set_psw, "newpass1");
        type(find, R.id.et_set_psw_comfirm, "newpass1");
        find.findViewById(R.id.bt_set_psw).performClick();
        // Setting the password finishes this screen and starts the completion screen, read next.
        waitFor(find::isFinishing);
        Intent done = shadowOf(find).getNextStartedActivity();
        assertEquals(FindPswCompeleteActivity.class.getName(), done.getComponent().getClassName());
        Activity complete = Robolectric.buildActivity(FindPswCompeleteActivity.class, done).setup().get();
        complete.findViewById(R.id.tv_login_now).performClick();
        assertTrue(complete.isFinishing());
        // Signing in with the new password shows the change reached the server.
        assertEquals("3", loginAs(new String[]{PERSON[0], "newpass1"}).getData().getUser_role());
    }
}
