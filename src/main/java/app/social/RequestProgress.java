/*
 * Tracks the bytes written for one request against its total, and reports them to that request's
 * own progress callback. Other classes set progress and maxProgress directly and then call
 * reportProgress. The threshold field holds the last reported value, so a call without new bytes
 * reports nothing: with progress 100 and threshold 0 one report is made, and a second call at 100
 * is silent.
 */
package app.social;

import android.os.Handler;

/**
 * How many bytes of one request are written (progress) out of how many (maxProgress), and what
 * was last reported (threshold).
 */
public class RequestProgress {

    public final Handler callbackHandler;

    public final GraphRequest request;

    /**
     * Taken from SdkSettings when the object is built, which is 8192 bytes by its default.
     */
    public final long stepThreshold = SdkSettings.getProgressThreshold();

    public long progress;

    public long threshold;

    public long maxProgress;

    public RequestProgress(Handler callbackHandler, GraphRequest request) {
        this.callbackHandler = callbackHandler;
        this.request = request;
    }

    /**
     * Tells the request's callback, through the handler when there is one, only when progress has
     * grown since the last report.
     */
    public void reportProgress() {
        if (progress <= threshold) {
            return;
        }
        final GraphRequest.OnProgressCallback callback = request != null ? request.callback : null;
        if (callback != null) {
            // Copied into locals, so a posted call reports the values of this moment, even if more
            // bytes are written before the handler runs it.
            final long current = progress;
            final long max = maxProgress;
            if (callbackHandler == null) {
                callback.onProgress(current, max);
            } else {
                callbackHandler.post(() -> callback.onProgress(current, max));
            }
        }
        // Moved forward even when there is no callback to tell.
        threshold = progress;
    }
}
