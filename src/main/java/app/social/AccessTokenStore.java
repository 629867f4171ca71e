/*
 * Saves an AccessToken as its JSON string in a private SharedPreferences file. It also lazily
 * creates one ProfileTracker per store, using double-checked locking on the store.
 */
package app.social;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.social.internal.Validate;

public class AccessTokenStore {
    public static class AccessTokenCacheHelper {}
    public final SharedPreferences preferences;

    public final AccessTokenCacheHelper cacheHelper;

    /**
     * It is volatile so that a thread on the unlocked fast path never sees a tracker that is only
     * partly built.
     */
    public volatile ProfileTracker profileTracker;

    public AccessTokenStore() {
        preferences = SdkSettings.getApplicationContext().getSharedPreferences(
                "com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE);
        cacheHelper = new AccessTokenCacheHelper();
    }

    public final ProfileTracker getProfileTracker() {
        if (profileTracker == null) {
            synchronized (this) {
                if (profileTracker == null) {
                    if (cacheHelper != null) {
                        profileTracker = new ProfileTracker(SdkSettings.getApplicationContext());
                    } else {
                        throw null;
                    }
                }
            }
        }
        return profileTracker;
    }

    public void saveAccessToken(AccessToken accessToken) {
        Validate.notNull(accessToken, "accessToken");

        // If toJson throws a JSONException, nothing is written and any previously cached string
        // stays. apply() writes the value asynchronously.
        try {
            JSONObject jsonObject = accessToken.toJson();
            preferences
                    .edit()
                    .putString("com.facebook.AccessTokenManager.CachedAccessToken", jsonObject.toString())
                    .apply();
        } catch (JSONException ignored) {

        }
    }

}
