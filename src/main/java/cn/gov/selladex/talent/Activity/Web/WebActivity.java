/*
 * Shows one page, taken from the CommonBean passed in the launching intent, inside a WebView under
 * a title bar whose share and side buttons depend on intent extras. onCreate runs init to read the
 * extras and build the title bar, then configures the WebView, builds the request headers and
 * installs the clients, and only then loads the detail URL, finishing at once if there is none.
 * Links on the detail page's host reload in place with the same headers, while links to other
 * hosts and downloads go to outside apps. The page calls uploadFile and enterLoginViewController
 * through the "android" object, and onActivityResult passes picker and upload results back to
 * whichever WebView callback or JavaScript function is waiting.
 */
package cn.gov.selladex.talent.Activity.Web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import cn.gov.selladex.talent.Activity.Login.LoginActivity;
import cn.gov.selladex.talent.Activity.Main.PickNetFileActivity;
import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Constant.UserInfo;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.EventBean.FileBean;
import cn.gov.selladex.talent.EventBean.ShareInfoVo;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.TalentApplication;
import cn.gov.selladex.talent.Util.PermissionUtils;
import cn.gov.selladex.talent.Util.PhoneUtil;
import cn.gov.selladex.talent.Util.ShareUtil;
import cn.gov.selladex.talent.Util.ToastUtil;
import cn.gov.selladex.talent.View.TitleBarCommonBuilder;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.dralelin.cancertool.Base.BaseActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载网页时带上的请求头:
 * App-id : String : 应用id
 * Auth: String : 权限
 * Version: String : 版本号
 * Client-id: String : 设备id
 */
public class WebActivity extends BaseActivity {
    /* 和js或者html交互用的WebView */
    @InjectView(R.id.wv_web_view)
    WebView wv_web_view;
    /* 请求头属性集合 */
    private Map<String, String> extraHeaders;
    /* TitleBarCommonBuilder后台泛用标题栏 */
    private TitleBarCommonBuilder TBCBuilder;
    /**
     * Passed to TitleBarCommonBuilder in init, so it must already be bound when init runs.
     */
    @InjectView(R.id.tbc)
    View tbc;
    /* 后台通用Bean */
    private CommonBean commonBean;
    /* 判断是否有侧滑栏 */
    private int haveSlidingMenu;
    /* 分享选择弹出框 */
    private DialogPlus dialog;

    /* WebView文件选择回调 */
    private ValueCallback<Uri> mUploadMessage;
    /* WebView文件选择回调（数组） */
    private ValueCallback<Uri[]> mUploadMessageArray;
    /* 请求回调常量 */
    private final int IMAGE_CHOOSE_REQUEST_CODE = 200;
    /* 拍照后用来临时保存生成的文件路径 */
    private String mPhotoPath;
    /* JS上传文件请求传入的id */
    private String id;
    /**
     * Built by doShareAction on the first platform click and kept in the field for later clicks.
     */
    private ShareInfoVo shareInfoVo;

