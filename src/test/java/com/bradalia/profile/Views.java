package com.bradalia.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Looks through a shown view tree for text, as a user reads the screen. */
final class Views {

    private Views() {
    }

    /** True when a shown TextView under root has this text (around spaces aside). */
    static boolean showsText(View root, String text) {
        return find(root, text) != null;
    }

    static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
