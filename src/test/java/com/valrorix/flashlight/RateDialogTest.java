/*
 * Tests the rate prompt that MainActivity shows the first time the torch turns on. The tests check
 * its texts and five unlit stars, and the close button. They also check star touches, which either
 * open the app's store listing or show a "Success!" toast. Finally, they check the stored
 * "enableRate" flag that stops the prompt from returning. After each switch-on, two seconds of
 * looper time pass so the stars can animate in.
 */
package com.valrorix.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.flashlight.listeners.RateDialog;
import app.flashlight.listeners.RateDialogCallbackAdapter;
import app.flashlight.listeners.StarRatingView;

public class RateDialogTest extends AppTest {

    /** Switches the torch on and lets the stars animate in. */
    private RateDialog torchOn(MainActivity activity) {
        activity.findViewById(R.id.sw_switch).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return (RateDialog) ShadowDialog.getLatestDialog();
    }

    private static int starResource(StarRatingView stars, int index) {
        // Identifies a star's image by the drawable resource it was created from.
        return shadowOf(((ImageView) stars.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View star, int action) {
        long now = SystemClock.uptimeMillis();
        // Both event times are now, and the touch sits at the view's own origin.
        star.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    @Test
    public void firstTorchOnShowsThePromptAndCloseTurnsItOff() {
        grantCamera();
        MainActivity activity = startMain().get();
        RateDialog dialog = torchOn(activity);

        assertTrue(dialog.isShowing());
        assertEquals("Enjoy Flashlight?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("If you enjoy Flashlight, please give us 5-stars to encourage us.",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        StarRatingView stars = (StarRatingView) ((FrameLayout) dialog.findViewById(R.id.fl)).getChildAt(0);
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, stars.getChildAt(i).getVisibility());
            assertEquals(R.drawable.ic_star_normal, starResource(stars, i));
        }

        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        // Closing dismisses the prompt and stores enableRate as false; reading with a default of
        // true makes the check fail if nothing was stored.
        assertFalse(SPUtils.getInstance().getBoolean("enableRate", true));
        activity.findViewById(R.id.sw_switch).performClick();
        // Turning the torch off and on again shows no new dialog, so the latest dialog is still
        // the closed prompt.
        assertEquals(dialog, torchOn(activity));
    }

    @Test
    public void touchedStarRatesAndAnswers() {
        grantCamera();
        MainActivity activity = startMain().get();
        RateDialog dialog = torchOn(activity);
        StarRatingView stars = dialog.getStarsView();

        // After a down/up pair on star index 3 and 250 ms, that star is checked and index 4 is
        // still normal, while the prompt stays up.
        touch(stars.getChildAt(3), MotionEvent.ACTION_DOWN);
        touch(stars.getChildAt(3), MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(R.drawable.ic_star_checked, starResource(stars, 3));
        assertEquals(R.drawable.ic_star_normal, starResource(stars, 4));
        assertTrue(dialog.isShowing());

        // By 350 ms the prompt has closed and a view intent for the store listing has started,
        // which is the result expected for star index 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.valrorix.flashlight", store.getDataString());
        assertFalse(SPUtils.getInstance().getBoolean("enableRate", true));

        // Re-enabling the prompt lets it show again. Touching star index 2 instead closes it
        // without starting any activity, shows the "Success!" toast, and disables the prompt
        // again.
        SPUtils.getInstance().put("enableRate", true);
        activity.findViewById(R.id.sw_switch).performClick();
        dialog = torchOn(activity);
        touch(dialog.getStarsView().getChildAt(2), MotionEvent.ACTION_DOWN);
        touch(dialog.getStarsView().getChildAt(2), MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Success!", toast.getText().toString());
        assertFalse(SPUtils.getInstance().getBoolean("enableRate", true));
    }

    @Test
    public void sosBlinkingPromptsOnlyOnce() {
        grantCamera();
        MainActivity activity = startMain().get();
        ((CheckBox) activity.findViewById(R.id.cb_sos)).setChecked(true);
        // Checking SOS and letting two seconds pass must show exactly one dialog in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void promptAnswersBecomeBooleans() {
        List<Object> answers = new ArrayList<>();
        // The adapter must pass true for onPositive and false for onNegative, in call order.
        RateDialogCallbackAdapter adapter = new RateDialogCallbackAdapter(answer -> answers.add(answer));
        adapter.onPositive();
        adapter.onNegative();
        assertEquals(List.of(true, false), answers);
    }
}
