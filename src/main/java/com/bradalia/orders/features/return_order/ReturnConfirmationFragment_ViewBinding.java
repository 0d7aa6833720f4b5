/*
 * Connects ReturnConfirmationFragment's annotated view fields and click handlers to an inflated
 * layout, and removes those links in unbind. The constructor looks up each id in the source view,
 * casts it where a specific type is needed, and assigns it to the fragment. It then sets debounced
 * click listeners that call confirmOnClick and selectOnClick. The two clickable views are also
 * kept here, so unbind can clear their listeners after nulling the fragment's fields. unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.bradalia.orders.features.return_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.KeyBoardListenerLinearLayout;

public class ReturnConfirmationFragment_ViewBinding implements Unbinder {
  private ReturnConfirmationFragment target;

  private View confirmView;
  private View reasonLayoutView;

  @UiThread
  public ReturnConfirmationFragment_ViewBinding(final ReturnConfirmationFragment target,
      View source) {
    this.target = target;

    View view;
    // The description strings name the field or method that needs the view, for the error raised
    // when a required id is missing.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", KeyBoardListenerLinearLayout.class);
    target.mMainTitleView = Utils.findRequiredViewAsType(source, R.id.main_title_view, "field 'mMainTitleView'", TextView.class);
    target.mReasonView = Utils.findRequiredViewAsType(source, R.id.reason_view, "field 'mReasonView'", TextView.class);
    target.mRemarksEditText = Utils.findRequiredViewAsType(source, R.id.remarks_edittext, "field 'mRemarksEditText'", EditText.class);
    // One view is both the mConfirmView field and a click target, so it is also kept in
    // confirmView for unbind.
    view = Utils.findRequiredView(source, R.id.confirm_view, "field 'mConfirmView' and method 'confirmOnClick'");
    target.mConfirmView = view;
    confirmView = view;
    // DebouncingOnClickListener ignores clicks that follow another too closely, so a double tap
    // confirms once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOnClick();
      }
    });
    target.mWarning = Utils.findRequiredViewAsType(source, R.id.warning, "field 'mWarning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reason_layout, "method 'selectOnClick'");
    reasonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnConfirmationFragment target = this.target;
    // Because target is cleared first, any repeated unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mMainTitleView = null;
    target.mReasonView = null;
    target.mRemarksEditText = null;
    target.mConfirmView = null;
    target.mWarning = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    reasonLayoutView.setOnClickListener(null);
    reasonLayoutView = null;
  }
}
