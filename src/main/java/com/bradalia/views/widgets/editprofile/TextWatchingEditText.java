package com.bradalia.views.widgets.editprofile;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText that remembers the TextWatchers added to it, so that all of them can be removed at
 * once, e.g. before text is set from code.
 */
public class TextWatchingEditText extends AppCompatEditText {

    private List<TextWatcher> watchers;

    public TextWatchingEditText(Context context) {
        super(context);
    }

    public TextWatchingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWatchingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Also called by the TextView constructor, before the list exists.
        if (watchers == null) {
            watchers = new ArrayList<>();
        }
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (watchers != null) {
            watchers.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    public void removeAllTextChangedListeners() {
        if (watchers == null)
            return;
        for (TextWatcher watcher : new ArrayList<>(watchers)) {
            super.removeTextChangedListener(watcher);
        }
        watchers.clear();
    }
}
