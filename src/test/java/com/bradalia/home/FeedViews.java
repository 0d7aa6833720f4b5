package com.bradalia.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.R;

import java.util.ArrayList;
import java.util.List;

/** Reads what the feed cards on screen show. */
final class FeedViews {

    private FeedViews() {
    }

    /** The listing titles (name_view of each post card) under a view, in order. */
    static List<String> postTitles(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The post card whose title is the given text, or null. */
    static View card(View root, String title) {
        if (root instanceof com.bradalia.views.widgets.home.FeaturedPostWidgetView) {
            TextView name = root.findViewById(R.id.name_view);
            if (name != null && title.equals(name.getText().toString())) return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = card(((ViewGroup) root).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof com.bradalia.views.widgets.home.FeaturedPostWidgetView) {
            TextView name = view.findViewById(R.id.name_view);
            if (name != null) out.add(name.getText().toString());
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
