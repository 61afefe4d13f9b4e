package cn.gov.selladex.talent.job;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.gov.selladex.talent.Activity.Login.LoginActivity;
import cn.gov.selladex.talent.Activity.Main.GuideActivity;
import cn.gov.selladex.talent.Activity.Main.PickNetFileActivity;
import cn.gov.selladex.talent.Activity.Web.AcountWebActivity;
import cn.gov.selladex.talent.Activity.Web.WebActivity;
import cn.gov.selladex.talent.AppTestBase;
import cn.gov.selladex.talent.EventBean.CommonBean;
import cn.gov.selladex.talent.EventBean.FileBean;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.View.HomeBanner;
import cn.gov.selladex.talent.View.HomePanePage;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dralelin.cancertool.Widget.PullToRefreshView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Map;

import static cn.gov.selladex.talent.LibraryExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebLibraryTest extends AppTestBase {
    private static final String PAGE = "http://127.0.0.1:18080/page/news/1";

    private static CommonBean news() {
        CommonBean news = bean("松山湖人才驿站正式启用", "news/1");
        news.setSummary("详情请点击查看全文。");
        news.setCan_share("1");
        return news;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get();
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv_web_view));
    }

    @Test
    public void pageLoadsWithHeadersAndShares() throws Exception {
        String auth = loginAs(PERSON).getData().getAuth();
        WebActivity page = open(WebActivity.class, new Intent().putExtra("COMMON_BEAN", news()));
        assertEquals(PAGE, web(page).getLastLoadedUrl());
        Map<String, String> headers = web(page).getLastAdditionalHttpHeaders();
        assertEquals("2", headers.get("App-id"));
        assertEquals(auth, headers.get("Auth"));
        assertEquals("1", headers.get("Version"));
        assertEquals("1", headers.get("Client-id"));

        page.findViewById(R.id.tbc_right2_image).performClick();
        page.getWindow().getDecorView().findViewById(R.id.wechat_type).performClick();
        Platform.ShareParams shared = ShareSDK.getLastShareParams();
        assertEquals(Wechat.NAME, ShareSDK.getLastSharedPlatform().getName());
        assertEquals("松山湖人才驿站正式启用", shared.getTitle());
        assertEquals("详情请点击查看全文。", shared.getText());
        assertEquals(PAGE, shared.getUrl());
        assertEquals("http://127.0.0.1:18080/img/news_1.png", shared.getImageUrl());
    }

    @Test
    public void pageLinksCarryHeadersOnlyOnItsSite() {
        WebActivity page = open(WebActivity.class, new Intent().putExtra("COMMON_BEAN", news()));
        WebView view = (WebView) page.findViewById(R.id.wv_web_view);
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1:18080/page/news/2"));
        assertEquals("2", web(page).getLastAdditionalHttpHeaders().get("App-id"));
        web(page).getWebViewClient().shouldOverrideUrlLoading(view, "http://other.invalid/x");
        assertEquals("http://127.0.0.1:18080/page/news/2", web(page).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.invalid/x", browser.getDataString());
    }

    @Test
    public void jsUploadFileAndLogin() {
        WebActivity page = open(WebActivity.class, new Intent().putExtra("COMMON_BEAN", news()));
        page.uploadFile("12");
        ShadowActivity shadow = shadowOf(page);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PickNetFileActivity.class.getName(), pick.getComponent().getClassName());
        FileBean file = new Gson().fromJson("{filename:\"O'Brien简历100%\",fileext:'pdf',filehash:'ab12'}", FileBean.class);
        shadow.receiveResult(pick, 1, new Intent().putExtra("FILE", file));
        assertEquals("javascript:uploadCallback(\"12\",\"O\\u0027Brien简历100\\u0025\",\"pdf\",\"ab12\")",
                web(page).getLastLoadedUrl());

        page.enterLoginViewController();
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fileChooserAnswersThePage() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        WebActivity page = open(WebActivity.class, new Intent().putExtra("COMMON_BEAN", news()));
        WebView view = (WebView) page.findViewById(R.id.wv_web_view);
        final Uri[][] first = {{Uri.EMPTY}};
        final Uri[][] second = {null};
        web(page).getWebChromeClient().onShowFileChooser(view, new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                first[0] = value;
            }
        }, null);
        web(page).getWebChromeClient().onShowFileChooser(view, new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                second[0] = value;
            }
        }, null);
        assertNull(first[0]);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(200, chooser.requestCode);
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("*/*", content.getType());
        Intent capture = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Uri picked = Uri.parse("content://media/external/file/7");
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, second[0]);
    }

    @Test
    public void accountAndGuidePages() {
        String url = "http://127.0.0.1:18080/page/panel/files";
        AcountWebActivity account = open(AcountWebActivity.class, new Intent().putExtra("URL", url));
        assertEquals(url, web(account).getLastLoadedUrl());
        assertEquals("2", web(account).getLastAdditionalHttpHeaders().get("App-id"));
        assertFalse(account.findViewById(R.id.tbc_right2_image).isShown());
        assertTrue(open(AcountWebActivity.class, new Intent()).isFinishing());

        GuideActivity guide = open(GuideActivity.class, new Intent());
        assertEquals("http://127.0.0.1:18080/page/guide", web(guide).getLastLoadedUrl());
    }

    @Test
    public void libraryControls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] refreshed = {0};
        PullToRefreshView pull = pullAndRelease(activity, new PullToRefreshView.OnRefreshListener() {
            public void onRefresh() {
                refreshed[0]++;
            }
        });
        assertEquals(1, refreshed[0]);
        assertEquals(pull.getTotalDragDistance(), pull.getChildAt(1).getTop());
        assertNotNull(pull.getAnimation());
        stopRefreshing(pull);
        assertEquals(0, pull.getChildAt(1).getTop());
        assertNull(pull.getAnimation());

        HomeBanner banner = banner(activity, Arrays.asList(bean("驿站启用", "news/1"), bean("人才认定", "news/2")));
        assertEquals(Arrays.asList("驿站启用", "1/2"), shownTexts(banner));
        ((ViewPager) banner.findViewById(R.id.vp_home_banner)).setCurrentItem(1);
        assertEquals(Arrays.asList("人才认定", "2/2"), shownTexts(banner));
        HomePanePage pane = pane(activity, Arrays.asList(bean("办事指南", "news/3"), bean("政策解读", "news/4")));
        assertEquals(Arrays.asList("办事指南", "政策解读"), shownTexts(pane));
        pane.findViewById(R.id.ll_2).performClick();
        Intent row = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), row.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/page/news/4",
                ((CommonBean) row.getSerializableExtra("COMMON_BEAN")).getDetail_url());
    }
}
