/*
 * Holds an access token with the application and user ids it belongs to, and writes all three into
 * a new JSON object under snake_case keys. The nested Callback is an empty marker type;
 * CallbackRunnable passes such an object to a CallbackDispatcher.
 */
package app.social;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An access token and the values that identify it.
 */
public final class AccessToken {

    /**
     * What a caller hands to CallbackRunnable to be told through a CallbackDispatcher.
     */
    public interface Callback {
    }

    public final String token;

    public final String applicationId;

    public final String userId;

    public AccessToken(String token, String applicationId, String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("token", token);
        json.put("application_id", applicationId);
        json.put("user_id", userId);
        return json;
    }
}
