package cn.gov.selladex.talent.Util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.regex.Pattern;

/**
 * App version, device id and phone number checks.
 */
public class PhoneUtil {

    /* 11 digits: 1, then 3-9, then nine more */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * versionName of this app, or "" if it can't be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName can be absent from the manifest, so null also becomes "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * versionCode of this app, or 0 if it can't be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The device id, or "" where the system refuses it (no READ_PHONE_STATE, or Android 10 and
     * later for ordinary apps).
     */
    public static String getIMEI(Context context) {
        try {
            // getDeviceId can also return null where no id exists, so callers may get null as well
            // as "".
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Whether the text is an 11-digit mainland China mobile number.
     */
    public static boolean isMobile(String mobile) {
        // Null gives false rather than an exception. Spaces or dashes make the match fail.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // The exception is checked; for the app's own package it is not expected.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
