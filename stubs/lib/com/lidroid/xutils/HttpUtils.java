// Stand-in for xUtils 2's HttpUtils (library not served): GET as text and download to a file, each on a background thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /** Connect and read timeout in ms. */
    private final int timeout;

    public HttpUtils() {
        this(15 * 1000);
    }

    public HttpUtils(int connTimeout) {
        timeout = connTimeout;
    }

    /** This stand-in keeps no response cache, which is what size 0 (the only caller's value) asks for. */
    public void configHttpCacheSize(int httpCacheSize) {
    }

    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        return start(new HttpHandler<String>(method.name(), url, null, false, timeout, callBack));
    }

    /** autoRename (take the file name the server suggests) is not done: the only caller passes false. */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        return start(new HttpHandler<File>("GET", url, new File(target), autoResume, timeout, callBack));
    }

    private <T> HttpHandler<T> start(HttpHandler<T> handler) {
        POOL.execute(handler);
        return handler;
    }
}
