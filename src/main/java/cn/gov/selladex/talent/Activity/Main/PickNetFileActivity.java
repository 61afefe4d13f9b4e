/*
 * Lists the user's uploaded files and lets the user upload a new one. onCreate registers for
 * events and requests one page of files through CommonController, and each FilesEvent appends its
 * rows to the file adapter. The title bar's right button opens a file picker, the chosen path is
 * passed to updateFile, and a FileUpdateEvent then closes the screen.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import cn.gov.selladex.talent.Adapter.FileAdapter;
import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Controller.CommonController;
import cn.gov.selladex.talent.Event.FileUpdateEvent;
import cn.gov.selladex.talent.Event.FilesEvent;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;
import com.dralelin.cancertool.Base.BaseActivity;

import de.greenrobot.event.EventBus;

public class PickNetFileActivity extends BaseActivity {

    @InjectView(R.id.tbc)
    View tbc;
    @InjectView(R.id.lv_pick_file_home)
    ListView lv_pick_file_home;

    private FileAdapter fileAdapter;
    private int start = 0, limit = Constant.mLimit;
    private CommonController commonController;


    private void setTitles() {
        TitleBarCommonBuilder builder = new TitleBarCommonBuilder(activity, tbc);
        // The adapter is created here, so setTitles (via init) must run before onCreate hands the
        // adapter to the list.
        fileAdapter = new FileAdapter(mContext);
        builder.setTitle("上传附件");

        builder.setRightText("上传新附件").setRightOnClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker();
            }
        });
    }

    private void openFilePicker() {
        // Request code 1 is the value onActivityResult checks to recognise the picker's reply.
        startActivityForResult(new Intent(PickNetFileActivity.this, FilePickerActivity.class), 1);

    }

    private void init() {
        commonController = new CommonController(mContext);
        setTitles();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        init();
        lv_pick_file_home.setAdapter(fileAdapter);
        getMyFile();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_pick_file;
    }

    private void getMyFile() {
        commonController.getMyFile(start, limit);
    }

    public void onEventMainThread(FilesEvent event) {
        // Rows are appended, not replaced, so each FilesEvent adds to what is shown.
        fileAdapter.addAll(event.getData().getList());
    }

    public void onEventMainThread(FileUpdateEvent event) {
        // Any FileUpdateEvent closes the screen and returns to the caller.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a completed pick for this request is handled; a cancelled pick is ignored, and the
        // chosen path is read from the result_file_path extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String filePath = data.getStringExtra("result_file_path");
            CommonController commonController = new CommonController(mContext);
            commonController.updateFile(filePath);

        }
    }
}
