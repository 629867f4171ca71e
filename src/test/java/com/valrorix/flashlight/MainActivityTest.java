/*
 * Drives MainActivity through its vertical switch and SOS checkbox. Each test checks the torch
 * through the shared camera, the visibility of the lit icon, the click sound, and the stored
 * settings that change startup and teardown. Camera permission is granted up front, except in the
 * test that follows a denial through the permission library's request activity.
 */
package com.valrorix.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.flashlight.listeners.SoundPoolHolder;
import core.app.shared.utils.AppUtils;

public class MainActivityTest extends AppTest {

    @Test
    public void switchLightsTheTorchAndSwitchingOffClearsSos() {
        grantCamera();
        MainActivity activity = startMain().get();
        VerticalSwitch sw = activity.findViewById(R.id.sw_switch);
        View lighting = activity.findViewById(R.id.iv_lighting);
        CheckBox sos = activity.findViewById(R.id.cb_sos);

        // With permission already granted, one click turns the torch on and shows the lit icon.
        sw.performClick();
        assertTrue(torchOn());
        assertEquals(View.VISIBLE, lighting.getVisibility());

        sos.setChecked(true);
        // Switching off while SOS is checked must also uncheck SOS and hide the icon.
        sw.performClick();
        assertFalse(sw.isChecked());
        assertFalse(torchOn());
        assertEquals(View.GONE, lighting.getVisibility());
        assertFalse(sos.isChecked());
    }

    @Test
    public void deniedCameraTurnsTheSwitchBackOff() {
        MainActivity activity = startMain().get();
        VerticalSwitch sw = activity.findViewById(R.id.sw_switch);

        sw.performClick();
        // Without permission, the click starts the library's request activity; feeding it a denial
        // must send the switch back to off with the torch dark.
        Intent request = shadowOf(app).getNextStartedActivity();
        UtilsTransActivity asking = Robolectric.buildActivity(UtilsTransActivity.class, request).setup().get();
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertFalse(sw.isChecked());
        assertFalse(torchOn());
    }

    @Test
    public void toggleSoundFollowsTheSetting() {
        grantCamera();
        VerticalSwitch sw = startMain().get().findViewById(R.id.sw_switch);
        // Clears any sounds played during setup, so the check sees only this click; with the
        // setting absent, nothing plays.
        shadowOf(SoundPoolHolder.getSoundPool()).clearPlayed();
        sw.performClick();
        assertFalse(shadowOf(SoundPoolHolder.getSoundPool()).wasResourcePlayed(R.raw.sound));

        // The setting is read at click time, so storing it between clicks is enough.
        SPUtils.getInstance().put("sound", true);
        sw.performClick();
        assertTrue(shadowOf(SoundPoolHolder.getSoundPool()).wasResourcePlayed(R.raw.sound));
    }

    @Test
    public void sosBlinksFourTimesThenPausesUntilTheLightGoesOff() {
        grantCamera();
        // Turns off the rate prompt, which otherwise appears the first time the torch turns on.
        SPUtils.getInstance().put("enableRate", false);
        MainActivity activity = startMain().get();
        VerticalSwitch sw = activity.findViewById(R.id.sw_switch);
        sw.performClick();
        ((CheckBox) activity.findViewById(R.id.cb_sos)).setChecked(true);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        // Once pending work has run the torch is off; each loop turn then expects 100 ms lit
        // followed by 100 ms dark.
        looper.idle();
        assertFalse(torchOn());
        for (int i = 0; i < 3; i++) {
            looper.idleFor(Duration.ofMillis(100));
            assertTrue(torchOn());
            looper.idleFor(Duration.ofMillis(100));
            assertFalse(torchOn());
        }
        // The dark pause lasts exactly 1000 ms: the torch is still off after 999 ms and lit again
        // one millisecond later.
        looper.idleFor(Duration.ofMillis(999));
        assertFalse(torchOn());
        looper.idleFor(Duration.ofMillis(1));
        assertTrue(torchOn());

        // Switching off in the middle of the pattern must stop it for good; two seconds later the
        // torch is still off.
        sw.performClick();
        looper.idleFor(Duration.ofSeconds(2));
        assertFalse(torchOn());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_lighting).getVisibility());
    }

    @Test
    public void openAtStartupLightsTheTorchOrOpensTheLightScreen() {
        grantCamera();
        // With open-at-startup stored and no mode stored, launching lights the torch and checks
        // the switch.
        SPUtils.getInstance().put("open at startup", true);
        VerticalSwitch sw = startMain().get().findViewById(R.id.sw_switch);
        assertTrue(torchOn());
        assertTrue(sw.isChecked());

        // Once the mode is screen light, launching instead starts DetailActivity with the type
        // "light".
        SPUtils.getInstance().put("mode", "Screen light");
        startMain();
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("light", screen.getStringExtra("type"));
    }

    @Test
    public void leavingReleasesTheCameraUnlessItLightsInTheBackground() {
        grantCamera();
        ActivityController<MainActivity> controller = startMain();
        controller.get().findViewById(R.id.sw_switch).performClick();
        Camera camera = AppUtils.INSTANCE.getCamera();
        // By default, destroying the main screen releases the camera and clears both shared
        // fields.
        controller.destroy();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(AppUtils.INSTANCE.getCamera());
        assertNull(AppUtils.INSTANCE.getCameraParameters());

        // With the background setting on, the camera survives destroy and the torch stays lit.
        SPUtils.getInstance().put("background process", true);
        controller = startMain();
        controller.get().findViewById(R.id.sw_switch).performClick();
        controller.destroy();
        assertNotNull(AppUtils.INSTANCE.getCamera());
        assertTrue(torchOn());
    }
}
