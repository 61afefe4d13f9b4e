/*
 * Drives the account screens under Robolectric. The avatar is chosen from the gallery or the
 * camera, then cropped, uploaded and saved, and a refused permission is followed by a retry. The
 * contact person is edited through UserDataEditActivity and shown back, and the password and
 * agreement links are followed. UserPswChangeActivity's local checks and its server-side
 * old-password check are also exercised. Most tests log in as PERSON first, so a second loginAs
 * call can read back what the server stored. Started activities are taken from the ShadowActivity
 * queue, and answers are fed back with receiveResult as the other screen would send them.
 */
package cn.gov.selladex.talent.job;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import cn.gov.selladex.talent.Activity.Main.UserDataActivity;
import cn.gov.selladex.talent.Activity.Main.UserDataEditActivity;
import cn.gov.selladex.talent.Activity.Main.UserPswChangeActivity;
import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.AppTestBase;
import cn.gov.selladex.talent.Constant.UserInfo;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.View.EditTextItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountDataTest extends AppTestBase {
    /**
     * PERMISSIONS is handed back as the result of request 100 together with a per-permission grant
     * array; ALL adds write storage and is granted on the application shadow before flows that
     * should go straight to the chooser.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] ALL = {PERMISSIONS[0], PERMISSIONS[1], Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Logs in first so the screen opens holding the account's data.
     */
    private UserDataActivity userData() throws Exception {
        loginAs(PERSON);
        return Robolectric.buildActivity(UserDataActivity.class).setup().get();
    }

    /** Taps the avatar and the dialog's choice (0 camera, 1 gallery); returns what was started. */
    private static IntentForResult chooseImage(UserDataActivity activity, int choice) throws Exception {
        activity.findViewById(R.id.civ_user_thumbnail_icon).performClick();
        // The dialog is added asynchronously, so its tag is awaited before it is read; it must
        // then show exactly two rows.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("user_company") != null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("user_company");
        ListView choices = dialog.getView().findViewById(R.id.lv_select_dialog);
        assertEquals(2, choices.getCount());
        // Position and id are both set to choice, and no row view is passed; the started intent is
        // then popped from the shadow's queue.
        choices.performItemClick(null, choice, choice);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void avatarFromGalleryCroppedUploadedAndSaved() throws Exception {
        // Granted before the screen opens, so the avatar tap leads to the chooser dialog rather
        // than to a permission request.
        shadowOf((Application) context).grantPermissions(ALL);
        UserDataActivity activity = userData();
        ShadowActivity shadow = shadowOf(activity);
        IntentForResult pick = chooseImage(activity, 1);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked image Uri comes back as the gallery's result; the activity must answer by
        // starting a crop intent with request code 6.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(6, crop.requestCode);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        // Waits for the screen to set result code 1. The stored face path must then contain
        // /upload/face_, and a fresh login must return the same face, showing that the server kept
        // it.
        waitFor(() -> shadow.getResultCode() == 1);
        assertTrue(UserInfo.getmFace(), UserInfo.getmFace().contains("/upload/face_"));
        assertEquals(UserInfo.getmFace(), loginAs(PERSON).getData().getFace());
    }

    @Test
    public void avatarPermissionRefusedThenCameraCrops() throws Exception {
        // Storage is reported as mounted, but no permissions are granted yet, so the first avatar
        // tap only requests them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserDataActivity activity = userData();
        activity.findViewById(R.id.civ_user_thumbnail_icon).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        int ok = PackageManager.PERMISSION_GRANTED;
        // Request 100 is answered with camera granted and storage denied. That single denial must
        // produce the settings toast, and no chooser dialog may appear.
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[]{ok, PackageManager.PERMISSION_DENIED});
        assertEquals("请到设置-权限管理中开启权限", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getFragmentManager().findFragmentByTag("user_company"));
        // With everything granted, the second tap reaches the chooser; choice 0 is the camera.
        shadowOf((Application) context).grantPermissions(ALL);
        IntentForResult camera = chooseImage(activity, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The Uri the camera was told to write to; the crop must later be started on this same
        // Uri.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // No crop: only the earlier permission request is left.
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The screen was recreated while the camera was open.
        UserDataActivity again = Robolectric.buildActivity(UserDataActivity.class).setup().get();
        // A new instance gets the camera result with no data intent and must still crop the same
        // photo Uri, so that Uri has to outlive the old instance.
        shadowOf(again).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(6, crop.requestCode);
        assertEquals(photo, crop.intent.getData());
    }

    @Test
    public void contactPersonEditedAndShownBack() throws Exception {
        UserDataActivity activity = userData();
        activity.findViewById(R.id.ti_phone).performClick();
        Intent phone = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(2, phone.getIntExtra("TAG", 0));
        assertEquals("13800138000", phone.getStringExtra("CONTENT"));
        activity.findViewById(R.id.ti_name).performClick();
        // The name row starts the editor for result with request code 3; that same intent is used
        // to build UserDataEditActivity, as Android would deliver it.
        IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, edit.requestCode);
        UserDataEditActivity editor = Robolectric.buildActivity(UserDataEditActivity.class, edit.intent).setup().get();
        EditTextItem item = (EditTextItem) editor.findViewById(R.id.et_user_data_edit);
        assertEquals("张伟", item.getContent());
        item.setContent("王五");
        editor.findViewById(R.id.tv_user_data_edit_save).performClick();
        // Saving is asynchronous; the editor must finish with result code 1 and a success toast.
        waitFor(editor::isFinishing);
        assertEquals(1, shadowOf(editor).getResultCode());
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // Result code 1 is handed back by hand so the data screen refreshes its name row; a new
        // login then confirms that the server stored the contact person.
        shadowOf(activity).receiveResult(edit.intent, 1, null);
        assertNotNull(findText(activity.findViewById(R.id.ti_name), "王五"));
        assertEquals("王五", loginAs(PERSON).getData().getContact_person());
    }

    @Test
    public void passwordAndAgreementPages() throws Exception {
        UserDataActivity activity = userData();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.ti_update_psw).performClick();
        // getNextStartedActivity pops the queue, so each click is checked against the one intent
        // it started.
        assertEquals(UserPswChangeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        String[] pages = {"user_agreement.html", "privacy.html"};
        int[] links = {R.id.mTvService, R.id.mTvSecret};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(links[i]).performClick();
            Intent web = shadow.getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // pages and links are matched by index. Each link opens WebActivity with a CommonBean
            // whose detail URL is the agreement_host string followed by the page name.
            assertEquals(context.getString(R.string.agreement_host) + pages[i],
                    ((CommonBean) web.getSerializableExtra("COMMON_BEAN")).getDetail_url());
        }
    }

    @Test
    public void passwordChecksRefuseBeforeSending() throws Exception {
        // No login: each case below must be refused on the device before any request is sent.
        UserPswChangeActivity activity = Robolectric.buildActivity(UserPswChangeActivity.class).setup().get();
        int[] fields = {R.id.et_user_psw_change_password_old, R.id.et_user_psw_change_password_new,
                R.id.et_user_psw_change_password_comfirm};
        // Each row holds old, new and confirm values, then the expected toast. The rows cover an
        // empty old password, an empty new one, an empty confirm, and then new 12 against confirm
        // 13, which differ. All three fields are rewritten every round, so no value carries over.
        String[][] cases = {{"", "1", "1", "请填写当前密码"}, {"1", "", "1", "请填写新密码"},
                {"1", "1", "", "请确认新密码"}, {"1", "12", "13", "请保持新密码的一致性"}};
        for (String[] c : cases) {
            for (int i = 0; i < 3; i++) {
                ((EditText) activity.findViewById(fields[i])).setText(c[i]);
            }
            activity.findViewById(R.id.tv_user_psw_change_comfirm).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the four refused attempts may close the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void passwordChangedAfterWrongOldOneRefused() throws Exception {
        loginAs(PERSON);
        UserPswChangeActivity activity = Robolectric.buildActivity(UserPswChangeActivity.class).setup().get();
        EditText old = (EditText) activity.findViewById(R.id.et_user_psw_change_password_old);
        old.setText("wrong");
        ((EditText) activity.findViewById(R.id.et_user_psw_change_password_new)).setText("654321");
        ((EditText) activity.findViewById(R.id.et_user_psw_change_password_comfirm)).setText("654321");
        activity.findViewById(R.id.tv_user_psw_change_comfirm).performClick();
        // The server rejects the wrong old password; the toast is awaited because the reply
        // arrives asynchronously.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // PERSON[1] is the account's real password, so the second attempt must succeed and finish
        // the screen.
        old.setText(PERSON[1]);
        activity.findViewById(R.id.tv_user_psw_change_comfirm).performClick();
        waitFor(activity::isFinishing);
        assertEquals("密码更新成功！", ShadowToast.getTextOfLatestToast());
        // Getting an auth token from a login with the new password shows the server changed it.
        assertNotNull(loginAs(new String[]{PERSON[0], "654321"}).getData().getAuth());
    }
}
