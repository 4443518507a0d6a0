/*
 * Test helpers shared by the screen tests. launch resolves and starts the manifest's launcher
 * screen, PathMediaStore replaces the media store with one that keeps inserted file paths, and
 * finishLoading waits until all queued AsyncTask work is done and posted to the main thread. Tests
 * call install before the screen inserts into the media store, and call finishLoading after every
 * step that starts photo loads.
 */
package com.ixlerel.dev18615.app832728;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Starts screens as the launcher does, and lets the photo loads finish. */
final class Screens {
    /** Where the gallery's photos stand in the assets. */
    static final String GALLERY = "Photogallery_1594724989_d44c0cb49b/gallery_0/";

    /** The screen that the manifest's MAIN/LAUNCHER intent resolves to, created, started and resumed. */
    static ActivityController<? extends Activity> launch() throws Exception {
        // Limiting the intent to this package makes it resolve only to the app's own launcher
        // entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // asSubclass fails at once if the manifest names a class that is not an Activity.
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the screen is fully laid
        // out when it is returned.
        return Robolectric.buildActivity(screen, launcher).setup();
    }

    /**
     * Robolectric's media store refuses file paths (_data); this one keeps them, as Android's does
     * for an app that may write to the path.
     */
    static class PathMediaStore extends ContentProvider {
        /**
         * A row's id is its position in this list plus one; because the list lives in the
         * provider, every install starts again from id 1.
         */
        private final List<String> paths = new ArrayList<>();

        static void install() {
            // This registers a new instance under the media store authority in place of the one
            // registered before.
            Robolectric.buildContentProvider(PathMediaStore.class).create(MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            // Assumes the caller's selection puts the file path first; a path found at index 0 is
            // returned as _ID 1, and an unknown path gives an empty cursor.
            if (paths.contains(selectionArgs[0])) {
                rows.addRow(new Object[]{paths.indexOf(selectionArgs[0]) + 1});
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The id is the list size after the add, so the first insert gets .../1, which matches
            // the query's indexOf plus one.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Waits for the photo loads started so far (AsyncTask's serial executor), then runs their results on the main thread. */
    static void finishLoading() throws Exception {
        // An empty marker task: because the serial executor runs tasks in order, it finishes only
        // after every load queued before it.
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        // Gives up with a TimeoutException after 10 seconds instead of hanging the test.
        marker.get(10, TimeUnit.SECONDS);
        // Runs the onPostExecute callbacks that the finished loads posted to the main looper,
        // which bind the drawables.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
