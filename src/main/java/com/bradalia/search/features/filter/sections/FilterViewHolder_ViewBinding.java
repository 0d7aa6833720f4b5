/*
 * Looks up the four row views of a FilterViewHolder by id, assigns them to its fields, and clears
 * them again on unbind. findRequiredViewAsType throws if a view is missing or of another class, so
 * the row layout must hold checkbox, color_view, name_view and count_view with the matching
 * classes.
 */
package com.bradalia.search.features.filter.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class FilterViewHolder_ViewBinding implements Unbinder {
  private FilterViewHolder target;

  @UiThread
  public FilterViewHolder_ViewBinding(FilterViewHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox.class);
    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mTitleView'", TextView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'countView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterViewHolder target = this.target;
    // A second unbind throws because target was cleared by the first; nulling the fields stops the
    // holder from keeping its views alive.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.mColorView = null;
    target.mTitleView = null;
    target.countView = null;
  }
}
