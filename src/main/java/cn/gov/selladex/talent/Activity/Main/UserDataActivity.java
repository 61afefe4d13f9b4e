/*
 * Shows the signed-in user's avatar, contact name and phone from UserInfo, and routes each edit to
 * another screen or to the server. Name and phone edits open UserDataEditActivity for a result,
 * and a success result triggers refresh. The avatar path runs through getPermissions, goToImage,
 * the camera or gallery, a crop, a JPEG write and an upload through CommonController. An
 * ImageUpdateEvent and a later user_update CommonResultEvent then arrive over EventBus, with
 * pic_url carrying the new URL between them. Logging out clears UserInfo and registers push again
 * with a tag chosen by registerPush.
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
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Constant.UserInfo;
import cn.gov.selladex.talent.Controller.CommonController;
import cn.gov.selladex.talent.Event.CommonResultEvent;
import cn.gov.selladex.talent.Event.ImageUpdateEvent;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.TalentApplication;
import cn.gov.selladex.talent.Util.PhoneUtil;
import cn.gov.selladex.talent.Util.PhotoUtil;
import cn.gov.selladex.talent.Util.ToastUtil;
import cn.gov.selladex.talent.View.SelectDialog;
import cn.gov.selladex.talent.View.TextItem;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;

import com.dralelin.cancertool.AppManager;
import com.dralelin.cancertool.Base.BaseActivity;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * description： 用户属性编辑界面
 */
public class UserDataActivity extends BaseActivity {
    //获取权限
    private final int GET_PERMISSION_REQUEST = 100;

    /**
     * These fields are package-visible because UserDataActivity$$ViewInjector assigns them
     * directly, and each id must exist in activity_user_data.
     */
    @InjectView(R.id.tbc)
    View tbc;
    @InjectView(R.id.civ_user_thumbnail_icon)
    CircleImageView civ_user_thumbnail_icon;
    @InjectView(R.id.ti_name)
    TextItem ti_name;
    @InjectView(R.id.ti_phone)
    TextItem ti_phone;
    @InjectView(R.id.ti_update_psw)
    TextItem ti_update_psw;
    @InjectView(R.id.tv_log_out)
    TextView tv_log_out;
    @InjectView(R.id.mTvService)
    TextView mTvService;
    @InjectView(R.id.mTvSecret)
    TextView mTvSecret;
    /**
     * Created at the start of init. It sends the dataUpdate and updateImage requests made from
     * this screen.
     */
    private CommonController commonController;
    /**
     * Avatar URL from the last ImageUpdateEvent. Once set it stays set for the life of the screen,
     * so every later user_update result writes it to UserInfo again.
     */
    private String pic_url;
    /**
     * The camera's output file and the cropped JPEG share this name at the external storage root,
     * so each capture or crop overwrites the previous file.
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Set just before the camera is launched, so onActivityResult knows which file to crop. It
     * stays null until then.
     */
    private File tempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded because EventBus throws when the same subscriber registers twice. onDestroy
        // undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    /**
     * Chooses a push tag and registers this device with XGPushManager. A non-empty stored push
     * account wins. Otherwise the IMEI is used when no permission rationale is due or
     * READ_PHONE_STATE is granted, and ANDROID_ID is used in the remaining case.
     */
    private void registerPush() {
        String tag = "";
        if(!TextUtils.isEmpty(UserInfo.getmPushAccount())){
            tag = UserInfo.getmPushAccount();
        } else {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                tag = PhoneUtil.getIMEI(mContext);
            } else {
                if (ContextCompat.checkSelfPermission(TalentApplication.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    tag = PhoneUtil.getIMEI(mContext);
                } else {
                    tag = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }
        }

                /*注册这台手机的推送*/
                XGPushManager.registerPush(getApplicationContext(), tag, new XGIOperateCallback() {
                    // Both outcomes are only logged; a failed registration is neither retried nor
                    // shown to the user.
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.i("TPush", "---注册成功，设备token为：" + data);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.i("TPush", "---注册失败，错误码：" + errCode + ",错误信息：" + msg);
                    }
                });
            }

