/*
 * Implements DeeplinkPresenter and holds the AuthTokenProvider and PreferenceHandler passed to its
 * constructor; neither dependency is created here.
 */
package com.bradalia.deeplink;

import com.bradalia.main.auth_token.AuthTokenProvider;
import com.bradalia.utils.PreferenceHandler;

public class DeeplinkPresenterImpl implements DeeplinkPresenter {
    private AuthTokenProvider authTokenProvider;
    private PreferenceHandler preferenceHandler;

    /**
     * Both arguments are stored as given, without null checks.
     */
    public DeeplinkPresenterImpl(AuthTokenProvider authTokenProvider, PreferenceHandler preferenceHandler) {
        this.authTokenProvider = authTokenProvider;
        this.preferenceHandler = preferenceHandler;
    }

    @Override
    public void sendUtm(String utm) {
    }
}
