/*
 * Binding class in the ButterKnife style that fills SelectorTagView.item from the text_item view
 * in a source view and clears it again on unbind.
 */
package com.bradalia.views.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SelectorTagView_ViewBinding implements Unbinder {
    private SelectorTagView target;

    @UiThread
    public SelectorTagView_ViewBinding(SelectorTagView target) {
        // Uses the target view itself as the view to search.
        this(target, target);
    }

    @UiThread
    public SelectorTagView_ViewBinding(SelectorTagView target, View source) {
        this.target = target;

        target.item = Utils.findRequiredViewAsType(source, R.id.text_item, "field 'item'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectorTagView target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item = null;
    }
}
