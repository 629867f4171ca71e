/*
 * Carries the progress callback that RequestProgress calls with the bytes written so far and the
 * request's total size.
 */
package app.social;

/**
 * A request; its RequestProgress reports to the progress callback it carries.
 */
public class GraphRequest {

    public interface OnProgressCallback {
        void onProgress(long current, long max);
    }

    public final OnProgressCallback callback;

    public GraphRequest(OnProgressCallback callback) {
        this.callback = callback;
    }
}
