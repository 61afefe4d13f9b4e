/*
 * Builds request URLs by prefixing the host string resource, and sets default headers for app id,
 * auth token, version and client id on the shared async HTTP client.
 */
package cn.gov.selladex.talent.Util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import cn.gov.selladex.talent.Constant.UserInfo;
import cn.gov.selladex.talent.R;
import cn.gov.selladex.talent.TalentApplication;

import com.dralelin.cancertool.Util.HttpUtils;

public class HttpUtil {
    /**
     * 接口地址拼接
     */
    public static String appendRequesturl(Context context, @StringRes int... resourceId){
        StringBuffer requestUrlBuf =new StringBuffer();
        requestUrlBuf.append(context.getString(R.string.host));
        // Each resource string is appended in order right after the host, with no separator added
        // between parts.
        for (int i: resourceId
             ) {
            requestUrlBuf.append(context.getString(i));
        }
        return requestUrlBuf.toString();
    }

    /**
     * 接口地址拼接
     */
    public static String appendRequesturl(Context context, String... str){
        StringBuffer requestUrlBuf =new StringBuffer();
        requestUrlBuf.append(context.getString(R.string.host));
        // Same as the overload above, but the parts are literal strings rather than resource ids.
        for (String s: str
                ) {
            requestUrlBuf.append(s);
        }
        return requestUrlBuf.toString();
    }

    /**
     * 设置header
     */
    public static void setHeader(Context context){
        // The headers are set on the shared client returned by HttpUtils, so they apply to its
        // later requests, not only to one call.
        HttpUtils.getAsyncHttpClient().addHeader("App-id", "2");
        HttpUtils.getAsyncHttpClient().addHeader("Auth", UserInfo.getmAuth());
        HttpUtils.getAsyncHttpClient().addHeader("Version",String.valueOf(PhoneUtil.getVersionName(context)));
        // Without READ_PHONE_STATE the client id is the ANDROID_ID; with it, the IMEI from
        // PhoneUtil is sent instead.
        if(ContextCompat.checkSelfPermission(TalentApplication.getInstance(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            HttpUtils.getAsyncHttpClient().addHeader("Client-id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }else{
            HttpUtils.getAsyncHttpClient().addHeader("Client-id", PhoneUtil.getIMEI(context));
        }
    }
}