    /**
     * Fills the views from UserInfo and wires every tap target. The edit intents carry TITLE,
     * CONTENT and TAG, the keys UserDataEditActivity reads back.
     */
    private void init() {
        commonController = new CommonController(mContext);

        setTitles();

        refresh();

        ti_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,UserDataEditActivity.class);
                intent.putExtra("TITLE","联系人");
                intent.putExtra("CONTENT",UserInfo.getmContactPerson());
                // TAG selects which field UserDataEditActivity saves, and REQUEST_FOR_EDIT routes
                // its result back to onActivityResult.
                intent.putExtra("TAG",Constant.DATA_NAME);
                startActivityForResult(intent,Constant.REQUEST_FOR_EDIT);
            }
        });

        ti_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,UserDataEditActivity.class);
                intent.putExtra("TITLE","联系电话");
                intent.putExtra("CONTENT",UserInfo.getmContactPhone());
                intent.putExtra("TAG",Constant.DATA_PHONE);
                startActivityForResult(intent,Constant.REQUEST_FOR_EDIT);
            }
        });

        ti_update_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a request code, so the outcome of a password change never comes
                // back to this screen.
                Intent intent=new Intent(mContext,UserPswChangeActivity.class);
                startActivity(intent);
            }
        });

        tv_log_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing runs before registerPush, so the push tag is picked from the cleared
                // user data rather than from the old account.
                UserInfo.clear();
                //退出登录后重新注册推送
                registerPush();
                AppManager.getAppManager().finishBeforeActivity(mContext, MainActivity.class);
            }
        });

        civ_user_thumbnail_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the avatar starts the photo flow, which first makes sure the camera and
                // storage permissions are held.
                getPermissions();
            }
        });


        //用户服务协议
        mTvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                CommonBean commonBean = new CommonBean();
                // The page URL is the agreement_host string resource plus a fixed file name.
                // WebActivity receives it inside a CommonBean under the COMMON_BEAN key.
                commonBean.setDetail_url(getString(R.string.agreement_host) + "user_agreement.html");
                intent.putExtra("COMMON_BEAN",commonBean);
                startActivity(intent);
            }
        });
        //隐私协议
        mTvSecret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                CommonBean commonBean = new CommonBean();
                // Same pattern as the service agreement, but with privacy.html.
                commonBean.setDetail_url(getString(R.string.agreement_host) + "privacy.html");
                intent.putExtra("COMMON_BEAN",commonBean);
                startActivity(intent);
            }
        });
    }


    private void setTitles() {
        new TitleBarCommonBuilder(activity, tbc)
                .setTitle("账号信息");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate, so a destroyed activity gets no more events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the avatar and both text items from UserInfo. Any exception from the Picasso load is
     * swallowed, which leaves the previous image in place, and the text items are still set.
     */
    private void refresh() {
        try {
            Picasso.with(mContext).load(UserInfo.getmFace()).into(civ_user_thumbnail_icon);
        }catch (Exception e){}

        ti_name.setContent(UserInfo.getmContactPerson());
        ti_phone.setContent(UserInfo.getmContactPhone());

    }


    /**
     * First step after an avatar upload. The returned file name goes to dataUpdate as its only
     * non-null argument, and the URL is kept for when that update's result arrives.
     */
    public void onEventMainThread(ImageUpdateEvent event) {
        commonController.dataUpdate(event.getData().getFilename(), null, null);
        pic_url = event.getData().getUrl();
    }

    /**
     * Acts only on user_update results, and only after an upload has set pic_url. It then stores
     * the URL as the face, syncs UserInfo, redraws, and sets RESULT_OF_SUCCES for the screen that
     * started this one.
     */
    public void onEventMainThread(CommonResultEvent event) {
        if (event.getType() == R.string.user_update) {
            if (!TextUtils.isEmpty(pic_url)) {
                UserInfo.setmFace(pic_url);
                UserInfo.synUserInfo();
                refresh();
                setResult(Constant.RESULT_OF_SUCCES);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results are handed to PhotoUtil.crop, and a REQUEST_FOR_CUT result is
        // saved and uploaded. An edit result only refreshes the views.
        switch (requestCode) {
            case Constant.REQUEST_FOR_EDIT:
                // Any other result code, such as a cancelled edit, leaves the views unchanged.
                if(resultCode==Constant.RESULT_OF_SUCCES){
                    refresh();
                }
                break;
            case Constant.REQUEST_FOR_CAREMA:
                // A cancelled capture leaves nothing to crop. After the screen was recreated while
                // the camera was open, the photo is found again under its fixed name.
                if (resultCode != RESULT_OK) {
                    break;
                }
                if (tempFile == null) {
                    tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                }
                PhotoUtil.crop(this, Uri.fromFile(tempFile));
                break;
            case Constant.REQUEST_FOR_GALLERY:
                // A cancelled pick returns no data, so nothing is cropped.
                if (data != null) {
                    Uri uri = data.getData();
                    PhotoUtil.crop(this, uri);
                }
                break;
            case Constant.REQUEST_FOR_CUT:
                if (data != null) {
                    // Writes the cropped bitmap as a full-quality JPEG to the same fixed file name
                    // on external storage, then uploads that path. Nothing is uploaded if the
                    // write failed.
                    Bitmap photo = data.getParcelableExtra("data");
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), PHOTO_FILE_NAME);

                    // try-with-resources closes the stream whether compress succeeds or throws.
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("图片保存失败");
                        break;
                    }
                    commonController.updateImage(file.getPath(), "face");
                }
                break;
        }
    }




    /**
     * Layout the views are taken from; it must contain every id used in
     * UserDataActivity$$ViewInjector.
     */
    public int getLayoutResource() {
        return R.layout.activity_user_data;
    }


    /**
     * Below Android M the chooser opens directly. From M on, it opens only when the camera,
     * write-storage and read-storage permissions are all granted. Otherwise a request is made, and
     * its answer reaches onRequestPermissionsResult under GET_PERMISSION_REQUEST.
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            goToImage();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                //摄像头权限,读取本地存储
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                // The array order, camera first and read storage second, is what
                // onRequestPermissionsResult relies on when it reads grantResults by index.
                ActivityCompat.requestPermissions(this, permissions, GET_PERMISSION_REQUEST);

            } else {
                goToImage();
            }
        }
    }

    /**
     * Offers a two-item chooser: position 0 takes a photo and position 1 picks an existing image.
     * Both continue in onActivityResult.
     */
    private void goToImage() {
        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("本地照片");
        SelectDialog dialogNoTips = SelectDialog.newInstance(list);
        dialogNoTips.setOnClickListener(new SelectDialog.OnClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                switch (position) {
                    case 0:
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Without mounted external storage the photo has nowhere to go, so only a
                        // toast is shown and the camera is not launched.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                            // With EXTRA_OUTPUT the camera stores the image in tempFile, which is
                            // why the REQUEST_FOR_CAREMA branch crops the file instead of reading
                            // the returned intent.
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                            startActivityForResult(cameraIntent, Constant.REQUEST_FOR_CAREMA);
                        } else {
                            ToastUtil.show("未找到存储卡，无法存储照片！");
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        //只选择图片
                        intent.setType("image/*");
                        startActivityForResult(intent, Constant.REQUEST_FOR_GALLERY);
                        break;
                    default:
                        break;
                }
            }
        });
        dialogNoTips.show(getFragmentManager(), "user_company");
    }



    /**
     * Resumes after the system permission dialog. Indexes 0 and 1 follow the order of the
     * requested array. If either permission was denied, a toast points the user to settings; if
     * both were granted, the chooser opens.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case GET_PERMISSION_REQUEST: {
                if (grantResults.length >= 1) {
                    int cameraResult = grantResults[0];//相机权限
                    int readResult = grantResults[1];//读权限
                    boolean cameraP = cameraResult == PackageManager.PERMISSION_GRANTED;//获取相机权限
                    boolean readP = readResult == PackageManager.PERMISSION_GRANTED;//获取读权限
                    if (!cameraP || !readP) {
                        Toast.makeText(this, "请到设置-权限管理中开启权限", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        goToImage();
                    }
                }
            }
            break;

        }
    }
}
