/*
 * AsyncTask that decodes one asset image into a drawable on a background thread, stores it in the
 * cache passed to execute, and then binds it to an ImageView on the main thread. The view is held
 * weakly. Binding happens only if the view's tag still equals this task's key, so a view that was
 * rebound to another photo in the meantime keeps its new binding.
 */
package com.ixlerel.dev18615.app832728;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes the asset at key off the main thread into the cache, then shows it on the view unless the
 * view was bound to another key meanwhile (its tag tells).
 */
public class ThumbnailLoadTask extends AsyncTask<BitmapCache, Void, BitmapDrawable> {
    /**
     * A weak reference, so a pending load does not keep a discarded view or its activity in
     * memory.
     */
    private final WeakReference<ImageView> viewReference;
    private final Resources resources;
    private final String key;

    public ThumbnailLoadTask(ImageView view, String key) {
        this.viewReference = new WeakReference<>(view);
        // The resources are taken here, on the caller's thread, so the background thread never has
        // to touch the view.
        this.resources = view.getResources();
        this.key = key;
    }

    @Override
    protected BitmapDrawable doInBackground(BitmapCache... caches) {
        // The key is a path inside the assets, for example ".../gallery_0/photo_2.jpg";
        // try-with-resources closes the stream on every path.
        try (InputStream input = resources.getAssets().open(key)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // decodeStream returns null for data it cannot decode, and then nothing is cached or
            // bound.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // The task must be executed with the cache as its first argument; the drawable is
            // stored before returning, so later binds find it without a new load.
            caches[0].put(key, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewReference.get();
        // All three checks are needed: a failed decode, a view that was garbage-collected, or a
        // view now tagged with another key or with null all leave the view unchanged.
        if (drawable != null && view != null && key.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // The tag is cleared to mark the view as loaded.
            view.setTag(null);
        }
    }
}
