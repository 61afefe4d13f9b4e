/*
 * Stand-in for ShareSDK (a sharing service, not served by any registry): the name of the QQ
 * platform, as passed to ShareSDK.getPlatform.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
