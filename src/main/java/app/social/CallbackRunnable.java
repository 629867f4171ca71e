/*
 * Packages a call to dispatcher.dispatch(callback) as a Runnable. When ErrorGuard reports this
 * runnable disabled, run does nothing. Any Throwable from the dispatch goes to ErrorGuard instead
 * of the caller's thread.
 */
package app.social;

import app.social.internal.instrument.guard.ErrorGuard;

/**
 * 回调的方法
 */
public class CallbackRunnable implements Runnable {

    public final CallbackDispatcher dispatcher;

    public final AccessToken.Callback callback;

    public CallbackRunnable(CallbackDispatcher callbackDispatcher, AccessToken.Callback callback) {
        this.dispatcher = callbackDispatcher;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (ErrorGuard.isDisabled(this)) {
            return;
        }

        try {
            dispatcher.dispatch(callback);
        } catch (Throwable throwable) {
            ErrorGuard.handleThrowable(throwable, this);
        }
    }
}
