/*
 * Stand-in for ShareSDK (a sharing service, not served by any registry): the name of the QQ Zone
 * platform, as passed to ShareSDK.getPlatform.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
