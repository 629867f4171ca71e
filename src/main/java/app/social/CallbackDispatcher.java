/*
 * A single-method interface, so a lambda or method reference can deliver the callback.
 */
package app.social;

/**
 * Delivers a callback; CallbackRunnable's caller hands it in.
 */
public interface CallbackDispatcher {
    void dispatch(AccessToken.Callback callback);
}
