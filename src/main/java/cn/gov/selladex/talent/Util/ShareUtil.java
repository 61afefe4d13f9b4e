/*
 * Shares content through ShareSDK. share fills the share params from a ShareInfoVo and sends them
 * to the platform named in it. A new ShareUtil instance is set as that platform's listener and
 * shows a toast on success, failure or cancel.
 */
package cn.gov.selladex.talent.Util;

import android.content.Context;

import cn.gov.selladex.talent.EventBean.ShareInfoVo;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 分享逻辑
 */
public class ShareUtil implements PlatformActionListener {

    public static void share(ShareInfoVo shareInfoVo, Context context) {
        // The progress toast is shown before the SDK is initialised, so it appears even if the
        // share then fails.
        ToastUtil.show("正在分享中，请稍候");
        ShareSDK.initSDK(context);
        Platform platform=ShareSDK.getPlatform(context,shareInfoVo.getPlatformName());
        Platform.ShareParams shareParams=new Platform.ShareParams();
        shareParams.setTitle(shareInfoVo.getTitle());
        shareParams.setText(shareInfoVo.getContent());
        shareParams.setUrl(shareInfoVo.getUrl());
        // The same URL serves as both the link and the title link.
        shareParams.setTitleUrl(shareInfoVo.getUrl());
        shareParams.setImageUrl(shareInfoVo.getImgUrl());

        shareParams.setShareType(4);
        // The platform reports the share's outcome to the callbacks below.
        platform.setPlatformActionListener(new ShareUtil());
        platform.share(shareParams);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.show("分享成功！");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.show("分享失败！");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.show("分享取消！");
    }
}
