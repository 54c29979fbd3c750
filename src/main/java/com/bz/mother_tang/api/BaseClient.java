/*
 * Builds full server URLs and sends GET and POST requests through one shared asynchronous HTTP
 * client, logging each call's method and path.
 */
package com.bz.mother_tang.api;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class BaseClient {

    /**
     * Server address pattern; %s is replaced by the API path.
     */
    public static final String SERVER = System.getProperty("mother_tang.server", "http://203.0.113.10:8080");
    /**
     * The %s receives the API path, so "mobileapi/login" becomes SERVER +
     * "/Mother_Tang/mobileapi/login".
     */
    private static String baseUrl = SERVER + "/Mother_Tang/%s";
    public static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Must stay declared after client because static fields initialize in textual order; this
     * constructor sets the timeout on client, which would still be null if declared later.
     */
    private static final BaseClient instance = new BaseClient();

    public BaseClient() {
        client.setTimeout(30 * 1000);
    }

    public static String buildUrl(String url) {
        url = String.format(baseUrl, url);
        Log.d("BASE_CLIENT", "request:" + url);
        return url;
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        client.get(buildUrl(url), params, responseHandler);
        // Logs only the relative path, right after the asynchronous request is queued, not its
        // outcome.
        log("GET " + url);

    }

    public static void log(String log) {
        Log.d("BaseApi", log);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(buildUrl(url), params, handler);
        log("POST " + url);
    }

}
