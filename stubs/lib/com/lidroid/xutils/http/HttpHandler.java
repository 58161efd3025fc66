// Stand-in for xUtils 2's HttpHandler (library not served): one request, run on a background thread, its results handed to the callback on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {

    private final String method;
    private final String url;
    /** Where a download goes; null reads the body as text. */
    private final File target;
    private final boolean autoResume;
    private final int timeout;
    private final RequestCallBack<T> callBack;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpHandler(String method, String url, File target, boolean autoResume, int timeout,
                       RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.timeout = timeout;
        this.callBack = callBack;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
        main.post(() -> callBack.onCancelled());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        post(() -> callBack.onStart());
        try {
            // This stub makes a single attempt and reports any failure at once, unlike xUtils,
            // whose HttpUtils retries a failed request (three times by default).
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            c.setRequestMethod(method);
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            long done = 0;
            // 断点续传: ask only for the bytes the file does not have yet
            if (target != null && autoResume && target.exists()) {
                done = target.length();
                c.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = c.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code + " " + c.getResponseMessage());
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                done = 0;
            }
            long length = c.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            OutputStream out = target != null ? new FileOutputStream(target, done > 0) : new ByteArrayOutputStream();
            InputStream in = c.getInputStream();
            byte[] buf = new byte[8192];
            long lastReport = 0;
            int n;
            while (!cancelled && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= 300) {
                    lastReport = now;
                    loading(total, done);
                }
            }
            in.close();
            out.close();
            c.disconnect();
            if (cancelled) {
                return;
            }
            loading(total, done);
            Object result = target != null ? target
                    : new String(((ByteArrayOutputStream) out).toByteArray(), charset(c.getContentType()));
            final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
            post(() -> callBack.onSuccess(info));
        } catch (Exception e) {
            final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
            final String msg = e.getMessage();
            post(() -> callBack.onFailure(error, msg));
        }
    }

    private void loading(final long total, final long current) {
        post(() -> callBack.onLoading(total, current, false));
    }

    /** Runs on the main thread, unless the request has been cancelled by then. */
    private void post(final Runnable r) {
        main.post(() -> {
            if (!cancelled) {
                r.run();
            }
        });
    }

    private static String charset(String contentType) {
        int i = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
        return i < 0 ? "UTF-8" : contentType.substring(i + 8).split(";")[0].trim();
    }
}
