/*
 * Stand-in for ShareSDK (a sharing service, not served by any registry): the name of the Tencent Weibo
 * platform, as passed to ShareSDK.getPlatform.
 */
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
    public static final String NAME = "TencentWeibo";
}
