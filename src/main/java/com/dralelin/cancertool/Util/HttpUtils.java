/*
 * Sends the app's HTTP requests through one HeaderAsyncHttpClient built when the class loads. The
 * static get and post helpers hand their arguments straight to that shared client, so a header
 * added through getAsyncHttpClient() goes out with every later request. The client subclass
 * records each header as it is added, so getHeaderString can list the headers the client was
 * given.
 */
package com.dralelin.cancertool.Util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One shared AsyncHttpClient for the whole app.
 */
public class HttpUtils {

    /**
     * Built once and never replaced, so every caller shares its headers and settings.
     */
    private static final HeaderAsyncHttpClient client = new HeaderAsyncHttpClient();

    public static HeaderAsyncHttpClient getAsyncHttpClient() {
        return client;
    }

    /**
     * The context groups the request in the client, so AsyncHttpClient's cancelRequests(context)
     * can stop it with the others from that context.
     */
    public static RequestHandle get(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return client.get(context, url, params, responseHandler);
    }

    public static RequestHandle post(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return client.post(context, url, params, responseHandler);
    }

    /**
     * Posts the entity as it is, under the given content type, instead of encoding RequestParams.
     */
    public static RequestHandle post(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        return client.post(context, url, entity, contentType, responseHandler);
    }

    /**
     * An AsyncHttpClient that also remembers the headers given to addHeader, for logging.
     */
    public static class HeaderAsyncHttpClient extends AsyncHttpClient {

        /**
         * Keyed by header name, so adding a name again replaces its value but keeps its first
         * position: A:1, B:2, then A:3 lists as "A:3, B:2".
         */
        private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();

        @Override
        public void addHeader(String header, String value) {
            // The super call comes first so the header is sent whether or not it is logged.
            super.addHeader(header, value);
            // The map is locked here and in getHeaderString, so a listing never reads it while a
            // put is half done.
            synchronized (mHeaders) {
                mHeaders.put(header, value);
            }
        }

        /**
         * The headers in the order first added, as "Name:value, Name:value" (a null value is
         * written empty).
         */
        public String getHeaderString() {
            StringBuilder sb = new StringBuilder();
            synchronized (mHeaders) {
                for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                    // The separator goes before every entry but the first, so there is no trailing
                    // ", ".
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(entry.getKey()).append(':');
                    if (entry.getValue() != null) {
                        sb.append(entry.getValue());
                    }
                }
            }
            return sb.toString();
        }
    }
}
