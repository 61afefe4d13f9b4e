/*
 * Stand-in for ShareSDK (a sharing service, not served by any registry): the name of the WeChat moments
 * platform, as passed to ShareSDK.getPlatform.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