    /**
     * 传进来的是commonBean对象
     */
    private void init() {
        // onCreate calls this after super.onCreate, because it hands tbc to the title bar builder
        // and needs the bound view.
        commonBean = (CommonBean) getIntent().getSerializableExtra("COMMON_BEAN");
        haveSlidingMenu = getIntent().getIntExtra("HAVE_SLIDING_MENU", 0);
        TBCBuilder = new TitleBarCommonBuilder(activity, tbc);
        // The share button appears only when can_share is exactly "1"; null or any other value
        // leaves it off.
        if (commonBean.getCan_share() != null && commonBean.getCan_share().equals("1")) {
            TBCBuilder.setRight2ImageRes(R.drawable.share).setRight2OnClikListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on each click and kept in the field so that
                    // doShareAction can dismiss it.
                    dialog = DialogPlus.newDialog(mContext)
                            .setContentHolder(new ViewHolder(R.layout.share_type_select_dialog))
                            .setGravity(Gravity.CENTER)
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(DialogPlus dialog, View view) {
                                    // Every click inside the dialog goes to doShareAction, which
                                    // ignores views other than the six platform buttons.
                                    doShareAction(view);
                                }
                            }).create();
                    dialog.show();
                }
            });
        }

        // When the extra is absent, the flag defaults to 0; unless it equals
        // Constant.HAVE_SLIDING_MENU, the right button is hidden.
        if (haveSlidingMenu == Constant.HAVE_SLIDING_MENU) {
            TBCBuilder.setRightImageRes(R.drawable.zhankai).setRightOnClikListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show("后台努力赶工中！~~");
                }
            });
        } else {
            TBCBuilder.setRightVisibility(View.GONE);
        }
        // Going through onBackPressed lets the back arrow step back through the page history
        // before it closes the screen.
        TBCBuilder.setLeftOnClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 设置webview属性
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        获取数据
        init();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If either permission is missing, both are requested together; the camera option in
            // onShowFileChooser writes its photo to the public pictures directory.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        1);
            }
        }
        /* 设置webview属性 */
        // 允许执行JavaScript
        wv_web_view.getSettings().setJavaScriptEnabled(true);
        // Lets page scripts call window.open without a user gesture.
        wv_web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 添加一个对象给Javascript脚本来访问
        wv_web_view.addJavascriptInterface(this, "android");
        // 支持viewport
        wv_web_view.getSettings().setUseWideViewPort(true);
        // 各种分辨率自适应
        wv_web_view.getSettings().setLoadWithOverviewMode(true);
        // 允许缩放
        wv_web_view.getSettings().setBuiltInZoomControls(true);
        // Needed together with setBuiltInZoomControls for pinch zoom to take effect.
        wv_web_view.getSettings().setSupportZoom(true);
        // 允许存储
        wv_web_view.getSettings().setDomStorageEnabled(true);
        // 如果系统版本 >= 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 混合加载的模式
            wv_web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // 硬件加速
            wv_web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and 20 only hardware layering is set; the next branch catches everything
            // below 19, so every API level gets a layer type.
            wv_web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            wv_web_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The map is built only once, here, and sent with the first load and with every same-host
        // navigation in shouldOverrideUrlLoading.
        extraHeaders = new HashMap<>();
        extraHeaders.put("App-id", "2");
        extraHeaders.put("Auth", UserInfo.getmAuth());
        // The app's version code is sent as a decimal string.
        extraHeaders.put("Version", String.valueOf(PhoneUtil.getVersionCode(mContext)));
        // If the phone-state permission is not granted yet, the permission is requested but the
        // header is fixed at "1" for this screen, because the map is not rebuilt after a grant.
        if (ContextCompat.checkSelfPermission(TalentApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(activity, PermissionUtils.CODE_READ_PHONE_STATE, null);
            extraHeaders.put("Client-id", "1");
        } else {
            extraHeaders.put("Client-id", PhoneUtil.getIMEI(mContext));
        }

        //重写WebViewClient对象中的shouldOverrideUrlLoading方法
        wv_web_view.setWebViewClient(new WebViewClient() {
            //与详情页同一站点的链接带上请求头在当前WebView中加载，其他站点的链接交给系统浏览器，不接触JS接口
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Example: if the detail URL's host is a.example and a link's host is A.EXAMPLE,
                // they match ignoring case, so the link loads here with extraHeaders; a link to
                // b.example opens through ACTION_VIEW.
                if (isDetailHost(url)) {
                    view.loadUrl(url, extraHeaders);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true in both cases means the WebView never follows a link by itself,
                // so every in-place load carries the headers.
                return true;
            }
        });

        //重写webView的 DownloadListener, 以使系统帮我们处理文件下载
        wv_web_view.setDownloadListener(new DownloadListener() {
            // The download goes to whatever app handles the URL through a browsable VIEW intent;
            // extraHeaders are not sent with it.
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        /* 标题及文件选择的监听 */
        wv_web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title bar follows the title of whichever page is currently loaded.
                TBCBuilder.setTitle(title);
            }

            /* 21版本以下，上传文件 */
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                // These openFileChooser overloads have no @Override because the public
                // WebChromeClient class does not declare them; their result comes back in the
                // pre-Lollipop branch of onActivityResult.
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                // This path offers only a content picker of any type and never the camera.
                WebActivity.this.startActivityForResult(Intent.createChooser(i, "文件选择"), IMAGE_CHOOSE_REQUEST_CODE);
            }

            /* 上传文件 */
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                // The accept type is ignored, so every file type is offered.
                openFileChooser(valueCallback);
            }

            /* 上传文件 */
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // The accept type and capture hints are ignored in the same way.
                openFileChooser(valueCallback);
            }

            /* Android 5.0以上， 上传文件 */
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // A callback still waiting from an earlier chooser is resolved with null before it
                // is replaced, so that request is not left hanging.
                if (mUploadMessageArray != null) {
                    mUploadMessageArray.onReceiveValue(null);
                }
                mUploadMessageArray = filePathCallback;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is offered only if some app can handle image capture and the target
                // file could be created.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException e) {
                    }
                    if (photoFile != null) {
                        // Kept with a file: prefix so that onActivityResult can parse it straight
                        // into a Uri when the camera returns no data.
                        mPhotoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra("PhotoPath", mPhotoPath);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(photoFile));
                    } else {
                        // When createImageFile failed, the IOException is swallowed and the camera
                        // entry is dropped rather than started without an output file.
                        takePictureIntent = null;
                    }
                }
                // With an empty array, the chooser shows only the content picker.
                Intent[] intentArray = new Intent[0];
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                }
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                // The chooser wraps the GET_CONTENT picker and adds the camera intent, if any, as
                // an extra first choice.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                WebActivity.this.startActivityForResult(chooserIntent,
                        IMAGE_CHOOSE_REQUEST_CODE);
                // Returning true tells the WebView that the chooser was shown and that
                // filePathCallback will be called later.
                return true;
            }
        });
