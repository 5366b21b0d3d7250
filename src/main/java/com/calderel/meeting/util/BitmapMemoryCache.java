/*
 * In-memory Bitmap cache for Volley's ImageLoader, backed by an LruCache whose budget is counted
 * in bitmap bytes.
 */
package com.calderel.meeting.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapMemoryCache implements ImageLoader.ImageCache {

    /**
     * Budget is 10485760 bytes; e.g. a bitmap with 4000 row bytes and a height of 1000 counts
     * 4000000, so adding a third such bitmap evicts the least recently used one.
     */
    private LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(1024 * 1024 * 10) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmapSize(key, bitmap);
        }

        protected int bitmapSize(String key, Bitmap bitmap) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    };

    @Override
    public Bitmap getBitmap(String key) {
        return bitmapCache.get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        bitmapCache.put(key, bitmap);
    }
}
