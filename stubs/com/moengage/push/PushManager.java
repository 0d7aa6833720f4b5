/* Stand-in for the MoEngage SDK (not served here): keeps the token observer; the SDK's own push
   registration does not exist here, so the observer only hears tokens handed to onTokenRefresh. */
package com.moengage.push;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private OnTokenReceivedListener tokenObserver;
    private final PushHandler pushHandler = new PushHandler();
    private boolean optOutExtras;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setTokenObserver(OnTokenReceivedListener observer) {
        this.tokenObserver = observer;
    }

    public void optOutMoEngageExtras(boolean optOut) {
        this.optOutExtras = optOut;
    }

    public PushHandler getPushHandler() {
        return pushHandler;
    }

    /**
     * Passes a new push token to the observer, as the SDK does after registering.
     */
    public void onTokenRefresh(String token) {
        if (tokenObserver != null) {
            tokenObserver.onTokenReceived(token);
        }
    }

    public interface OnTokenReceivedListener {
        void onTokenReceived(String token);
    }
}
