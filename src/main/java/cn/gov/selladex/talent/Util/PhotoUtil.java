package cn.gov.selladex.talent.Util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.gov.selladex.talent.Constant.Constant;

/**
 * Hands a picture to the system crop screen. The result comes back to the activity under
 * Constant.REQUEST_FOR_CUT (6), the cropped bitmap in the "data" extra, as the callers read it.
 */
public class PhotoUtil {

    /**
     * Square crop for the avatar, returned at 300 x 300.
     */
    public static void crop(Activity activity, Uri uri) {
        Intent intent = cropIntent(uri);
        // A 1:1 aspect locks the crop box to a square. The output size fixes the returned bitmap
        // at 300 x 300.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        start(activity, intent);
    }

    /**
     * Free crop (any aspect) for an attached picture.
     */
    public static void crop2(Activity activity, Uri uri) {
        // Without aspect or output extras, the crop app chooses the shape and the size of the
        // returned bitmap.
        start(activity, cropIntent(uri));
    }

    private static Intent cropIntent(Uri uri) {
        // If no activity handles this action, startActivityForResult throws
        // ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read a content uri it could not open with its own rights.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The callers read the bitmap from the result's "data" extra.
        intent.putExtra("return-data", true);
        return intent;
    }

    private static void start(Activity activity, Intent intent) {
        // The result goes to the activity's onActivityResult, not to a fragment's.
        activity.startActivityForResult(intent, Constant.REQUEST_FOR_CUT);
    }
}
