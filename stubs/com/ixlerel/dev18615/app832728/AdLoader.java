/*
 * Stand-in for the ad service's loader: no ad network is reached from this build, so every ad
 * area stays empty.
 */
package com.ixlerel.dev18615.app832728;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
    /** Would fill layout with an ad for placement; here the ad area stays empty. */
    public static void loadAds(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
    }
}
