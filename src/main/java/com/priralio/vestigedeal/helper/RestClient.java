package com.priralio.vestigedeal.helper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.Base64;
import com.loopj.android.http.RequestParams;

/**
 * The type Rest client.
 */
public class RestClient {

    private static final String BASE_URL = "https://api.example/";
    private static final String BASIC_AUTH_USER = "Administrator";
    private static final String BASIC_AUTH_PWD = "YOUR_PASSWORD";
    static final int DEFAULT_TIMEOUT = 60 * 1000;

    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Gets absolute url.
     *
     * @param relativeUrl the relative url
     * @return the absolute url
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return ServerUrl.of(BASE_URL) + relativeUrl;
    }

    /**
     * Get.
     *
     * @param url             the url
     * @param params          the params
     * @param responseHandler the response handler
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        url = getAbsoluteUrl(url);
        client.addHeader("Authorization", "Basic " + Base64.encodeToString((BASIC_AUTH_USER + ":" + BASIC_AUTH_PWD).getBytes(), Base64.NO_WRAP));
        client.setTimeout(DEFAULT_TIMEOUT);

        client.get(url, params, responseHandler);
    }

    /**
     * Post.
     *
     * @param url             the url
     * @param params          the params
     * @param responseHandler the response handler
     */
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        url = getAbsoluteUrl(url);
        client.addHeader("Authorization", "Basic " + Base64.encodeToString((BASIC_AUTH_USER + ":" + BASIC_AUTH_PWD).getBytes(), Base64.NO_WRAP));
        client.setTimeout(DEFAULT_TIMEOUT);

        client.post(url, params, responseHandler);
    }
}
