/*
 * Binds the three views of an AboutSectionViewHolder from its item view and clears them again. The
 * constructor looks up each view by id and type and assigns it straight into the holder's fields.
 * unbind nulls the same fields and may run only once per instance.
 */
package com.bradalia.profile.features.about_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class AboutSectionAdapter$AboutSectionViewHolder_ViewBinding implements Unbinder {
  private AboutSectionAdapter.AboutSectionViewHolder target;

  @UiThread
  public AboutSectionAdapter$AboutSectionViewHolder_ViewBinding(AboutSectionAdapter.AboutSectionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from source or the view found
    // has another type.
    target.feildImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'feildImageIcon'", ImageView.class);
    target.fieldIdentifier = Utils.findRequiredViewAsType(source, R.id.item_field_identifier, "field 'fieldIdentifier'", TextView.class);
    target.fieldValue = Utils.findRequiredViewAsType(source, R.id.item_field_value, "field 'fieldValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutSectionAdapter.AboutSectionViewHolder target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feildImageIcon = null;
    target.fieldIdentifier = null;
    target.fieldValue = null;
  }
}
