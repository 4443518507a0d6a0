/*
 * Holds compile-time feature switches; the wallpaper feature is always enabled because its flag is
 * the constant false.
 */
package com.ixlerel.dev18615.app832728;

/** Switches for the app's optional features. */
public final class FeatureFlags {
    private static final boolean WALLPAPER_DISABLED = false;

    public static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }
}
