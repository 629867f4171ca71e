/*
 * Keeps a synchronised weak map from each guarded object to the throwable it threw. Being a key in
 * the map is all that marks an object disabled. An entry disappears once its object is no longer
 * reachable from anywhere else.
 */
package app.social.internal.instrument.guard;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Contains what a guarded object throws: the throwable is recorded against the object, which is
 * disabled from then on.
 */
public final class ErrorGuard {

    private static final Map<Object, Throwable> disabled = Collections.synchronizedMap(new WeakHashMap<>());

    public static boolean isDisabled(Object object) {
        return disabled.containsKey(object);
    }

    public static void handleThrowable(Throwable throwable, Object object) {
        disabled.put(object, throwable);
    }
}
