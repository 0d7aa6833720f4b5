/*
 * Looks up the four views that PermissionFragment uses by id in the given layout and assigns them
 * to its fields, then sets those fields back to null on unbind.
 */
package com.bradalia.sell.features.permissions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.button.MaterialButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class PermissionFragment_ViewBinding implements Unbinder {
    private PermissionFragment target;

    @UiThread
    public PermissionFragment_ViewBinding(PermissionFragment target, View source) {
        this.target = target;

        target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button,
                "field 'closeButton'", ImageView.class);
        target.permissionsButton = Utils.findRequiredViewAsType(source, R.id.grant_button,
                "field 'permissionsButton'", MaterialButton.class);
        target.dialogBoxImageIcon = Utils.findRequiredViewAsType(source, R.id.dialog_box_image_icon,
                "field 'dialogBoxImageIcon'", ImageView.class);
        target.primingView = Utils.findRequiredViewAsType(source, R.id.priming_content,
                "field 'primingView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read and cleared first, so a second unbind throws instead of clearing the
        // fragment's fields again.
        PermissionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeButton = null;
        target.permissionsButton = null;
        target.dialogBoxImageIcon = null;
        target.primingView = null;
    }
}
