/*
 * Robolectric tests of the launcher's grid screen. Each test launches the screen as the home
 * launcher would and waits for every thumbnail load. The tests check thumbnail binding, a tap
 * opening the pager at its position, that a rebound view keeps its new key, that sharing gives an
 * asset URI whose bytes match, the wallpaper permission path with and without a rationale dialog,
 * and a single success toast per wallpaper change. Context menu items are chosen through a real
 * ContextMenuBuilder, so the screen's own onCreateContextMenu fills the menu.
 */
package com.ixlerel.dev18615.app832728;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {
    /**
     * The grid screen under test, cast from whatever the launcher intent resolves to.
     */
    private Photogallery_1594724989_d44c0cb49b index;
    private RecyclerView recycler;

    @Before
    public void launch() throws Exception {
        // Launching through the manifest also checks that the MAIN/LAUNCHER entry points at this
        // screen.
        Activity screen = Screens.launch().get();
        assertTrue(screen instanceof Photogallery_1594724989_d44c0cb49b);
        index = (Photogallery_1594724989_d44c0cb49b) screen;
        recycler = index.findViewById(R.id.recycler);
        // Waits until every thumbnail load started by the launch has been bound, so the tests see
        // a steady grid.
        Screens.finishLoading();
    }

    @Test
    public void launcherShowsOneLoadedThumbnailPerIndexFile() {
        // There must be one child per entry of the photo index array; this assumes the test screen
        // is tall enough to lay them all out.
        int photos = index.getResources().getStringArray(R.array.Photogallery_1594724989_d44c0cb49b_photo_index_files).length;
        assertEquals(photos, recycler.getChildCount());
        for (int i = 0; i < photos; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            assertNotNull(thumbnail.getDrawable());
            // A null tag shows the load bound the thumbnail, since binding clears it.
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void tapOnSecondThumbnailOpensPagerAtIt() {
        // Position 1 is the second thumbnail; the pager must open at that same index.
        recycler.getChildAt(1).performClick();

        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Photogallery_1594724989_d44c0cb49b_Content.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing "index_position" extra fail the check instead of
        // passing as 0.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void viewReboundBeforeItsLoadEndsKeepsTheNewKey() throws Exception {
        ImageView view = new ImageView(index);
        String oldKey = Screens.GALLERY + "photo_3.jpg";
        view.setTag(oldKey);
        // The returned drawable is ignored. Only the task can set this view's image, and at this
        // point the view is tagged with the old key.
        BitmapCache.getInstance(index).get(oldKey, new ThumbnailLoadTask(view, oldKey));
        // The view is rebound before the load finishes, so at the end its tag no longer equals the
        // task's key.
        view.setTag(Screens.GALLERY + "photo_4.jpg");
        Screens.finishLoading();

        // The finished task found a different tag and left both the image and the tag unchanged.
        assertNull(view.getDrawable());
        assertEquals(Screens.GALLERY + "photo_4.jpg", view.getTag());
    }

    @Test
    public void shareSendsAnAssetUriThatOpensToTheAssetsBytes() throws Exception {
        // Thumbnails are numbered from one, so position 1 shares photo_2.jpg.
        selectContextItem(1, R.string.photo_context_menu_share);

        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the provider's class name and its path is the asset path, which
        // FileAssetProvider resolves back.
        assertEquals("content://com.ixlerel.dev18615.app832728.provider.FileAssetProvider/" + Screens.GALLERY + "photo_2.jpg", stream.toString());
        try (InputStream shared = index.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset("photo_2.jpg"), shared.readAllBytes());
        }
    }

    @Test
    public void wallpaperRequestsPermissionThenCopiesPhotoAndOffersSetAs() throws Exception {
        selectContextItem(0, R.string.photo_context_menu_wallpaper);
        // Request code 2 is the code the screen uses for the storage request; the test passes the
        // same code into onRequestPermissionsResult below.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        // Drops the started activity that the request produced, so the next one read is the
        // chooser.
        shadowOf(index).getNextStartedActivity(); // the system's permission request

        // The fake media store is installed before the grant, so the screen's insert of the copied
        // file gets id 1.
        Screens.PathMediaStore.install();
        shadowOf(index.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The screen's callback is called directly, as the system would call it after the user
        // allows the request.
        index.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cute Girly Wallpaper/wallpaper.jpg");
        // Position 0 is photo_1.jpg; its bytes must have been copied unchanged to the file below.
        assertArrayEquals(asset("photo_1.jpg"), Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The ACTION_ATTACH_DATA data is the media store row for the copy, with the id that
        // PathMediaStore gave to its first insert.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());
    }

    @Test
    public void rationaleDialogRequestsPermissionOnlyFromItsPositiveButton() {
        // With a rationale required, the context item shows a dialog instead of requesting at
        // once.
        shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        selectContextItem(0, R.string.photo_context_menu_wallpaper);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The negative button must only close the dialog; the idle lets its click run before the
        // check.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(index).getLastRequestedPermission());

        selectContextItem(0, R.string.photo_context_menu_wallpaper);
        dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button sends the request, with the same code 2.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void wallpaperChangeShowsSuccessOnlyOnceAfterThisScreenSetIt() {
        // A broadcast that this screen did not cause must not show a toast.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // as the direct set (setStream) leaves it, before the system's broadcast arrives
        org.robolectric.util.ReflectionHelpers.setField(index, "wallpaperPending", true);
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two broadcasts arrive, but the screen must clear the pending flag on the first one, so
        // only one toast is shown.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    /** A long press on the thumbnail at position, then the context menu's item titled title. */
    private void selectContextItem(int position, int title) {
        // The builder collects the items that the screen adds when the child view's context menu
        // is created.
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        recycler.getChildAt(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Items are matched by their title string, not by position or id, so a reordered menu
            // still finds them.
            if (item.getTitle().equals(index.getString(title))) {
                index.onContextItemSelected(item);
                return;
            }
        }
        // Reached only when no item has the title; the test fails with the title it looked for.
        throw new AssertionError("no context menu item " + index.getString(title));
    }

    private byte[] asset(String name) throws Exception {
        // Reads an asset from the gallery folder, the same bytes the screen is expected to share
        // or copy.
        try (InputStream in = index.getAssets().open(Screens.GALLERY + name)) {
            return in.readAllBytes();
        }
    }
}
