/*
 * Launches the manifest's launcher activity, checks that it is the main screen with its seven
 * controls, then draws its laid-out window into a PNG.
 */
package com.valrorix.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does and saves the main screen to target/main-screen.png: this
 * is the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the manifest entry, so the test follows the manifest
        // rather than a fixed class.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the lifecycle through resume and makes the window visible, which lays out
        // the views.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(MainActivity.class, activity.getClass());
        for (int id : new int[]{R.id.sw_switch, R.id.cb_sos, R.id.iv_lighting, R.id.iv_flash,
                R.id.iv_light, R.id.iv_colorful, R.id.iv_settings}) {
            assertNotNull(activity.findViewById(id));
        }

        View screen = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on that layout.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Resolved against the working directory; the target folder must already exist or opening
        // the stream fails.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved to " + png.getAbsolutePath());
    }
}
