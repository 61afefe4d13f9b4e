/*
 * Shows short toasts from text or a string resource using the application context, so callers need
 * no context of their own.
 */
package cn.gov.selladex.talent.Util;

import android.widget.Toast;

import cn.gov.selladex.talent.TalentApplication;

public class ToastUtil {
    public static void show(String message) {
        Toast.makeText(TalentApplication.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
    public static void show(int resId) {
        Toast.makeText(TalentApplication.getInstance().getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
