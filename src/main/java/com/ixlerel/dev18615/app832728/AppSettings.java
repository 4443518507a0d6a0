/*
 * Gives the gallery's start position, which is always 0. The context argument is not read.
 */
package com.ixlerel.dev18615.app832728;

import android.content.Context;

/** The gallery's settings. */
public final class AppSettings {
    private static final int INITIAL_INDEX = 0;

    /** The photo that the gallery starts at: the first. */
    public static int getInitialIndex(Context context) {
        return INITIAL_INDEX;
    }
}
