package cn.gov.selladex.talent.Util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for a runtime permission named by a request code. The answer of the system goes to the
 * activity's onRequestPermissionsResult under the same code.
 */
public class PermissionUtils {

    /* 读取手机状态 (device id) */
    public static final int CODE_READ_PHONE_STATE = 2;

    /**
     * Calls grant.onPermissionGranted at once when the permission is held already, otherwise
     * asks the user. grant may be null; unknown codes do nothing.
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        // An unknown code maps to no permission and returns before anything is asked.
        String permission = getPermission(requestCode);
        if (activity == null || permission == null) {
            return;
        }
        // If the permission is already held, no dialog appears and onRequestPermissionsResult is
        // not called for this request.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (grant != null) {
                grant.onPermissionGranted(requestCode);
            }
        } else {
            // The answer arrives later, only at the activity, under requestCode. grant is not
            // called on this path.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * To support another permission, add a code constant and a case here that returns its
     * permission.
     */
    private static String getPermission(int requestCode) {
        switch (requestCode) {
            case CODE_READ_PHONE_STATE:
                return Manifest.permission.READ_PHONE_STATE;
            default:
                return null;
        }
    }

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }
}
