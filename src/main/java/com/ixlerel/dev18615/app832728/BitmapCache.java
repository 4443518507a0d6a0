/*
 * Process-wide LRU cache of decoded photo drawables, keyed by asset path and limited to an eighth
 * of the heap. A miss in get starts the given load task; that task stores the result through put
 * and binds it to the view itself.
 */
package com.ixlerel.dev18615.app832728;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/** The app's photos decoded so far, kept in memory by asset path for the next bind. */
public class BitmapCache {
    /**
     * A lazy singleton, created on first use under the class lock and kept for the life of the
     * process.
     */
    private static BitmapCache instance;

    private final LruCache<String, BitmapDrawable> drawables;

    private BitmapCache() {
        // an eighth of the heap, in kilobytes
        int size = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        drawables = new LruCache<String, BitmapDrawable>(size) {
            @Override
            protected int sizeOf(String key, BitmapDrawable drawable) {
                // The size must be in the same unit as the limit, kilobytes, or the budget would
                // be counted wrong; a 1000×1000 ARGB bitmap counts as 3906.
                return drawable.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * The context is not used; the parameter only matches the call sites.
     */
    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /** The cached drawable of key; null when it is not loaded yet, and then task loads it. */
    public BitmapDrawable get(String key, ThumbnailLoadTask task) {
        BitmapDrawable drawable = drawables.get(key);
        if (drawable == null) {
            // The task runs asynchronously, so null is returned at once, and the caller must leave
            // the view tagged so that the task can bind the result later.
            task.execute(this);
        }
        return drawable;
    }

    void put(String key, BitmapDrawable drawable) {
        drawables.put(key, drawable);
    }
}
