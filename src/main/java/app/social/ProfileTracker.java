/*
 * Only keeps the context it is built with; it adds no behaviour of its own.
 */
package app.social;

import android.content.Context;

/**
 * Follows the profile of the token's user, in the context it is built with.
 */
public class ProfileTracker {

    public final Context context;

    public ProfileTracker(Context context) {
        this.context = context;
    }
}
