package com.bradalia.findfriends.features.find.methods.fbcontacts;

import android.app.Activity;

import com.bradalia.findfriends.features.find.methods.fbcontacts.interfaces.FbTokenFetchListener;
import com.bradalia.findfriends.features.find.methods.fbcontacts.models.FbTokenModel;
import com.bradalia.utils.ToastUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Gets a Facebook access token for contact lookup. A cached token is reused; otherwise a login
 * asking for the email and user_friends read permissions is started. Results go to one listener.
 */
public class FbContactsFactory {
    private Activity activity;
    private CallbackManager callbackManager;
    private FbTokenFetchListener fbTokenFetchListener;

    private FbTokenModel fbTokenModel;

    public FbContactsFactory(Activity activity, CallbackManager callbackManager) {
        this.activity = activity;
        this.callbackManager = callbackManager;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    /**
     * Replaces any earlier listener, since only one is held. Null is allowed and turns off all
     * callbacks.
     */
    public void addFbTokenFetchListener(FbTokenFetchListener fbTokenFetchListener) {
        this.fbTokenFetchListener = fbTokenFetchListener;
    }

    /**
     * fbTokenFetchStart always fires first. Completion comes right away when a token is cached,
     * otherwise later from the login callback.
     */
    public void fetchToken() {
        if (fbTokenFetchListener != null) {
            fbTokenFetchListener.fbTokenFetchStart();
        }

        if (AccessToken.getCurrentAccessToken() != null) {
            fbTokenModel = new FbTokenModel(AccessToken.getCurrentAccessToken().getToken());

            if (fbTokenFetchListener != null) {
                fbTokenFetchListener.fbTokenFetchComplete(fbTokenModel);
            }
        } else {
            // Login runs through the activity, so the activity must pass its result to
            // callbackManager for the callback below to fire.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "user_friends"));

            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // Storing the token as current lets later fetchToken calls take the cached
                    // path.
                    AccessToken.setCurrentAccessToken(loginResult.getAccessToken());

                    fbTokenModel = new FbTokenModel(AccessToken.getCurrentAccessToken().getToken());

                    if (fbTokenFetchListener != null) {
                        fbTokenFetchListener.fbTokenFetchComplete(fbTokenModel);
                    }
                }

                @Override
                public void onCancel() {
                    // Cancel and error both complete with null, so listeners must treat null as
                    // "no token".
                    ToastUtils.showShortToast("Facebook connection cancelled");
                    if (fbTokenFetchListener != null) {
                        fbTokenFetchListener.fbTokenFetchComplete(null);
                    }
                }

                @Override
                public void onError(FacebookException error) {
                    ToastUtils.showShortToast("Facebook connection error");
                    if (fbTokenFetchListener != null) {
                        fbTokenFetchListener.fbTokenFetchComplete(null);
                    }
                }
            });
        }
    }
}
