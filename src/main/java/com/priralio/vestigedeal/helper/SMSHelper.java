package com.priralio.vestigedeal.helper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The type Sms helper.
 */
public class SMSHelper {

    private static final String BASE_URL = "http://sms6.rmlconnect.net:8080/bulksms/bulksms?username=" + "YOUR_SMS_USER" + "&password=" + "YOUR_SMS_PASSWORD" + "&type=0&dlr=1&";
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
        String absoluteUrl = getAbsoluteUrl(url);
        // only the relative part is logged, the base url carries the credentials
        Logger.error("urltosend", url);
        client.post(absoluteUrl, params, responseHandler);
    }
}
