/*
 * Passes every byte to the wrapped stream while counting it twice: once toward the current
 * request's RequestProgress and once toward a batch-wide total. The caller sets the current
 * request before writing that request's bytes. Each counter reports when it has advanced by its
 * step or reached its maximum. Batch progress goes to the batch's progress callbacks, either
 * directly or through the batch's Handler, and close sends a final round.
 */
package app.social;

import android.os.Handler;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import app.social.internal.instrument.guard.ErrorGuard;

public class ProgressFilterOutputStream extends FilterOutputStream implements RequestProgressListener {
    /**
     * Holds per-request progress keyed by GraphRequest. Entries are updated in place as their
     * bytes pass.
     */
    public final Map<GraphRequest, RequestProgress> progressMap;

    public final RequestBatch requestBatch;

    /**
     * This is the minimum rise in totalProgress between batch notifications, read once from
     * SdkSettings.
     */
    public final long reportThreshold;

    public long totalProgress;

    public long lastNotifiedProgress;

    /**
     * This is the expected total, passed as the maximum to onBatchProgress. Reaching it forces a
     * notification.
     */
    public long callbackThreshold;

    /**
     * It is null when no request is set or the request has no map entry. Bytes then count only
     * toward the total.
     */
    public RequestProgress currentProgress;

    public ProgressFilterOutputStream(OutputStream out, RequestBatch requestBatch, Map<GraphRequest, RequestProgress> progressMap, long callbackThreshold) {
        super(out);
        this.requestBatch = requestBatch;
        this.progressMap = progressMap;
        this.callbackThreshold = callbackThreshold;
        this.reportThreshold = SdkSettings.getProgressThreshold();
    }

    @Override
    public void close() throws IOException {
        // FilterOutputStream.close flushes and then closes the wrapped stream before the final
        // reports are sent.
        super.close();

        for (RequestProgress progress : this.progressMap.values()) {
            progress.reportProgress();
        }

        this.notifyListeners();
    }

    @Override
    public void setCurrentRequest(GraphRequest graphRequest) {
        this.currentProgress = graphRequest != null ? this.progressMap.get(graphRequest) : null;
    }

    @Override
    public void write(int oneByte) throws IOException {
        // Writing straight to out in all three write methods keeps FilterOutputStream's defaults
        // from routing arrays through write(int), which would count each byte twice.
        out.write(oneByte);
        this.addProgress(1L);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        out.write(buffer);
        this.addProgress(buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        out.write(buffer, offset, count);
        this.addProgress(count);
    }

    public final void addProgress(long progress) {
        if (this.currentProgress != null) {
            RequestProgress requestProgress = this.currentProgress;
            requestProgress.progress = requestProgress.progress + progress;
            // A request reports when it has gained stepThreshold beyond threshold, or when it
            // reaches maxProgress even if the step is not complete.
            if (requestProgress.progress >= requestProgress.threshold + requestProgress.stepThreshold || requestProgress.progress >= requestProgress.maxProgress) {
                requestProgress.reportProgress();
            }
        }

        this.totalProgress += progress;
        // For example, with reportThreshold 8192 and lastNotifiedProgress 0, a total of 9000
        // notifies. The next notification then comes at 17192, or earlier if the total reaches
        // callbackThreshold.
        if (this.totalProgress >= this.lastNotifiedProgress + this.reportThreshold || this.totalProgress >= this.callbackThreshold) {
            this.notifyListeners();
        }
    }

    public final void notifyListeners() {
        // Calls that arrive with no new bytes notify nobody, such as close right after a
        // notification.
        if (this.totalProgress > this.lastNotifiedProgress) {
            for (RequestBatch.BatchCallbackBase callbackBase : this.requestBatch.callbacks) {
                if (callbackBase instanceof RequestBatch.BatchProgressCallback) {
                    RequestBatch requestBatch = this.requestBatch;
                    RequestBatch.BatchProgressCallback callback = (RequestBatch.BatchProgressCallback) callbackBase;
                    Handler callbackHandler = requestBatch.callbackHandler;
                    // Without a Handler, the callback runs synchronously on the writing thread.
                    if (callbackHandler == null) {
                        callback.onBatchProgress(this.requestBatch, this.totalProgress, this.callbackThreshold);
                    } else {
                        callbackHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ErrorGuard.isDisabled(this)) {
                                    return;
                                }

                                try {
                                    // The posted Runnable reads totalProgress and
                                    // callbackThreshold when it runs, not when posted, so it may
                                    // report a later total.
                                    callback.onBatchProgress(requestBatch, totalProgress, callbackThreshold);
                                } catch (Throwable throwable) {
                                    ErrorGuard.handleThrowable(throwable, this);
                                }

                            }
                        });
                    }
                }
            }

            // This is recorded only after every progress callback has been called or posted.
            this.lastNotifiedProgress = this.totalProgress;
        }

    }

}
