/* Stand-in for Firebase App Indexing (not served here): started and ended actions are only logged. */
package com.google.firebase.appindexing;

import android.util.Log;

public class FirebaseUserActions {

    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public void start(Action action) {
        Log.d("FirebaseUserActions", "start " + action);
    }

    public void end(Action action) {
        Log.d("FirebaseUserActions", "end " + action);
    }
}
