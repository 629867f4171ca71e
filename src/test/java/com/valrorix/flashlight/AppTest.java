/*
 * Base class for the app's Robolectric tests; its @Before method runs before every test in a
 * subclass. Helpers grant the camera permission on the shadow application, build MainActivity
 * through full setup, and read the torch state directly from the camera the app holds.
 */
package com.valrorix.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import core.app.shared.utils.AppUtils;

/**
 * What the app's tests share: a fresh application that blankj's Utils keeps, empty settings and
 * no camera left open by an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        SPUtils.getInstance().clear();
        // The camera lives in a process-wide object, so a torch left on by one test would carry
        // into the next.
        AppUtils.INSTANCE.setCamera(null);
        AppUtils.INSTANCE.setCameraParameters(null);
    }

    protected void grantCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    protected ActivityController<MainActivity> startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    protected static boolean torchOn() {
        Camera camera = AppUtils.INSTANCE.getCamera();
        // Counts as on only when a camera is held and its flash mode is torch; no camera reads as
        // off.
        return camera != null
                && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
    }
}
