/*
 * Attaches CancelReasonFragment's five view fields and two click handlers to an inflated layout,
 * and detaches them in unbind. The constructor finds each required id in the source view, casts it
 * where a specific type is needed, and registers debounced listeners that call confirmOnClick and
 * selectOnClick. The two clickable views are also held here, so unbind can remove their listeners
 * once the fragment fields are nulled. A second unbind throws IllegalStateException.
 */
package com.bradalia.orders.features.schedule_pickup;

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

public class CancelReasonFragment_ViewBinding implements Unbinder {
  private CancelReasonFragment target;

  private View confirmView;
  private View reasonLayoutView;

  @UiThread
  public CancelReasonFragment_ViewBinding(final CancelReasonFragment target, View source) {
    this.target = target;

    View view;
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", KeyBoardListenerLinearLayout.class);
    target.mMainTitleView = Utils.findRequiredViewAsType(source, R.id.main_title_view, "field 'mMainTitleView'", TextView.class);
    target.mReasonView = Utils.findRequiredViewAsType(source, R.id.reason_view, "field 'mReasonView'", TextView.class);
    target.mRemarksEditText = Utils.findRequiredViewAsType(source, R.id.remarks_edittext, "field 'mRemarksEditText'", EditText.class);
    // The confirm view is both a field and a click target, so it is also kept in confirmView.
    view = Utils.findRequiredView(source, R.id.confirm_view, "field 'mConfirmView' and method 'confirmOnClick'");
    target.mConfirmView = view;
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.reason_layout, "method 'selectOnClick'");
    reasonLayoutView = view;
    // Clicks that come too close together are dropped, so a fast double tap opens the reason list
    // once.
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
    CancelReasonFragment target = this.target;
    // Clearing target before the fields lets this check catch repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mMainTitleView = null;
    target.mReasonView = null;
    target.mRemarksEditText = null;
    target.mConfirmView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    reasonLayoutView.setOnClickListener(null);
    reasonLayoutView = null;
  }
}
