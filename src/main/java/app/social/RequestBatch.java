/*
 * Groups requests with a list of callbacks that are told of whole-batch progress. The list is
 * typed by the empty BatchCallbackBase marker, and BatchProgressCallback is the kind that receives
 * byte counts.
 */
package app.social;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests sent together, with the callbacks told of their progress.
 */
public class RequestBatch {

    public interface BatchCallbackBase {
    }

    public interface BatchProgressCallback extends BatchCallbackBase {
        void onBatchProgress(RequestBatch batch, long current, long max);
    }

    public final List<BatchCallbackBase> callbacks = new ArrayList<>();

    /**
     * When set, callbacks are posted to it; otherwise they run on the writing thread.
     */
    public Handler callbackHandler;
}
