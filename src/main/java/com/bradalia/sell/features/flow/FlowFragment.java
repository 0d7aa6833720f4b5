/*
 * Base fragment for Flow stages that adds soft-keyboard helpers. onCreate fetches the
 * InputMethodManager and creates a Handler. showKeyboardDelayed posts a focus-and-show task
 * through that Handler. onDestroy clears the manager, so pending or later keyboard calls do
 * nothing. Subclasses supply the NavigationCallback answers that Flow asks for.
 */
package com.bradalia.sell.features.flow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class FlowFragment extends Fragment implements NavigationCallback {

    private InputMethodManager imm;
    private Handler handler;
    public FlowFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Created in onCreate on the main thread, so posted tasks run there. Calling
        // showKeyboardDelayed before onCreate would find handler null.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the manager turns a keyboard task still pending after destroy into a no-op,
        // because run() checks imm for null.
        imm = null;
    }

    protected void showKeyboard(@NonNull final EditText editText) {
        showKeyboardDelayed(editText, 300);
    }

    protected void showKeyboardDelayed(@NonNull final EditText editText, int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (editText == null || imm == null) {
                    return;
                }

                editText.requestFocus();
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delay);
    }

    protected void hideKeyboard(@NonNull EditText editText) {
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
