/*
 * Tests the secondary screens. Each main-screen icon must start DetailActivity with its type
 * extra, and the resulting screen's background is sampled every 500 ms. The settings screen must
 * store both switches and open the mode screen. The mode screen's switch and radio group must stay
 * consistent and survive reopening. Each screen is built from the intent the previous one started,
 * because Robolectric records started activities rather than launching them.
 */
package com.valrorix.flashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class ScreensTest extends AppTest {

    private int[] colorsOver(Intent intent, int count) {
        // Takes the first colour right after setup, then one after each 500 ms of looper time,
        // matching DetailActivity's repaint delay.
        DetailActivity screen = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            // The content frame's first child is the plain view DetailActivity sets as its
            // content.
            colors[i] = ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return colors;
    }

    private Intent click(int id, String type) {
        startMain().get().findViewById(id).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        return intent;
    }

    @Test
    public void iconsOpenTheirScreens() {
        // Three samples 500 ms apart: a single colour repeats, two colours alternate, and five
        // show their first three in order.
        assertArrayEquals(new int[]{Color.WHITE, Color.WHITE, Color.WHITE},
                colorsOver(click(R.id.iv_light, "light"), 3));
        assertArrayEquals(new int[]{Color.WHITE, Color.BLACK, Color.WHITE},
                colorsOver(click(R.id.iv_flash, "flash"), 3));
        assertArrayEquals(new int[]{Color.RED, Color.GREEN, Color.BLUE},
                colorsOver(click(R.id.iv_colorful, "colorful"), 3));
    }

    @Test
    public void settingsStoreTheSwitchesAndOpenTheModeScreen() {
        startMain().get().findViewById(R.id.iv_settings).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        // Both switches start off in a cleared store, so one click each stores true.
        settings.findViewById(R.id.sw_sound).performClick();
        settings.findViewById(R.id.sw_background_process).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("sound"));
        assertTrue(SPUtils.getInstance().getBoolean("background process"));
        settings.findViewById(R.id.tv_mode).performClick();
        assertEquals(ModeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A fresh instance built without an intent must read both values back.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((CompoundButton) reopened.findViewById(R.id.sw_sound)).isChecked());
        assertTrue(((CompoundButton) reopened.findViewById(R.id.sw_background_process)).isChecked());
    }

    @Test
    public void modeSwitchAndRadioGroupKeepInStep() {
        ModeActivity mode = Robolectric.buildActivity(ModeActivity.class).setup().get();
        CompoundButton openAtStartup = mode.findViewById(R.id.sw_open_at_start_up);
        RadioGroup group = mode.findViewById(R.id.rg);

        // Choosing screen light stores the mode and also turns on, and stores, open-at-startup.
        mode.findViewById(R.id.rb_screen_light).performClick();
        assertEquals("Screen light", SPUtils.getInstance().getString("mode"));
        assertTrue(openAtStartup.isChecked());
        assertTrue(SPUtils.getInstance().getBoolean("open at startup"));

        // Turning the switch off clears the radio selection, where -1 means no button is checked,
        // and stores false.
        openAtStartup.performClick();
        assertEquals(-1, group.getCheckedRadioButtonId());
        assertFalse(SPUtils.getInstance().getBoolean("open at startup"));

        // Turning it back on restores the stored screen-light choice.
        openAtStartup.performClick();
        assertEquals(R.id.rb_screen_light, group.getCheckedRadioButtonId());

        // A fresh screen shows the same state: the switch restored from storage fires its
        // listener, which checks the stored mode's button.
        ModeActivity reopened = Robolectric.buildActivity(ModeActivity.class).setup().get();
        assertTrue(((CompoundButton) reopened.findViewById(R.id.sw_open_at_start_up)).isChecked());
        assertEquals(R.id.rb_screen_light, ((RadioGroup) reopened.findViewById(R.id.rg)).getCheckedRadioButtonId());
    }
}
