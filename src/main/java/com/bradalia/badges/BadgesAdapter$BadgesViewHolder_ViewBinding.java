/*
 * Connects the two views of a badge view holder to its fields and releases them again. The
 * constructor finds the image view and the text view by id in the given source view and fails if
 * either is missing or of the wrong type.
 */
package com.bradalia.badges;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class BadgesAdapter$BadgesViewHolder_ViewBinding implements Unbinder {
    private BadgesAdapter.BadgesViewHolder target;

    @UiThread
    public BadgesAdapter$BadgesViewHolder_ViewBinding(BadgesAdapter.BadgesViewHolder target, View source) {
        this.target = target;

        target.badgeImageView = Utils.findRequiredViewAsType(source, R.id.badge_view, "field 'badgeImageView'", ImageView.class);
        target.badgeTextView = Utils.findRequiredViewAsType(source, R.id.badge_text, "field 'badgeTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BadgesAdapter.BadgesViewHolder target = this.target;
        // Calling unbind a second time throws, because the first call set the target reference to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.badgeImageView = null;
        target.badgeTextView = null;
    }
}
