/*
 * Runs a feedback form where the user picks a kind, may attach a cropped photo, fills in contact
 * details and submits a question. onCreate registers the activity on the default EventBus and asks
 * TalentServiceController for the topic list; replies come back as events handled by the
 * onEventMainThread methods. The attachment goes from a tv_enclosure click through a permission
 * check, a gallery pick and a crop to a JPEG on external storage, which CommonController uploads;
 * the resulting ImageUpdateEvent stores the server file name and shows the preview. Submitting
 * sends the form text plus topicId, type_id and fileName, and a StringDataEvent with code 0 closes
 * the screen.
 */
package cn.gov.selladex.talent.Activity.Main;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Controller.CommonController;
import cn.gov.selladex.talent.Controller.TalentServiceController;
import cn.gov.selladex.talent.Event.ImageUpdateEvent;
import cn.gov.selladex.talent.Event.StringDataEvent;
import cn.gov.selladex.talent.Event.TalentServiceTopicEvent;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.PhotoUtil;
import cn.gov.selladex.talent.Util.ToastUtil;
import cn.gov.selladex.talent.View.SelectDialog;

import com.dralelin.cancertool.Base.BaseActivity;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalentServiceFeedbackActivity extends BaseActivity {
    @InjectView(R.id.et_title)
    EditText et_title;
    @InjectView(R.id.et_content)
    EditText et_content;
    @InjectView(R.id.tv_kind)
    TextView tv_kind;
    @InjectView(R.id.tv_enclosure)
    TextView tv_enclosure;
    @InjectView(R.id.et_name)
    EditText et_name;
    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.et_phone2)
    EditText et_phone2;
    @InjectView(R.id.et_email)
    EditText et_email;
    @InjectView(R.id.et_address)
    EditText et_address;
    @InjectView(R.id.et_ems_code)
    EditText et_ems_code;
    @InjectView(R.id.rl_image)
    RelativeLayout rl_image;
    @InjectView(R.id.iv_image_add)
    ImageView iv_image_add;

    private List<String> data;
    private CommonController commonController;
    TalentServiceController serviceController;
    /**
     * Default topic id sent until a TalentServiceTopicEvent replaces it with the id of the first
     * listed topic.
     */
    String topicId="1";
    /**
     * Kind id sent with the question; it is the one-based position picked in the kind dialog, so
     * picking the second entry at position 1 gives "2".
     */
    String type_id="1";
    /* 用来标识请求gallery的activity */
    private static final int PHOTO_PICKED_WITH_DATA = 5;
    /**
     * The crop is always saved under this one name in external storage, so each new crop
     * overwrites the previous file.
     */
    private static final String PHOTO_FILE_NAME = "temps_photo.jpg";
    private File tempFile;
    private String pic_url;
    private List<String> dataTopic;
    /**
     * Uri of the last gallery pick; tv_edit crops it again and does nothing while it is null.
     */
    Uri selectedImage;
    /**
     * Server-side name of the uploaded picture sent with the question; null means no attachment,
     * as after iv_cancle.
     */
    private String fileName;
    /**
     * Maps each topic title shown to the user to the topic id the server expects.
     */
    Map<String, String> topicMap = new HashMap<>();
    private final int GET_PERMISSION_REQUEST = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice; onDestroy unregisters, so the subscription lasts
        // only as long as the activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();

        data = new ArrayList<>();
        data.add("拍照");
        data.add("本地照片");
    }

    private void init() {
        commonController = new CommonController(this);
        serviceController = new TalentServiceController(TalentServiceFeedbackActivity.this);
        // The reply arrives asynchronously as a TalentServiceTopicEvent, handled on the main
        // thread.
        serviceController.getTopicList();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activtiy_talent_service_feedback;
    }

    @OnClick({R.id.ll_enclosure,  R.id.tv_kind, R.id.tv_enclosure, R.id.iv_cancle, R.id.tv_edit,R.id.tv_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_kind:
                final List<String> dataKind = new ArrayList<>();
                dataKind.add("咨询");
                dataKind.add("意见");
                dataKind.add("其他");
                SelectDialog dialog = SelectDialog.newInstance(dataKind);
                dialog.setOnClickListener(new SelectDialog.OnClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_kind.setText(dataKind.get(position));
                        // position is zero-based, so adding 1 gives ids from "1" to "3".
                        type_id=(position+1)+"";
                    }
                });
                dialog.show(getFragmentManager(), "dataKind");
                break;
            case R.id.tv_enclosure:
                // Opens the gallery at once when all three permissions are held or on platforms
                // below Android 6.0; otherwise the gallery is opened from
                // onRequestPermissionsResult.
                getPermissions();
                break;

            // The preview is hidden and the picture is no longer sent with the question.
            case R.id.iv_cancle:
                tv_enclosure.setVisibility(View.VISIBLE);
                rl_image.setVisibility(View.GONE);
                fileName = null;
                break;
            case R.id.tv_edit:
                if(selectedImage!=null){
                    PhotoUtil.crop2(this,selectedImage);
                }
                break;
            case R.id.tv_comment:
                addQuestionList();
                break;
        }
    }
    /**
     * 添加问题列表
     */
    private void addQuestionList() {
        // Every field is read at the moment of submission; fileName is null when no picture is
        // attached, and the outcome comes back as a StringDataEvent.
        serviceController.addQuestionList(et_title.getText().toString(),
                et_content.getText().toString(),
                type_id,
                topicId,
                fileName,
                et_name.getText().toString(),
                et_phone.getText().toString(),
                et_phone2.getText().toString(),
                et_email.getText().toString(),
                et_address.getText().toString(),
                et_ems_code.getText().toString());
    }
    /**
     * Builds a SelectDialog over list, attaches listener and shows it under tag.
     */
    private void setSelectDialog(List<String>  list,SelectDialog.OnClickListener listener,String tag) {
        SelectDialog dialog = SelectDialog.newInstance(list);
        dialog.setOnClickListener(listener);
        dialog.show(getFragmentManager(), tag);
    }

    /**
     * Loads pic_url into the preview and swaps the attach label for the image block; if the load
     * call throws, both views keep their current visibility.
     */
    private void refresh() {
        try {
            Picasso.with(mContext).load(pic_url).into(iv_image_add);
            tv_enclosure.setVisibility(View.GONE);
            rl_image.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Result of CommonController.updateImage; the fileName stored here is what addQuestionList
     * later sends.
     */
    public void onEventMainThread(ImageUpdateEvent event) {
        pic_url = event.getData().getUrl();
        fileName = event.getData().getFilename();
        refresh();
    }

    /**
     * The message is always shown, but only code 0 finishes the activity, so any other code leaves
     * the form filled in for another try.
     */
    public void onEventMainThread(StringDataEvent event) {
        ToastUtil.show(event.getMsg());
        int code = event.getCode();
        if (code == 0) {
            finish();
        }
    }
    /**
     * Rebuilds the title list from scratch on every event; a null or empty list changes nothing,
     * so topicId keeps its earlier value.
     */
    public void onEventMainThread(TalentServiceTopicEvent event) {
        dataTopic = new ArrayList<String>();
        if (event.getData().getList() != null && event.getData().getList().size() > 0) {
            for (TalentServiceTopicEvent.Topic topic : event.getData().getList()) {
                dataTopic.add(topic.getTitle());
                // A repeated title overwrites its earlier entry, so topicMap keeps the last topic
                // id for that title while dataTopic lists the title twice.
                topicMap.put(topic.getTitle(), topic.getTopic_id());
            }
            tv_kind.setText(dataTopic.get(0));
            topicId = topicMap.get(dataTopic.get(0));
        }
    }

    /**
     * 处理相册选择和裁剪的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        switch (requestCode) {
            case PHOTO_PICKED_WITH_DATA:
                // A cancelled pick can return a null intent, which is skipped.
                if(imageReturnedIntent!=null){
                selectedImage = imageReturnedIntent.getData();
                PhotoUtil.crop2(this,selectedImage);
                }
                break;

            // Result of the crop started by PhotoUtil.crop2, carrying the cropped bitmap in the
            // "data" extra.
            case Constant.REQUEST_FOR_CUT:
                if (imageReturnedIntent != null) {
                    File file = null;
                    //获取Bitmap对象
                    Bitmap bitmap = imageReturnedIntent.getParcelableExtra("data");
                    //保存图片
                    file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), PHOTO_FILE_NAME);
                    // The try-with-resources block closes the stream before the upload reads the
                    // file.
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                        // Quality 100 is the highest JPEG setting, trading file size for fidelity.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Nothing is uploaded when the picture could not be written.
                        ToastUtil.show("图片保存失败");
                        break;
                    }

                    // The upload runs asynchronously and reports back through an ImageUpdateEvent.
                    commonController.updateImage(file.getPath(), "face");
                }
                break;
            default:
                break;
        }
    }
    /**
     * 相册
     */
    void goToImage() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, PHOTO_PICKED_WITH_DATA);
    }
    private void getPermissions() {
        // Runtime permission requests exist only from Android 6.0; below that, permissions are
        // granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED
                    ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                    ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
            ) {
                // 未获得权限
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        GET_PERMISSION_REQUEST);
            } else {
                goToImage();
            }
        } else {
            goToImage();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so no more events reach this finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 6.0获取权限
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case GET_PERMISSION_REQUEST:
                // An interrupted request delivers an empty result array, which skips this block.
                if (grantResults.length >= 1) {

                    boolean cameraPermission = grantResults[0]
                            == PackageManager.PERMISSION_GRANTED;//相机权限

                    boolean readExternalStoragePermission = grantResults[1]
                            == PackageManager.PERMISSION_GRANTED;//读取权限

                    boolean writeExternalStoragePermission = grantResults[2]
                            == PackageManager.PERMISSION_GRANTED;//写入权限

                    // Only the write result decides whether the gallery opens; otherwise a toast
                    // points the user to the permission settings.
                    if (writeExternalStoragePermission ) {
                        goToImage();
                        return;
                    }
                    //请求失败
                    Toast.makeText(TalentServiceFeedbackActivity.this, "请到设置-权限管理中开启权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
