/*
 * Wires a LoaderViewHolder's progress bar to the view with id progressbar inside the given row
 * view, and clears it again on unbind, where the target reference is dropped on the first call.
 */
package com.bradalia.base.pagination;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CustomProgressBar;

public class LoaderViewHolder_ViewBinding implements Unbinder {
    private LoaderViewHolder target;

    @UiThread
    public LoaderViewHolder_ViewBinding(LoaderViewHolder target, View source) {
        this.target = target;
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", CustomProgressBar.class);
    }

    @Override
    @CallSuper public void unbind() {
        LoaderViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mProgressBar = null;
    }
}
