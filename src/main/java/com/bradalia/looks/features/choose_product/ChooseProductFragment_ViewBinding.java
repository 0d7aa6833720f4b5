/*
 * Connects ChooseProductFragment's annotated fields and click handlers to views found under a
 * source view. The constructor looks up each required view, stores it in the fragment and attaches
 * click listeners that call onSearchClick and onCrossClick. It keeps the two clicked views so
 * unbind can later remove their listeners. unbind clears the fragment's fields and the listeners.
 */
package com.bradalia.looks.features.choose_product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ChooseProductFragment_ViewBinding implements Unbinder {
  private ChooseProductFragment target;

  /**
   * Kept only so unbind can detach the search icon's click listener; the field below does the same
   * for the close icon.
   */
  private View view2131363136;

  private View view2131362191;

  @UiThread
  public ChooseProductFragment_ViewBinding(final ChooseProductFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onSearchClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    view2131363136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", EditText.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.show_my_posts_switch, "field 'switchCompat'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.cross, "method 'onCrossClick'");
    view2131362191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCrossClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseProductFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.searchText = null;
    target.switchCompat = null;

    view2131363136.setOnClickListener(null);
    view2131363136 = null;
    view2131362191.setOnClickListener(null);
    view2131362191 = null;
  }
}
