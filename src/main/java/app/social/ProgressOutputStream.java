/*
 * Discards the bytes written to it and only measures how many each request would produce. The
 * caller sets the current request and writes its body, and the sizes accumulate in that request's
 * RequestProgress.maxProgress. The result is a map of the kind ProgressFilterOutputStream takes as
 * its progressMap.
 */
package app.social;

import android.os.Handler;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 进度输出流
 */
public class ProgressOutputStream extends OutputStream implements RequestProgressListener {
    public final Map<GraphRequest, RequestProgress> progressMap = new HashMap<>();

    public final Handler handler;

    public GraphRequest currentRequest;

    public RequestProgress currentProgress;

    public int bytesProcessed;

    public ProgressOutputStream(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setCurrentRequest(GraphRequest graphRequest) {
        this.currentRequest = graphRequest;
        // For a request not yet in the map, currentProgress stays null until its first write
        // creates the entry.
        currentProgress = graphRequest != null ? progressMap.get(graphRequest) : null;
    }

    @Override
    public void write(int oneByte) {
        this.addProgress(1L);
    }

    @Override
    public void write(byte[] buffer) {
        this.addProgress(buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        this.addProgress(count);
    }

    public void addProgress(long progress) {
        // A zero-length write still creates the entry. A null currentRequest is stored under a
        // null key, which HashMap allows.
        if (this.currentProgress == null) {
            RequestProgress requestProgress
                    = new RequestProgress(this.handler, this.currentRequest);
            this.currentProgress = requestProgress;
            this.progressMap.put(this.currentRequest, requestProgress);
        }

        RequestProgress current = this.currentProgress;

        current.maxProgress = current.maxProgress + progress;
        // The narrowing cast wraps bytesProcessed past Integer.MAX_VALUE, while maxProgress keeps
        // the full long count.
        this.bytesProcessed = (int) (this.bytesProcessed + progress);
    }

}
