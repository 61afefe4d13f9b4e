/*
 * Application-like delegate that Tinker creates from the name passed in TalentApplication's
 * constructor. When the base context is attached it installs Tinker through Bugly's Beta, and in
 * onCreate it sets the upgrade and hotfix options, then initializes Bugly. Lifecycle registration
 * is forwarded to the real Application, since this class is not one.
 */
package cn.gov.selladex.talent;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class TalentLike extends DefaultApplicationLike {

    public TalentLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                      long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        // Tinker is installed only after the base context is attached by super.
        super.onBaseContextAttached(base);
        // 安装tinker
        Beta.installTinker(this); //调用接口bugly
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every Beta option is assigned before Bugly.init, so all are set when Bugly starts; they
        // enable Wi-Fi auto download, hotfix, automatic patch download and apply, and a restart
        // prompt.
        Beta.smallIconId = R.drawable.ic_cloud_download_white_18dp;
        Beta.largeIconId = R.mipmap.ic_launcher;
        Beta.autoDownloadOnWifi = true;
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canAutoPatch = true;
        Beta.canNotifyUserRestart = true;
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", true);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
}
