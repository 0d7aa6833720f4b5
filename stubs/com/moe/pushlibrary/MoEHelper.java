/* Stand-in for the MoEngage SDK (not served here): user attributes and events are kept in memory
   and logged; nothing is sent. */
package com.moe.pushlibrary;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MoEHelper {

    private static final String TAG = "MoEHelper";
    private static MoEHelper instance;

    private final Map<String, Object> userAttributes = new HashMap<>();
    private boolean existingUser;

    private MoEHelper() {
    }

    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MoEHelper();
        }
        return instance;
    }

    public void autoIntegrate(Application application) {
    }

    public void setExistingUser(boolean existingUser) {
        this.existingUser = existingUser;
    }

    public MoEHelper setAlias(String alias) {
        return setUserAttribute("USER_ATTRIBUTE_UNIQUE_ID", alias);
    }

    public MoEHelper setUniqueId(String uniqueId) {
        return setUserAttribute("USER_ATTRIBUTE_UNIQUE_ID", uniqueId);
    }

    public MoEHelper setFullName(String name) {
        return setUserAttribute("USER_ATTRIBUTE_USER_NAME", name);
    }

    public MoEHelper setFirstName(String name) {
        return setUserAttribute("USER_ATTRIBUTE_USER_FIRST_NAME", name);
    }

    public MoEHelper setLastName(String name) {
        return setUserAttribute("USER_ATTRIBUTE_USER_LAST_NAME", name);
    }

    public MoEHelper setUserAttribute(String name, String value) {
        synchronized (userAttributes) {
            userAttributes.put(name, value);
        }
        return this;
    }

    public Object getUserAttribute(String name) {
        synchronized (userAttributes) {
            return userAttributes.get(name);
        }
    }

    public MoEHelper trackEvent(String action, JSONObject attrs) {
        Log.d(TAG, action + " " + attrs);
        return this;
    }

    public MoEHelper trackEvent(String action, Map<String, String> attrs) {
        Log.d(TAG, action + " " + attrs);
        return this;
    }
}
