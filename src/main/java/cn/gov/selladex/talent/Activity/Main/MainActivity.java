package cn.gov.selladex.talent.Activity.Main;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.gov.selladex.talent.Constant.Constant;
import cn.gov.selladex.talent.Constant.UserInfo;
import cn.gov.selladex.talent.Controller.CommonController;
import cn.gov.selladex.talent.Event.LoginEvent;
import cn.gov.selladex.talent.Event.VersionEvent;
import cn.gov.selladex.talent.Fragment.main.ApplyFragment;
import cn.gov.selladex.talent.Fragment.main.HomeFragment;
import cn.gov.selladex.talent.Fragment.main.MessageFragment;
import cn.gov.selladex.talent.Fragment.main.MineFragment;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.Util.PhoneUtil;
import cn.gov.selladex.talent.Util.ToastUtil;
import cn.gov.selladex.talent.View.DefinedDialog;

import com.dralelin.cancertool.Base.BaseActivity;
import com.dralelin.download_library.bean.DownloadInfo;
import com.dralelin.download_library.bussiness.DralelinDownloadBussiness;
import com.dralelin.download_library.controller.IDownloadListener;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * 主界面: the four tabs (首页, 申报通知, 通知公告, 我的) over a bottom bar. It restores the saved
 * user, keeps the user on every login, and checks for a newer version of the app at start.
 */
public class MainActivity extends BaseActivity {
    private static final int TAB_HOME = 0;
    private static final int TAB_APPLY = 1;
    private static final int TAB_MESSAGE = 2;
    private static final int TAB_MINE = 3;
    /* Fragment tags, in tab order; they find the fragments again after a recreation */
    private static final String[] TAGS = {"home", "apply", "message", "mine"};
    /* Text colour of the tabs that are not selected */
    private static final int TAB_COLOR_NORMAL = Color.parseColor("#666666");

    /* 底部标签 */
    private TextView[] tabViews;
    /* 各标签页, created when their tab is first selected */
    private Fragment[] fragments = new Fragment[4];
    /* 当前标签 */
    private int currentTab = -1;
    /* 控制器 */
    private CommonController commonController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments read UserInfo when they start, so the saved user is restored first.
        UserInfo.UserInfoInit();
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        // The reply arrives as VersionEvent.
        commonController.checkVersion();
    }

    private void init() {
        commonController = new CommonController(mContext);
        tabViews = new TextView[]{
                (TextView) findViewById(R.id.tv_main_home),
                (TextView) findViewById(R.id.tv_main_apply),
                (TextView) findViewById(R.id.tv_main_message),
                (TextView) findViewById(R.id.tv_main_mine)};
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // After a recreation the fragment manager has already restored the added fragments.
            fragments[i] = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
        }
        selectTab(TAB_HOME);
    }

    /**
     * Shows the fragment of the given tab (adding it the first time) and hides the others.
     */
    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.fl_main_content, fragments[index], TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        currentTab = index;

        int checkedColor = ContextCompat.getColor(mContext, R.color.colorHomeBlu);
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(i == index ? checkedColor : TAB_COLOR_NORMAL);
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_APPLY:
                return new ApplyFragment();
            case TAB_MESSAGE:
                return new MessageFragment();
            case TAB_MINE:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    /**
     * Every login and every registration posts a LoginEvent; the user is kept in memory and in
     * the preferences, so it is still logged in after a restart. LoginActivity and
     * LoginRegisterActivity handle the same event for their own screens.
     */
    public void onEventMainThread(LoginEvent event) {
        UserInfo.initialise(event);
        UserInfo.userInfoInit(event);
        MineFragment mineFragment = (MineFragment) fragments[TAB_MINE];
        if (mineFragment != null && mineFragment.getView() != null) {
            mineFragment.refresh();
            // The reply (MineList*Event) fills the menu of the new user.
            commonController.getMineList();
        }
    }

    /**
     * Offers the update when the server knows a newer version than the installed one.
     */
    public void onEventMainThread(VersionEvent event) {
        if (event.getData() == null || event.getData().getVersion() <= PhoneUtil.getVersionCode(mContext)) {
            return;
        }
        final int version = event.getData().getVersion();
        final String url = event.getData().getUrl();
        DefinedDialog dialog = DefinedDialog.newInstance("发现新版本 " + event.getData().getVersion_name(),
                event.getData().getContent(), "立即更新", "以后再说");
        dialog.setPositiveListener(new DefinedDialog.PositiveListener() {
            @Override
            public void OnClick() {
                downloadApp(url, version);
            }
        });
        // The reply may come while another screen is on top; the dialog then shows when this
        // screen is back.
        getFragmentManager().beginTransaction().add(dialog, "version").commitAllowingStateLoss();
    }

    /**
     * Downloads the package into the app's own directory and opens it for installation.
     */
    private void downloadApp(String url, int version) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        final File apkFile = new File(dir, "talent_" + version + ".apk");
        ToastUtil.show("正在下载新版本");
        DralelinDownloadBussiness.getInstance().downLoadApp(new IDownloadListener() {
            @Override
            public void onLoading(int status, DownloadInfo info) {
            }

            @Override
            public void onSuccess(int status, DownloadInfo info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        installApp(apkFile);
                    }
                });
            }

            @Override
            public void onFailure(int status, DownloadInfo info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("新版本下载失败");
                    }
                });
            }
        }, url, apkFile.getAbsolutePath(), false, version, false);
    }

    private void installApp(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * MineFragment starts login (request 1) and the account screen (request 3) from here. When
     * they return, the 我的 tab shows the current user, or the logged-out header after a logout.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != Constant.REQUEST_FOR_LOGIN && requestCode != Constant.REQUEST_FOR_EDIT) {
            return;
        }
        MineFragment mineFragment = (MineFragment) fragments[TAB_MINE];
        if (mineFragment == null) {
            return;
        }
        if (!TextUtils.isEmpty(UserInfo.getmAuth())) {
            if (mineFragment.getView() != null) {
                mineFragment.refresh();
            }
        } else if (requestCode == Constant.REQUEST_FOR_EDIT) {
            resetMineFragment(mineFragment);
        }
    }

    /**
     * MineFragment has no way back to its logged-out look, so a new one replaces it; it starts
     * from the layout's logged-out header and asks for nothing.
     */
    private void resetMineFragment(MineFragment oldFragment) {
        // MineFragment registers itself with EventBus and never unregisters.
        if (EventBus.getDefault().isRegistered(oldFragment)) {
            EventBus.getDefault().unregister(oldFragment);
        }
        MineFragment newFragment = new MineFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(oldFragment);
        transaction.add(R.id.fl_main_content, newFragment, TAGS[TAB_MINE]);
        if (currentTab != TAB_MINE) {
            transaction.hide(newFragment);
        }
        transaction.commit();
        fragments[TAB_MINE] = newFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }
}
