/*
 * Stand-in for ShareSDK (a sharing service, not served by any registry): the name of the WeChat friends
 * platform, as passed to ShareSDK.getPlatform.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
