/*
 * Starts the activity that the given intent names by handing the intent straight to the given
 * activity's startActivity.
 */
package com.ixlerel.dev18615.app832728;

import android.app.Activity;
import android.content.Intent;

/** Starts the screen that an intent names. */
public final class ActivityLauncher {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
