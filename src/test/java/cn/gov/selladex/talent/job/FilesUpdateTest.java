/*
 * Covers PickNetFileActivity, which lists the account's stored files and returns a picked one to
 * its caller. It also covers the update offer MainActivity shows when the server reports a newer
 * version. A local pick is simulated by answering the file picker intent with result_file_path;
 * the upload finishes the screen, and a new instance must then list two files, newest first. The
 * version tests wait for the dialog tagged version, then either confirm it, which downloads and
 * opens the package, or cancel it. After a cancel, a reply carrying the installed version code
 * must not bring the dialog back.
 */
package cn.gov.selladex.talent.job;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.gov.selladex.talent.Activity.Main.MainActivity;
import cn.gov.selladex.talent.Activity.Main.PickNetFileActivity;
import cn.gov.selladex.talent.AppTestBase;
import cn.gov.selladex.talent.Event.VersionEvent;
import cn.gov.selladex.talent.EventBean.FileBean;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.PhoneUtil;

import com.google.gson.Gson;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FilesUpdateTest extends AppTestBase {

    /**
     * Returns the list once its adapter holds exactly count entries.
     */
    private static ListView myFiles(PickNetFileActivity activity, int count) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.lv_pick_file_home);
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void myFileListedAndPickedBackToThePage() throws Exception {
        loginAs(PERSON);
        PickNetFileActivity activity = Robolectric.buildActivity(PickNetFileActivity.class).setup().get();
        ListView list = myFiles(activity, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(findText(row, "个人简历.txt"));
        assertNotNull(findText(row, "TXT"));
        // Clicking a row picks it: the screen finishes with result code 1 and the chosen FileBean
        // under FILE, whose hash must be 40 characters long.
        row.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        FileBean file = (FileBean) shadowOf(activity).getResultIntent().getSerializableExtra("FILE");
        assertEquals("个人简历.txt", file.getFilename());
        assertEquals(40, file.getFilehash().length());
    }

    @Test
    public void newFilePickedUploadedThenListed() throws Exception {
        loginAs(PERSON);
        PickNetFileActivity activity = Robolectric.buildActivity(PickNetFileActivity.class).setup().get();
        myFiles(activity, 1);
        // The title bar's right text starts the file picker for result.
        activity.findViewById(R.id.tbc_right_text).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Written to the cache directory so the path returned as result_file_path points to a
        // real, readable file with a .pdf name.
        File file = new File(context.getCacheDir(), "degree.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4 degree".getBytes("UTF-8"));
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_file_path", file.getAbsolutePath()));
        waitFor(activity::isFinishing);
        PickNetFileActivity again = Robolectric.buildActivity(PickNetFileActivity.class).setup().get();
        // A new instance reloads the list; entry 0 must be the upload, with its extension read as
        // pdf.
        FileBean newest = (FileBean) myFiles(again, 2).getAdapter().getItem(0);
        assertEquals("degree.pdf", newest.getFilename());
        assertEquals("pdf", newest.getFileext());
    }

    private static DialogFragment versionDialog(MainActivity main) throws Exception {
        FragmentManager fragments = main.getFragmentManager();
        // The dialog tagged version appears once the version reply arrives, and it must announce
        // version 1.1.0.
        waitFor(() -> fragments.findFragmentByTag("version") != null);
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag("version");
        assertNotNull(findText(dialog.getView(), "发现新版本 1.1.0"));
        return dialog;
    }

    @Test
    public void newerVersionOfferedDownloadedAndOpened() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Confirming starts the download with a toast. Once the file is saved, an ACTION_VIEW
        // intent with the package archive type must be started on a non-empty file.
        versionDialog(main).getView().findViewById(R.id.tv_dialog_defined_comfirm).performClick();
        assertEquals("正在下载新版本", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void updateNotOfferedForTheSameVersion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cancelling removes the dialog without starting a download, which is checked through the
        // latest toast.
        versionDialog(main).getView().findViewById(R.id.tv_dialog_defined_cancel).performClick();
        waitFor(() -> main.getFragmentManager().findFragmentByTag("version") == null);
        assertNotEquals("正在下载新版本", ShadowToast.getTextOfLatestToast());
        // The server's reply as it would come for the installed version.
        EventBus.getDefault().post(new Gson().fromJson("{\"code\":0,\"data\":{\"version\":"
                + PhoneUtil.getVersionCode(context) + ",\"version_name\":\"1.0\",\"url\":\"http://127.0.0.1:18080/download/talent.apk\"}}",
                VersionEvent.class));
        // The event goes to the default bus, and idling the looper lets its subscriber run; a
        // version equal to PhoneUtil.getVersionCode must leave no dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getFragmentManager().findFragmentByTag("version"));
    }
}
