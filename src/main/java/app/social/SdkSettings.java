/*
 * Static settings shared by the request classes. The application context is whatever blankj's
 * Utils holds, which the tests set through Utils.init before each run. The progress step is a
 * fixed 8192 bytes.
 */
package app.social;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Settings this part shares: the application it runs in and how often progress is reported.
 */
public final class SdkSettings {

    /**
     * The default byte step between two batch progress notifications.
     */
    private static final long DEFAULT_PROGRESS_THRESHOLD = 8192L;

    /**
     * Nothing initialises this part on its own, so it uses the application the app keeps.
     */
    public static Context getApplicationContext() {
        return Utils.getApp();
    }

    public static long getProgressThreshold() {
        return DEFAULT_PROGRESS_THRESHOLD;
    }
}
