/*
 * Reports which wallpaper intents are offered and opens the system's wallpaper picker. Both checks
 * always return true, and the picker intent is wrapped in a chooser titled by the app's
 * set_as_chooser_title string.
 */
package com.ixlerel.dev18615.app832728;

import android.app.Activity;
import android.content.Intent;

/** The ways to set a wallpaper beside setting it directly. */
public final class WallpaperCompat {
    /** The "set as" chooser (ATTACH_DATA) is in every Android version. */
    public static boolean isChooserSupported() {
        return true;
    }

    /** The system's wallpaper picker (SET_WALLPAPER) is in every Android version. */
    public static boolean hasWallpaperPicker() {
        return true;
    }

    public static void openWallpaperPicker(Activity activity) {
        // Wrapping in a chooser lets the user pick which installed wallpaper app handles
        // ACTION_SET_WALLPAPER.
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        activity.startActivity(Intent.createChooser(picker, activity.getString(R.string.set_as_chooser_title)));
    }
}
