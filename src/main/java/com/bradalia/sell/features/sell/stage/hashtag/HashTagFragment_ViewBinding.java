/*
 * Binds four views of a HashTagFragment's layout to its fields when constructed, and nulls them
 * again in unbind, which may run only once per binding.
 */
package com.bradalia.sell.features.sell.stage.hashtag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.chip.ChipGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class HashTagFragment_ViewBinding implements Unbinder {
  private HashTagFragment target;

  @UiThread
  public HashTagFragment_ViewBinding(HashTagFragment target, View source) {
    this.target = target;

    // Each lookup fails at construction if the id is absent or the view has another type, so the
    // layout must contain all four views.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'toolbarView'", ViewGroup.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.auto_text_view, "field 'textView'", AutoCompleteTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chip_group, "field 'chipGroup'", ChipGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HashTagFragment target = this.target;
    // target is cleared first, so a second unbind throws here instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.textView = null;
    target.progressBar = null;
    target.chipGroup = null;
  }
}
