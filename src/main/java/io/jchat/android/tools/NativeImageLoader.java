package io.jchat.android.tools;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The chat module's memory cache of decoded pictures (avatars), an eighth of the heap at most.
 */
public class NativeImageLoader {
    private static NativeImageLoader instance;
    private final LruCache<String, Bitmap> mMemoryCache;

    private NativeImageLoader() {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized NativeImageLoader getInstance() {
        if (instance == null) {
            instance = new NativeImageLoader();
        }
        return instance;
    }

    /** Drops every cached picture, as when the user logs out. */
    public void releaseCache() {
        mMemoryCache.evictAll();
    }
}