//        空防御
        if (commonBean != null && !TextUtils.isEmpty(commonBean.getDetail_url())) {
            wv_web_view.loadUrl(commonBean.getDetail_url(), extraHeaders);
        } else {
            finish();
        }
    }

    //判断链接是否与详情页同一站点
    private boolean isDetailHost(String url) {
        // A false result sends the link to an outside app, so missing data never loads a page in
        // place.
        if (url == null || commonBean == null || commonBean.getDetail_url() == null) {
            return false;
        }
        String baseHost = Uri.parse(commonBean.getDetail_url()).getHost();
        String host = Uri.parse(url).getHost();
        // A detail URL without a host never matches; a link without a host gives null, and
        // equalsIgnoreCase(null) is false.
        return baseHost != null && baseHost.equalsIgnoreCase(host);
    }

    //用照相机拍照生成图片命名
    private File createImageFile() throws IOException {
        // The name has the form img_ + date_time + _, and createTempFile then adds a unique number
        // and .jpg, so two photos taken in the same second get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // Throws IOException when the pictures directory cannot be written, which
        // onShowFileChooser treats as having no camera option.
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wv_web_view != null) {
            // pauseTimers stops JavaScript timers for all WebViews in the process, not only this
            // one; onResume starts them again.
            wv_web_view.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wv_web_view != null) {
            wv_web_view.resumeTimers();
        }
    }

    @Override
    public int getLayoutResource() {
        // This layout must contain the tbc and wv_web_view ids that the injector looks up.
        return R.layout.activity_web;
    }

    /* 点击分享的监听 */
    private void doShareAction(View view) {
        // The first switch builds the share data from commonBean only for the six platform
        // buttons, and closes the dialog for those alone.
        switch (view.getId()) {
            case R.id.qq_friends_type:
            case R.id.qq_zone_type:
            case R.id.tencent_weibo_type:
            case R.id.wechat_friends_type:
            case R.id.wechat_type:
            case R.id.weibo_type:
                dialog.dismiss();
                shareInfoVo = new ShareInfoVo();
                shareInfoVo.setContent(commonBean.getSummary());
                shareInfoVo.setTitle(commonBean.getTitle());
                shareInfoVo.setUrl(commonBean.getDetail_url());
                shareInfoVo.setImgUrl(commonBean.getThumb());
                break;
            default:
                break;
        }
        // shareInfoVo is null until a platform button has been clicked once, so clicks on other
        // dialog views before then share nothing.
        if (shareInfoVo != null) {
            switch (view.getId()) {
                case R.id.qq_friends_type:
                    shareInfoVo.setPlatformName(QQ.NAME);
                    ShareUtil.share(shareInfoVo, mContext);
                    break;
                case R.id.qq_zone_type:
                    shareInfoVo.setPlatformName(QZone.NAME);
                    ShareUtil.share(shareInfoVo, mContext);
                    break;
                case R.id.tencent_weibo_type:
                    shareInfoVo.setPlatformName(TencentWeibo.NAME);
                    ShareUtil.share(shareInfoVo, mContext);
                    break;
                case R.id.wechat_friends_type:
                    // wechat_friends_type maps to WechatMoments and wechat_type maps to Wechat.
                    shareInfoVo.setPlatformName(WechatMoments.NAME);
                    ShareUtil.share(shareInfoVo, mContext);
                    break;
                case R.id.wechat_type:
                    shareInfoVo.setPlatformName(Wechat.NAME);
                    ShareUtil.share(shareInfoVo, mContext);
                    break;
                case R.id.weibo_type:
                    shareInfoVo.setPlatformName(SinaWeibo.NAME);
                    ShareUtil.share(shareInfoVo, mContext);
                    break;
            }
        }
    }

    /* 加需要在JS调用的方法前加注解 */
    @JavascriptInterface
    /* JS 上传文件 - 请求上传 */
    public void uploadFile(final String uploadId) {
        // Bridge methods run on a WebView background thread, so starting the picker activity is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Saved so that onActivityResult can return it as the first argument of
                // uploadCallback.
                id = uploadId;
                Intent intent = new Intent(mContext, PickNetFileActivity.class);
                startActivityForResult(intent, Constant.REQUEST_FOR_FILE);
            }
        });
    }

    /* 加需要在JS调用的方法前加注解 */
    @JavascriptInterface
    /* JS 请求登录 */
    public void enterLoginViewController() {
        // Opens the login screen; this screen stays under it and does not reload when the user
        // comes back.
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    /* 接受PickNetFileActivity及文件选择传回的数据 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The check looks only at resultCode, not requestCode, so any result equal to
        // Constant.RESULT_OF_SUCCES is read as a picked file.
        if (resultCode == Constant.RESULT_OF_SUCCES) {
            FileBean bean = (FileBean) data.getSerializableExtra("FILE");
            // Each value goes in as a quoted JSON string; loadUrl decodes %XX first, so '%' goes in escaped.
            Gson gson = new Gson();
            String args = gson.toJson(id) + "," + gson.toJson(bean.getFilename()) + "," + gson.toJson(bean.getFileext()) + "," + gson.toJson(bean.getFilehash());
            wv_web_view.loadUrl("javascript:uploadCallback(" + args.replace("%", "\\u0025") + ")");
        }

        // The file chooser branches below run for every result, including the upload result above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;
            // results stays null on cancel or for another request code, and a null is still passed
            // to the waiting callback below.
            if (resultCode == RESULT_OK) {
                if (requestCode == IMAGE_CHOOSE_REQUEST_CODE) {
                    if (null == mUploadMessageArray) {
                        return;
                    }
                    // The camera writes to EXTRA_OUTPUT and may return no data, so the path saved
                    // when the chooser opened is used instead.
                    if (data == null) {
                        if (null != mPhotoPath) {
                            results = new Uri[]{Uri.parse(mPhotoPath)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
            }
            // The callback is called once and then cleared, so the next onShowFileChooser does not
            // resolve it a second time.
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(results);
                mUploadMessageArray = null;
            }
        } else {
            if (requestCode == IMAGE_CHOOSE_REQUEST_CODE) {
                if (null == mUploadMessage) {
                    return;
                }
                Uri result;
                // A cancel or an empty result gives null, which ends the page's pending file
                // request without a file.
                if (data == null || resultCode != RESULT_OK) {
                    result = null;
                } else {
                    result = data.getData();
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView's history first and leaves the screen only when there is
        // no page to go back to.
        if (wv_web_view.canGoBack()) {
            wv_web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
