package com.bradalia.product;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds what a screen shows: views by type or by the text they display. */
public final class Views {

    private Views() {
    }

    public static <T extends View> List<T> ofType(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
    }

    /** The first shown TextView whose text contains the given text, or null. */
    public static TextView withText(View root, String text) {
        for (TextView view : ofType(root, TextView.class)) {
            if (view.getText() != null && view.getText().toString().contains(text) && view.isShown()) {
                return view;
            }
        }
        return null;
    }
}
