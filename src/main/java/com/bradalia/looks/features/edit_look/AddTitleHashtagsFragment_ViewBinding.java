/*
 * Connects the fragment's three view fields and its done and cancel buttons to views in an
 * inflated layout, and undoes that on unbind. The constructor looks each view up by id and fails
 * if one is missing or has the wrong type. The buttons get debounced click listeners that call
 * done and dismissDialog.
 */
package com.bradalia.looks.features.edit_look;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.chip.ChipGroup;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class AddTitleHashtagsFragment_ViewBinding implements Unbinder {
  private AddTitleHashtagsFragment target;

  /**
   * The two button views are kept so unbind can detach their listeners.
   */
  private View view2131362261;

  private View view2131362010;

  @UiThread
  public AddTitleHashtagsFragment_ViewBinding(final AddTitleHashtagsFragment target, View source) {
    this.target = target;

    View view;
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title_edit_text, "field 'titleEditText'", EditText.class);
    target.hashTagText = Utils.findRequiredViewAsType(source, R.id.hash_tag_container, "field 'hashTagText'", AutoCompleteTextView.class);
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chip_group, "field 'chipGroup'", ChipGroup.class);
    view = Utils.findRequiredView(source, R.id.done_button, "method 'done'");
    view2131362261 = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap runs done only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.done();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'dismissDialog'");
    view2131362010 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dismissDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTitleHashtagsFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEditText = null;
    target.hashTagText = null;
    target.chipGroup = null;

    view2131362261.setOnClickListener(null);
    view2131362261 = null;
    view2131362010.setOnClickListener(null);
    view2131362010 = null;
  }
}
