/*
 * Throwable that carries an API error type code along with a message, display text and status.
 * Instances come from the public constructors, from parseError reading a server JSON object, or
 * from factories that pair a fixed message with one of the ERROR_ constants.
 */
package com.bradalia.base.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ELAPIThrowable extends Throwable {

    public static final int ERROR_POST_ALREADY_LIKED = 901;
    public static final int ERROR_POST_ALREADY_UNLIKED = 902;
    public static final int ERROR_POST_ALREADY_FOLLOWED = 903;
    public static final int ERROR_POST_ALREADY_UNFOLLOWED = 904;
    public static final int ERROR_MOBILE_ALREADY_VERIFIED = 1000;
    public static final int ERROR_INVALID_COUPON = 700;
    public static final int ERROR_EXPIRED_COUPON = 646;
    public static final int ERROR_CART_NOT_VALID = 665;
    public static final int ERROR_VERIFY_MOBILE_NUMBER = 800;
    public static final int ERROR_EMAIL_ALREADY_EXITS = 655;
    public static final int ERROR_USERNAME_ALREADY_EXITS = 656;

    public static final int ERROR_SUCCESS_FAILURE = 49;
    public static final int ERROR_AUTHENTICATION = 401;
    public static final int ERROR_NO_CONNECTIVITY = 50;
    public static final int ERROR_UNKNOWN = 48;
    public static final int ERROR_JSON = 45;
    public static final int ERROR_TIMEOUT = 46;
    public static final int ERROR_INTERRUPTED = 44;
    public static final int ERROR_EXECUTION = 43;
    private int errorType;
    /**
     * Also passed to super as the cause, so getCause returns the same object.
     */
    private Throwable error;
    private String errorMessage;
    private String errorDisplay;
    /**
     * Set only by parseError; instances built by the constructors keep 0.
     */
    private int errorStatus;

    public ELAPIThrowable(String errorMessage, int errorType, Throwable error) {
        super(errorMessage, error);
        this.errorMessage = errorMessage;
        this.errorType = errorType;
        this.error = error;
    }

    public ELAPIThrowable(String errorMessage, int errorType, String errorDisplay, Throwable error) {
        super(errorMessage, error);
        this.errorMessage = errorMessage;
        this.errorType = errorType;
        this.errorDisplay = errorDisplay;
        this.error = error;
    }

    /**
     * Leaves Throwable's own message and cause null, so for parsed errors the server text is in
     * getErrorMessage, not getMessage.
     */
    private ELAPIThrowable() {}

    public static ELAPIThrowable parseError(JSONObject object) throws JSONException {
        ELAPIThrowable throwable = new ELAPIThrowable();
        // optInt gives 0 for a missing or non-numeric code or status, while getString throws
        // JSONException when display or message is missing, so a partial object fails the whole
        // parse.
        throwable.errorType = object.optInt("code");
        throwable.errorStatus = object.optInt("status");
        throwable.errorDisplay = object.getString("display");
        throwable.errorMessage = object.getString("message");

        return throwable;
    }

    public int getErrorType() {
        return errorType;
    }

    public int getErrorStatus() {
        return errorStatus;
    }

    public String getErrorDisplay() {
        return errorDisplay;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public static ELAPIThrowable createJSONThrowable(JSONException e) {
        // Uses the exception's message as the error message and keeps the exception as the cause.
        return new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e);
    }


    public static ELAPIThrowable getDefaultFailStatusThrowable() {
        // No cause and no display text; getErrorDisplay returns null for this error and for the
        // two factory errors below.
        return new ELAPIThrowable("status is not succees", ELAPIThrowable.ERROR_SUCCESS_FAILURE, null);
    }

    public static ELAPIThrowable getAuthErrorThrowable() {
        return new ELAPIThrowable("Authentication Error", ELAPIThrowable.ERROR_AUTHENTICATION, null);
    }

    public static ELAPIThrowable getNoConnectionThrowable() {
        return new ELAPIThrowable("Internet connection is not available", ELAPIThrowable.ERROR_NO_CONNECTIVITY, null);
    }
}
