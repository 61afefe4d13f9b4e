/*
 * Exercises the service platform's tabbed letter lists and the feedback form. Helpers find each
 * tab's list by the tag FragmentPagerAdapter gives its pages, wait on adapter counts, and simulate
 * a fling to the bottom so the next page loads. The platform test covers paging, per-tab counts,
 * keyword filtering and the feedback button, which sends a signed-out user to login first. The two
 * feedback tests drive kind choice, the permission-gated pick-and-crop flow and submission, then
 * check through a platform search and the served detail page what was stored.
 */
package cn.gov.selladex.talent.job;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.selladex.talent.Activity.List.TalentServicePlatformActivity;
import cn.gov.selladex.talent.Activity.Login.LoginActivity;
import cn.gov.selladex.talent.Activity.Main.TalentServiceFeedbackActivity;
import cn.gov.selladex.talent.AppTestBase;
import cn.gov.selladex.talent.Event.TalentServiceEvent;
import cn.gov.selladex.talent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ServicePlatformTest extends AppTestBase {

    static ListView list(TalentServicePlatformActivity a, int tab) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; the lookup
        // fails until the pager has created that position's fragment.
        return (ListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager
                + ":" + tab).getView().findViewById(R.id.lv);
    }

    static void waitCount(final ListView lv, final int n) throws Exception {
        // The adapter is checked for null first because the list can exist before its data
        // arrives.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
    }

    /** Scrolls to the last row and lets the list come to rest, as a fling to the bottom does. */
    static void scrollToEnd(ListView lv) throws Exception {
        // Selecting the last row and idling the main looper lays the list out with that row
        // visible, which the assertion confirms.
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lv.getCount() - 1, lv.getLastVisiblePosition());
        // The listener is read from AbsListView's private field and told the list is idle, which
        // is what makes the tests' next page arrive; the line fails if no listener is set.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((AbsListView.OnScrollListener) f.get(lv)).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static String next(Activity a) {
        // Consumes the next started intent, so each call pairs with one click.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A null word gives the unfiltered lists (15 and 11 rows); 补贴 narrows them to 5 and 4.
     */
    static TalentServicePlatformActivity platform(String word) {
        return Robolectric.buildActivity(TalentServicePlatformActivity.class,
                new Intent().putExtra("KEY_WORD", word)).setup().get();
    }

    @Test
    public void platformTabsKeywordPagingAndFeedbackButton() throws Exception {
        TalentServicePlatformActivity a = platform(null);
        ListView all = list(a, 0), ask = list(a, 1);
        // Both first tabs are loaded because ViewPager keeps the page next to the current one
        // alive by default.
        waitFor(() -> all.getCount() == 15 && ask.getCount() == 11);
        scrollToEnd(all);
        // One idle scroll at the end grows the first list from 15 to 20.
        waitCount(all, 20);
        // The loop starts at tab 1, so counts[0] is only the first list's size after paging.
        int[] counts = {20, 11, 5, 4};
        for (int i = 1; i < 4; i++) {
            ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(i).select();
            // Idling lets the pager create the selected tab's fragment before list looks it up by
            // tag.
            shadowOf(Looper.getMainLooper()).idle();
            waitCount(list(a, i), counts[i]);
        }
        waitForText(a, "信件类型:其他");
        a.findViewById(R.id.feedback).performClick();
        // Signed out, the feedback button opens login instead of the form.
        assertEquals(LoginActivity.class.getName(), next(a));
        loginAs(PERSON);
        a.findViewById(R.id.feedback).performClick();
        assertEquals(TalentServiceFeedbackActivity.class.getName(), next(a));

        TalentServicePlatformActivity s = platform("补贴");
        waitCount(list(s, 0), 5);
        waitCount(list(s, 1), 4);
    }

    @Test
    public void feedbackKindPictureUploadAndSubmit() throws Exception {
        // The avatar is kept so the end of the test can check the upload did not replace it.
        String face = loginAs(PERSON).getData().getFace();
        TalentServiceFeedbackActivity f = Robolectric.buildActivity(TalentServiceFeedbackActivity.class).setup().get();
        waitForText(f, "人才政策");
        f.findViewById(R.id.tv_kind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The kind dialog is a framework fragment tagged dataKind, so it is found through
        // getFragmentManager, not the support manager.
        ListView kinds = (ListView) f.getFragmentManager().findFragmentByTag("dataKind").getView()
                .findViewById(R.id.lv_select_dialog);
        // Position 1 selects 意见, which the platform search later shows as the stored letter type.
        kinds.performItemClick(null, 1, 1);
        assertEquals("意见", ((TextView) f.findViewById(R.id.tv_kind)).getText().toString());

        // Granted up front so tapping the enclosure goes straight to the gallery pick.
        shadowOf(f.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        f.findViewById(R.id.tv_enclosure).performClick();
        IntentForResult pick = shadowOf(f).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // An OK pick with an image URI leads to a crop request with code 6.
        shadowOf(f).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        IntentForResult crop = shadowOf(f).getNextStartedActivityForResult();
        assertEquals(6, crop.requestCode);
        shadowOf(f).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        waitFor(() -> f.findViewById(R.id.rl_image).getVisibility() == View.VISIBLE);
        // Cancelling removes the picture and brings back the enclosure button, so the submission
        // has no picture.
        f.findViewById(R.id.iv_cancle).performClick();
        assertEquals(View.VISIBLE, f.findViewById(R.id.tv_enclosure).getVisibility());

        ((EditText) f.findViewById(R.id.et_title)).setText("测试提问标题");
        ((EditText) f.findViewById(R.id.et_content)).setText("内容");
        f.findViewById(R.id.tv_comment).performClick();
        // A successful submit finishes the form with a confirmation toast.
        waitFor(f::isFinishing);
        assertEquals("提交成功，我们会尽快答复", ShadowToast.getTextOfLatestToast());
        TalentServicePlatformActivity s = platform("测试提问标题");
        waitCount(list(s, 0), 1);
        waitForText(s, "信件类型:意见");
        String page = ((TalentServiceEvent.TalentService) list(s, 0).getAdapter().getItem(0)).getDetail_url();
        // The detail page is fetched from the server; the \A delimiter makes Scanner return the
        // whole body in one token.
        assertFalse("a removed picture is not sent", new Scanner(new URL(page).openStream(), "UTF-8")
                .useDelimiter("\\A").next().contains("<img"));
        assertEquals("the feedback picture must not become the avatar", face, loginAs(PERSON).getData().getFace());
    }

    @Test
    public void feedbackFormRules() throws Exception {
        loginAs(PERSON);
        TalentServiceFeedbackActivity f = Robolectric.buildActivity(TalentServiceFeedbackActivity.class).setup().get();
        // Empty title and content only raise a toast; the form stays open.
        f.findViewById(R.id.tv_comment).performClick();
        waitFor(() -> "请填写标题和内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(f.isFinishing());
        f.findViewById(R.id.tv_edit).performClick();
        assertNull(shadowOf(f).getNextStartedActivityForResult());

        f.findViewById(R.id.tv_enclosure).performClick();
        // Clears any started request so the permission checks below start from an empty queue.
        shadowOf(f).getNextStartedActivityForResult();
        String[] p = shadowOf(f).getLastRequestedPermission().requestedPermissions;
        // Request code 100 with results 0 (granted) and -1 (denied): with only the third denied,
        // the screen asks for permissions in settings and starts no pick.
        f.onRequestPermissionsResult(100, p, new int[]{0, 0, -1});
        assertEquals("请到设置-权限管理中开启权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(f).getNextStartedActivityForResult());
        // With the first two denied and the third granted, the pick still starts, with request
        // code 5.
        f.onRequestPermissionsResult(100, p, new int[]{-1, -1, 0});
        IntentForResult pick = shadowOf(f).getNextStartedActivityForResult();
        assertEquals(5, pick.requestCode);
        // A cancelled pick starts nothing further.
        shadowOf(f).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(f).getNextStartedActivityForResult());
        shadowOf(f).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
        // An OK crop reply without a data bitmap produces the save-failure toast.
        shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
    }
}
