// Stand-in for xUtils 2's BitmapUtils (library not served): loads an image from a URL (kept in a disk cache) or a file path on a background thread and shows it in an ImageView.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);

    private final File cacheDir;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public BitmapUtils(Context context) {
        cacheDir = new File(context.getCacheDir(), "xBitmapCache");
    }

    public void display(final ImageView imageView, final String uri, final BitmapDisplayConfig config) {
        POOL.execute(() -> {
            // Each call downloads or reads the image and decodes it again at full size, because
            // this stub keeps no bitmap memory cache and does not scale the image down to the
            // view, unlike xUtils, which does both.
            final Bitmap bitmap = load(uri);
            main.post(() -> {
                if (cancelled) {
                    return;
                }
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    if (config.getAnimation() != null) {
                        imageView.startAnimation(config.getAnimation());
                    }
                } else if (config.getLoadFailedDrawable() != null) {
                    imageView.setImageDrawable(config.getLoadFailedDrawable());
                }
            });
        });
    }

    /** Images of pending display calls are no longer shown. */
    public void cancel() {
        cancelled = true;
    }

    public void clearCache() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /** null when the image cannot be had or decoded. */
    private Bitmap load(String uri) {
        if (uri == null) {
            return null;
        }
        if (!uri.startsWith("http")) {
            return decode(uri);
        }
        File file = new File(cacheDir, Integer.toHexString(uri.hashCode()));
        if (!file.exists()) {
            File part = new File(cacheDir, file.getName() + ".part");
            try {
                cacheDir.mkdirs();
                HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
                c.setConnectTimeout(15 * 1000);
                c.setReadTimeout(15 * 1000);
                InputStream in = c.getInputStream();
                OutputStream out = new FileOutputStream(part);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                out.close();
                in.close();
                c.disconnect();
                part.renameTo(file);
            } catch (Exception e) {
                part.delete();
                return null;
            }
        }
        Bitmap bitmap = decode(file.getPath());
        if (bitmap == null) {
            file.delete();
        }
        return bitmap;
    }

    private static Bitmap decode(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
