/*
 * Finds the views of SellActivity2 by id and assigns them to its fields, then sets those fields
 * back to null on unbind. A binding object can be unbound only once.
 */
package com.bradalia.sell.features.sell;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.sell.widgets.ScrollHandlingCooridnatorLayout;
import com.bradalia.sell.widgets.progressfab.ProgressFloatingActionButton;

public class SellActivity2_ViewBinding implements Unbinder {
    private SellActivity2 target;

    @UiThread
    public SellActivity2_ViewBinding(SellActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SellActivity2_ViewBinding(SellActivity2 target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view whose class doesn't match the given
        // type throws, and the quoted field name goes into the message.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar,
                "field 'appBarLayout'", AppBarLayout.class);
        target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view,
                "field 'previewView'", ImageView.class);
        target.progressFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.progress_fab,
                "field 'progressFloatingActionButton'",
                ProgressFloatingActionButton.class);
        target.fabContainer = Utils.findRequiredViewAsType(source, R.id.fab_container,
                "field 'fabContainer'", FrameLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container,
                "field 'fragmentContainer'", FrameLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.root,
                "field 'coordinatorLayout'", ScrollHandlingCooridnatorLayout.class);
        // The only lookup without a class check, so uploadProgressView accepts any View.
        target.uploadProgressView = Utils.findRequiredView(source, R.id.upload_progress_view,
                "field 'uploadProgressView'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'toolbar'", Toolbar.class);
        target.imageNumberView = Utils.findRequiredViewAsType(source, R.id.image_number_view,
                "field 'imageNumberView'", TextView.class);
        target.imageStatusView = Utils.findRequiredViewAsType(source, R.id.image_status_view,
                "field 'imageStatusView'", TextView.class);
        target.loadingFrame = Utils.findRequiredViewAsType(source, R.id.loading_frame,
                "field 'loadingFrame'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read into a local and cleared first, so a second call finds null and throws.
        SellActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.previewView = null;
        target.progressFloatingActionButton = null;
        target.fabContainer = null;
        target.fragmentContainer = null;
        target.coordinatorLayout = null;
        target.uploadProgressView = null;
        target.toolbar = null;
        target.imageNumberView = null;
        target.imageStatusView = null;
        target.loadingFrame = null;
    }
}
