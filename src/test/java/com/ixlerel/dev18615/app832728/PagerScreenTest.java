/*
 * Robolectric tests of the photo pager screen, opened with an "index_position" extra. They check
 * the theme, title, page margin and the opened page's text and caption. They also check that the
 * captions menu item changes live neighbouring pages and survives recreation, and that a newly
 * selected page follows the current caption state. For sharing, they check that a copy goes
 * through the package's file provider and that nothing starts when the copy cannot be written.
 * Pages are reached through the adapter's fragment references, so only pages the pager keeps alive
 * can be checked.
 */
package com.ixlerel.dev18615.app832728;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PagerScreenTest {
    /**
     * Kept between open and the test so that recreation can use the same controller.
     */
    private ActivityController<Photogallery_1594724989_d44c0cb49b_Content> controller;

    private Photogallery_1594724989_d44c0cb49b_Content open(int index) throws Exception {
        // The same extra key that the grid screen sends when a thumbnail is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1594724989_d44c0cb49b_Content.class)
                .putExtra("index_position", index);
        controller = Robolectric.buildActivity(Photogallery_1594724989_d44c0cb49b_Content.class, intent).setup();
        // Lets the pages' photo loads finish so that their views have drawables.
        Screens.finishLoading();
        return controller.get();
    }

    private static View page(Photogallery_1594724989_d44c0cb49b_Content screen, int position) {
        // Fails with a NullPointerException if the pager has not kept the page at that position
        // alive.
        return screen.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static int captions(Photogallery_1594724989_d44c0cb49b_Content screen, int position) {
        return page(screen, position).findViewById(R.id.captions).getVisibility();
    }

    @Test
    public void opensAtTheGivenPhotoWithItsTitleAndCaption() throws Exception {
        Photogallery_1594724989_d44c0cb49b_Content screen = open(2);
        Resources res = screen.getResources();

        // The theme must come from this screen's manifest entry through getThemeResId.
        assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage, screen.getThemeResId());
        assertEquals(screen.getString(R.string.Photogallery_1594724989_d44c0cb49b_activity_title), screen.getTitle());
        assertEquals(2, screen.pager.getCurrentItem());
        // A 16 dp margin rounded to pixels; for example, at density 1.0 that is 16 and at 2.0 it
        // is 32.
        assertEquals(Math.round(16 * res.getDisplayMetrics().density), screen.pager.getPageMargin());
        View page = page(screen, 2);
        // Titles and captions are matched to pages by array index, so position 2 shows the third
        // entry of each array.
        assertEquals(res.getStringArray(R.array.Photogallery_1594724989_d44c0cb49b_photo_titles)[2],
                ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(res.getStringArray(R.array.Photogallery_1594724989_d44c0cb49b_photo_captions)[2],
                ((TextView) page.findViewById(R.id.caption)).getText().toString());
        // Captions are visible until the menu item hides them.
        assertEquals(View.VISIBLE, captions(screen, 2));
        assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());
    }

    @Test
    public void captionsItemHidesThemOnLivePagesAndTheStateSurvivesRecreation() throws Exception {
        Photogallery_1594724989_d44c0cb49b_Content screen = open(2);

        shadowOf(screen).clickMenuItem(R.id.captions);
        // Positions 1 and 3 are the pages the pager keeps alive on each side of 2; their captions
        // must change as well.
        assertEquals(View.GONE, captions(screen, 1));
        assertEquals(View.GONE, captions(screen, 2));
        assertEquals(View.GONE, captions(screen, 3));

        // After recreation the pages are built again from their saved arguments, where
        // setCaptionsVisible stored the hidden state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captions(controller.get(), 2));
    }

    @Test
    public void selectedPageShowsTheCurrentCaptionState() throws Exception {
        Photogallery_1594724989_d44c0cb49b_Content screen = open(3);
        shadowOf(screen).clickMenuItem(R.id.captions);

        // Moving from position 3 to 0 creates page 0 again, which must read the current hidden
        // state.
        screen.pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captions(screen, 0));

        // A second click shows the captions again, starting from the new page.
        shadowOf(screen).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captions(screen, 0));
    }

    @Test
    public void shareSendsACopyOfThePhotoThroughTheFileProvider() throws Exception {
        Photogallery_1594724989_d44c0cb49b_Content screen = open(1);

        shadowOf(screen).clickMenuItem(R.id.share);

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus ".provider", which is not FileAssetProvider's
        // authority in the grid test.
        assertEquals(screen.getPackageName() + ".provider", stream.getAuthority());
        try (InputStream shared = screen.getContentResolver().openInputStream(stream);
             InputStream asset = screen.getAssets().open(Screens.GALLERY + "photo_2.jpg")) {
            // Position 1 is photo_2.jpg, and the shared copy must match its bytes exactly.
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void shareStaysOnThePhotoWhenTheCopyCannotBeWritten() throws Exception {
        Photogallery_1594724989_d44c0cb49b_Content screen = open(1);
        File files = screen.getFilesDir();
        // Replacing the files directory with a plain file makes writing the copy fail.
        assertTrue(files.delete() && files.createNewFile());

        shadowOf(screen).clickMenuItem(R.id.share);

        // On that failure no chooser starts and the screen stays open on the photo.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void wallpaperFromThePhotosContextMenuOffersSetAs() throws Exception {
        // The media store and the storage permission are set up before opening, so the wallpaper
        // item goes straight to copying without a permission request.
        Screens.PathMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Photogallery_1594724989_d44c0cb49b_Content screen = open(3);

        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        page(screen, 3).findViewById(R.id.photo).createContextMenu(menu);
        // Wallpaper is expected as the menu's first item.
        MenuItem wallpaper = menu.getItem(0);
        assertEquals(screen.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle());
        screen.onContextItemSelected(wallpaper);

        Intent attach = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The copy is the fake store's first insert, so the data is media row 1.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());
    }
}
