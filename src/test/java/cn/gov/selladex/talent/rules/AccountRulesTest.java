/*
 * Robolectric tests for account rules on the registration, password-recovery and main screens:
 * input checks and their toasts, the code countdown, the Mine key lookup, the role-specific mine
 * panel and EditTextItem's XML text sizes. The helpers drive real activities, click views and read
 * TextViews and the latest toast. Tests that use the network rely on AppTestBase's server, waitFor
 * and loginAs, and poll until the asynchronous reply reaches the UI before asserting.
 */
package cn.gov.selladex.talent.rules;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.selladex.talent.Activity.Login.LoginFindPswActivity;
import cn.gov.selladex.talent.Activity.Login.LoginRegisterActivity;
import cn.gov.selladex.talent.Activity.Main.MainActivity;
import cn.gov.selladex.talent.AppTestBase;
import cn.gov.selladex.talent.Constant.MineList.Mine;
import cn.gov.selladex.talent.Constant.UserInfo;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.CountDownTimerUtil;
import cn.gov.selladex.talent.View.EditTextItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountRulesTest extends AppTestBase {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the two passwords, taps the button and returns the toast (null when none). */
    static String passwords(Activity a, String psw, String confirm, int button) {
        // Clearing the shadow's toasts first makes a click that shows no toast return null rather
        // than an older toast's text.
        ShadowToast.reset();
        type(a, R.id.et_set_psw, psw);
        type(a, R.id.et_set_psw_comfirm, confirm);
        a.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    static Activity register(int type) {
        return Robolectric.buildActivity(LoginRegisterActivity.class,
                new Intent().putExtra("REGISTER_TYPE", type)).setup().get();
    }

    @Test
    public void registerAndPasswordChecks() throws Exception {
        Activity reg = register(1);
        for (String bad : new String[]{"12812345678", "1391234567", "abcdefghijk"}) {
            type(reg, R.id.et_mobile, bad);
            assertFalse(bad, reg.findViewById(R.id.bt_get_code).isEnabled());
        }
        // No reset comes before this click, so the assertion reads whatever toast is newest and
        // passes only if this click shows the code prompt.
        reg.findViewById(R.id.bt_check_code_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The registration screen confirms with bt_set_psw_comfirm and gives one toast for either
        // empty field. The recovery screen below uses bt_set_psw and gives a separate toast for
        // each empty field and for a mismatch.
        assertEquals("请填写完整", passwords(reg, "", "abc", R.id.bt_set_psw_comfirm));
        assertEquals("请填写完整", passwords(reg, "abc", "", R.id.bt_set_psw_comfirm));
        assertEquals("密码不一致，请从新输入", passwords(reg, "abc", "abd", R.id.bt_set_psw_comfirm));

        Activity find = Robolectric.buildActivity(LoginFindPswActivity.class).setup().get();
        assertEquals("请设置新密码", passwords(find, "", "abc", R.id.bt_set_psw));
        assertEquals("请确认新密码", passwords(find, "abc", "", R.id.bt_set_psw));
        assertEquals("请保持密码的一致性", passwords(find, "abc", "abd", R.id.bt_set_psw));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Activity reg = register(2);
        type(reg, R.id.et_mobile, "hr@new-company.com");
        reg.findViewById(R.id.bt_get_code).performClick();
        waitFor(() -> server.lastCode("hr@new-company.com") != null);
        String code = server.lastCode("hr@new-company.com");
        // Picks a code that cannot match: a recorded 000000 gets 111111, and any other code gets
        // 000000.
        type(reg, R.id.et_get_code, code.equals("000000") ? "111111" : "000000");
        reg.findViewById(R.id.bt_check_code_next).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the flow on step two, with part_2 shown and part_3 still gone.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.part_2).getVisibility());
        assertEquals(View.GONE, reg.findViewById(R.id.part_3).getVisibility());
    }

    @Test
    public void countDownText() {
        TextView button = new TextView(context);
        CountDownTimerUtil timer = new CountDownTimerUtil(button, 60000, 10);
        // onTick is called directly, without starting the timer. The expected texts round the
        // remaining milliseconds up only past a half second: 4600 and 4501 show 5, while 4500 and
        // 4400 show 4.
        long[] ticks = {60000, 4600, 4501, 4500, 4400, 1000};
        String[] shown = {"等待60秒", "等待5秒", "等待5秒", "等待4秒", "等待4秒", "等待1秒"};
        for (int i = 0; i < ticks.length; i++) {
            timer.onTick(ticks[i]);
            assertEquals(shown[i], button.getText().toString());
        }
        // The button stays unclickable while counting and gets its label and clickability back
        // only in onFinish.
        assertFalse(button.isClickable());
        timer.onFinish();
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void mineKeys() {
        String[] keys = {"info", "company", "talent", "stat", "declare", "project", "card", "message", "admin",
                "talent_one"};
        // The keys must follow the order of Mine.values(): a reordered enum fails here, and fewer
        // than ten constants throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keys.length; i++) {
            assertSame(Mine.values()[i], Mine.getMine(keys[i]));
        }
        assertNull(Mine.getMine("unknown"));
    }

    static MainActivity mine(String[] account, int entries) throws Exception {
        UserInfo.clear();
        loginAs(account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_mine).performClick();
        // The list appears only after the mine tab's data arrives. Its adapter is expected to hold
        // the role's entries plus two more rows, so entries is 5 for a company and 7 for an admin.
        waitFor(() -> main.findViewById(R.id.lv_mine_home) != null
                && ((ListView) main.findViewById(R.id.lv_mine_home)).getAdapter().getCount() == 2 + entries);
        return main;
    }

    @Test
    public void rolePanels() throws Exception {
        MainActivity company = mine(COMPANY, 5);
        assertEquals("企业账号", text(company, R.id.tv_mine_home_role));
        assertEquals(View.VISIBLE, company.findViewById(R.id.part_1).getVisibility());
        assertEquals(View.GONE, company.findViewById(R.id.part_2).getVisibility());
        assertEquals("员工待审核", text(company, R.id.tv_title_2));
        assertEquals("员工申报待审核", text(company, R.id.tv_title_3));
        assertEquals("3 2 2", text(company, R.id.tv_1) + " " + text(company, R.id.tv_2) + " " + text(company, R.id.tv_3));

        MainActivity admin = mine(ADMIN, 7);
        assertEquals("管理员", text(admin, R.id.tv_mine_home_role));
        assertEquals(R.drawable.renzhen, shadowOf(((ImageView) admin.findViewById(R.id.iv_real_tag))
                .getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, admin.findViewById(R.id.part_2).getVisibility());
        assertEquals("企业信息库", text(admin, R.id.tv_title_2));
        int[] boxes = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6};
        StringBuilder counts = new StringBuilder();
        for (int box : boxes) {
            counts.append(text(admin, box));
        }
        // The six counters are joined with no separator, each expected to be one digit: 3, 2, 4,
        // 2, 1, 2.
        assertEquals("324212", counts.toString());
        // getNextStartedActivity removes the intent it returns, so the check after ll_6 sees only
        // that click's intent.
        admin.findViewById(R.id.ll_3).performClick();
        assertTrue(shadowOf(admin).getNextStartedActivity().getStringExtra("URL").endsWith("/page/stat/total_declare"));
        admin.findViewById(R.id.ll_6).performClick();
        assertTrue(shadowOf(admin).getNextStartedActivity().getStringExtra("URL").endsWith("/page/stat/pending_declare"));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void editItemTextSizesFromXmlApplyOnce() {
        EditTextItem item = new EditTextItem(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.label_text_size, "20sp").addAttribute(R.attr.content_text_size, "16sp").build());
        ViewGroup row = (ViewGroup) item.getChildAt(0);
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(20 * sp, ((TextView) row.getChildAt(0)).getTextSize(), 0.5f);
        assertEquals(16 * sp, ((TextView) row.getChildAt(1)).getTextSize(), 0.5f);
    }
}
