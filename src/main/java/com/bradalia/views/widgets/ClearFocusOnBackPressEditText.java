/*
 * EditText that gives up its focus when the back key arrives, before the input method handles it,
 * so pressing back to hide the keyboard also leaves the field unfocused.
 */
package com.bradalia.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class ClearFocusOnBackPressEditText extends EditText {
    public ClearFocusOnBackPressEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ClearFocusOnBackPressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearFocusOnBackPressEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
        }

        // Returning false lets the back event carry on to the input method and the rest of the key
        // handling.
        return false;
    }
}
