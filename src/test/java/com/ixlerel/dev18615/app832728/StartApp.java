/*
 * Launches the manifest's launcher screen under Robolectric at a fixed phone size, waits for its
 * photo loads, and draws the whole window into a PNG. NATIVE graphics mode is needed so that
 * drawing produces real pixels.
 */
package com.ixlerel.dev18615.app832728;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start in its host, Robolectric (README): the launcher screen of the manifest, set going,
 * drawn into target/start.png. It asserts nothing; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The launch comes first, then the loads; the extra idle runs anything those results
        // posted, so the drawing shows bound thumbnails.
        Activity screen = Screens.launch().get();
        Screens.finishLoading();
        shadowOf(Looper.getMainLooper()).idle();

        View root = screen.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; for the qualifiers above, xhdpi is
        // density 2.0, so the screen is 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist
        // there or the write fails.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Prints where the drawing was saved, since the test makes no assertions.
        System.out.println("The start screen " + screen.getClass().getSimpleName() + " is drawn in target/start.png");
    }
}
