/*
 * Sends one HTTP request whose URL comes from a string resource id, with either form parameters or
 * a JSON body, and screens the text reply before a subclass sees it. excute stores the Context,
 * sets headers, sends a GET or POST with mTextHttpResponseHandler as the callback, and logs the
 * URL and headers. On success the handler parses the reply as CommonResultEvent and calls
 * handlerSuccess only when its code is 0; otherwise it toasts the reply's message. On failure it
 * calls handlerFailure. Both paths log the exchange and read mContext, so excute must run before
 * any reply arrives.
 */
package cn.gov.selladex.talent.Business;

import android.content.Context;
import android.text.TextUtils;

import cn.gov.selladex.talent.Event.CommonResultEvent;
import cn.gov.selladex.talent.Util.HttpUtil;
import cn.gov.selladex.talent.Util.ToastUtil;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dralelin.cancertool.Base.Command;
import com.dralelin.cancertool.Base.HttpType;
import com.dralelin.cancertool.Util.HttpUtils;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

public abstract class BaseBusiness extends Command {

    protected int URLSource;

    protected int type;

    protected HttpType httpType;//网络请求方式
    /**
     * Assigned only in excute. The callbacks and both log helpers dereference it.
     */
    private Context mContext;
    /**
     * POST body used when there are no RequestParams. The json constructor passes null to Command,
     * and that null sends excute down the JSON branch.
     */
    protected String json;//post方式的内容

    public BaseBusiness(int URLSource, RequestParams requestParams, HttpType httpType) {
        super(requestParams);
        this.URLSource = URLSource;
        this.httpType = httpType;
    }

    public BaseBusiness(int URLSource, String json, HttpType httpType) {
        super(null);
        this.URLSource = URLSource;
        this.json = json;
        this.httpType = httpType;
    }


    /**
     * 网络请求的回调
     */
    protected TextHttpResponseHandler mTextHttpResponseHandler = new TextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            handlerFailure(mContext, statusCode, headers, responseString, throwable);
            logFailResponse(URLSource, requestParams, responseString, throwable);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try{
                // For example, a reply with code 3 toasts its msg and never reaches
                // handlerSuccess. A reply with code 0 passes the raw string on for a second,
                // type-specific parse.
                CommonResultEvent event = new Gson().fromJson(responseString, CommonResultEvent.class);
                if (event.getCode() == 0) {
                    handlerSuccess(mContext, statusCode, headers, responseString);
                } else {
                    ToastUtil.show(event.getMsg());
                }
            }catch (Exception exception){
                ToastUtil.show("数据解释失败~");
            }

            logSuccessResponse(URLSource, requestParams, responseString);
        }
    };

    /**
     * 网络请求失败
     * @param context
     * @param statusCode
     * @param headers
     * @param responseString
     * @param throwable
     */
    protected abstract void handlerFailure(Context context, int statusCode, Header[] headers, String responseString, Throwable throwable);

    /**
     * 网络请求成功
     * @param context
     * @param statusCode
     * @param headers
     * @param responseString
     */
    protected abstract void handlerSuccess(Context context, int statusCode, Header[] headers, String responseString);

    @Override
    public void excute(Context context) {
        // Stored first because the response handler and logHeader both read mContext.
        mContext = context;
        HttpUtil.setHeader(mContext);
        // Both GET branches send the same arguments, since requestParams is null in the first one.
        if (httpType == HttpType.Get) {//GET

            if (requestParams == null) {
                HttpUtils.get(context, HttpUtil.appendRequesturl(context, context.getResources().getString(URLSource)), null, mTextHttpResponseHandler);
            } else {
                HttpUtils.get(context, HttpUtil.appendRequesturl(context, context.getResources().getString(URLSource)), requestParams, mTextHttpResponseHandler);
            }
        } else if (httpType == HttpType.Post) {//POST

            // Form parameters win, and the JSON body is used only when params are null.
            if (requestParams != null) {
                HttpUtils.post(context, HttpUtil.appendRequesturl(context, context.getResources().getString(URLSource)), requestParams, mTextHttpResponseHandler);
            } else {
                // If building the UTF-8 JSON entity throws, the stack trace is printed and the
                // post still goes out with a null entity.
                StringEntity se = null;
                try {
                    se = new StringEntity(json, "utf-8");
                    se.setContentEncoding("UTF-8");
                    se.setContentType("application/json");
                } catch (Exception e) {
                    e.printStackTrace();
                    se = null;
                }
                HttpUtils.post(context, HttpUtil.appendRequesturl(context, context.getResources().getString(URLSource)), se, "application/json", mTextHttpResponseHandler);
            }
        }
        // Runs for every httpType, so a type other than Get or Post sends nothing but is still
        // logged.
        logHeader(URLSource, HttpUtils.getAsyncHttpClient().getHeaderString());

    }

    /**
     * 打印Header信息
     * @param urlSource
     * @param headerString
     */
    private void logHeader(int urlSource, String headerString) {
        // Entries are split on commas, then on colons. For example, "token:abc" logs token : abc,
        // while "time:10:20" splits into three parts and logs time with an empty value.
        if (!TextUtils.isEmpty(headerString)) {
            StringBuilder sb = new StringBuilder();
            sb.append(String.format("Url   -> %s\n", HttpUtil.appendRequesturl(mContext, mContext.getResources().getString(urlSource))));
            String[] headStr = headerString.split(",");
            for (String str : headStr) {
                String[] params = str.trim().split(":");
                if (params.length == 2) {
                    sb.append(String.format("Header -> %1$s : %2$s\n", params[0], params[1]));
                }else{
                    sb.append(String.format("Header -> %1$s : %2$s\n", params[0],""));
                }
            }
            LogUtils.v(sb.toString());
        }
    }

    /**
     * 返回数据成功
     * @param URLSource
     * @param requestParams
     * @param responseString
     */
    private void logSuccessResponse(int URLSource, RequestParams requestParams, String responseString) {
        LogUtils.d(buildResponseString(URLSource, requestParams, responseString));
    }

    /**
     * 返回数据失败
     * @param URLSource
     * @param requestParams
     * @param responseString
     * @param throwable
     */
    private void logFailResponse(int URLSource, RequestParams requestParams, String responseString, Throwable throwable) {
        LogUtils.e(buildResponseString(URLSource, requestParams, responseString));
        LogUtils.e(throwable);
    }

    /**
     * 构造返回字符串
     * @param urlSource
     * @param requestParams
     * @param responseString
     * @return
     */
    private String buildResponseString(int urlSource, RequestParams requestParams, String responseString) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("Url   -> %s\n", HttpUtil.appendRequesturl(mContext, mContext.getResources().getString(urlSource))));
        // Split on & and then on =, so page=1&cate= logs page : 1 and logs cate with an empty
        // value, since the trailing = leaves only one part.
        if (requestParams != null && !TextUtils.isEmpty(requestParams.toString())) {
            String[] params = requestParams.toString().split("&");
            for (String temp : params) {
                String[] tempstring = temp.split("=");
                if (tempstring.length == 2) {
                    sb.append(String.format("Param -> %1$s : %2$s\n", tempstring[0], tempstring[1]));
                }else{
                    sb.append(String.format("Param -> %1$s : %2$s\n", tempstring[0], ""));
                }
            }
        }
        sb.append(String.format("Result  -> %s", responseString));
        return sb.toString();
    }
}
