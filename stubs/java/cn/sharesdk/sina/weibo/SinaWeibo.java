/*
 * Stand-in for ShareSDK (a sharing service, not served by any registry): the name of the Sina Weibo
 * platform, as passed to ShareSDK.getPlatform.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
