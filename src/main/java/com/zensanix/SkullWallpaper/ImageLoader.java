/*
 * One process-wide loader. A cache hit returns at once. A miss queues a decode on AsyncTask's
 * shared pool, stores the result in the cache, and posts the callback through a main-looper
 * Handler. The cache is read on the main thread and written on pool threads; LruCache's own
 * locking covers both.
 */
package com.zensanix.SkullWallpaper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images from the app's assets off the main thread and keeps the drawables in a memory
 * cache, so a recycled view that asks again gets its image at once.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Sized in kilobytes: an eighth of what this process may use.
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Counted in kilobytes to match the cache's limit; a bitmap under 1KB counts
                    // as 0.
                    return value.getBitmap().getByteCount() / 1024;
                }
            };

    private ImageLoader(Context context) {
        // Keeps the application's Resources, so the singleton holds no reference to the activity
        // that created it.
        resources = context.getApplicationContext().getResources();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        // Only the first caller's context is used; later calls ignore theirs.
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable of that asset, or null after starting to decode it; the decoded
     * drawable then goes to the callback on the main thread. An asset that cannot be read is not
     * handed on.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two misses on the same path before either finishes each start a decode; the later put
        // replaces the earlier entry.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try (InputStream in = resources.getAssets().open(assetPath)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // On a read failure the callback is never called, so the view keeps its tag
                    // and shows no image.
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                // Cached before the callback is posted, so a request made in between already finds
                // it.
                cache.put(assetPath, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
