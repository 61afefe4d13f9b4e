/*
 * Application entry point that hands startup to the TalentLike delegate through Tinker's loader.
 * onCreate stores the instance for getInstance, installs a push-notification callback that keeps
 * the latest notification's title, content and custom content in static fields before showing it,
 * then initializes the utility library and turns its logging off. The main-thread handler, thread
 * and thread id are static and fixed when the class is first initialized.
 */
package cn.gov.selladex.talent;

import android.os.Handler;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class TalentApplication extends TinkerApplication {
    private final static String TAG = TalentApplication.class.getCanonicalName();

    /**
     * These three are captured when the class initializes, so they describe the thread that first
     * touches TalentApplication.
     */
    private static Handler mMainThreadHandler = new Handler();
    private static Thread mMainThread = Thread.currentThread();
    private static int mMainThreadId = android.os.Process.myTid();
    private static TalentApplication instance;

    public TalentApplication() {
        // Passes the Tinker flags, the delegate class name, the loader class name and false for
        // the load-verify flag.
        super(ShareConstants.TINKER_ENABLE_ALL, "cn.gov.selladex.talent.TalentLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        // Each notification overwrites the three static fields, so only the most recent one is
        // kept; doNotify then displays it.
        XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
            @Override
            public void handleNotify(XGNotifaction notifaction) {
                //获取标题、内容、自定义内容
                title = notifaction.getTitle();
                content = notifaction.getContent();
                customContent = notifaction.getCustomContent();
                notifaction.doNotify();
            }
        });
        Utils.init(this);
        initLog();
    }

    /**
     * Logging is switched off globally, and messages carry the tag "debug-app".
     */
    public void initLog() {
        LogUtils.getConfig()
                .setLogSwitch(false)
                .setGlobalTag("debug-app");
    }

    public Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }

    public static TalentApplication getInstance() {
        return instance;
    }

    public static int getMainThreadId() {
        return mMainThreadId;
    }

    /**
     * Empty until the first notification arrives.
     */
    private static String title = "";
    public static String getTitle() {
        return title;
    }

    private static String content = "";
    public static String getContent() {
        return content;
    }

    private static String customContent = "";
    public static String getCustomContent() {
        return customContent;
    }
}
