/*
 * Binds a reason dialog's layout views into its fields and routes taps on the confirm button and
 * the reason row to confirmOnClick and selectOnClick. The constructor requires each id to exist
 * with the expected type and throws otherwise. unbind clears every field and listener and may be
 * called only once.
 */
package com.bradalia.profile.features.my_profile.closet;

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

public class ReasonFragment_ViewBinding implements Unbinder {
  private ReasonFragment target;

  private View confirmView;

  private View reasonLayoutView;

  @UiThread
  public ReasonFragment_ViewBinding(final ReasonFragment target, View source) {
    this.target = target;

    View view;
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", KeyBoardListenerLinearLayout.class);
    target.mMainTitleView = Utils.findRequiredViewAsType(source, R.id.main_title_view, "field 'mMainTitleView'", TextView.class);
    target.mReasonView = Utils.findRequiredViewAsType(source, R.id.reason_view, "field 'mReasonView'", TextView.class);
    target.mRemarksEditText = Utils.findRequiredViewAsType(source, R.id.remarks_edittext, "field 'mRemarksEditText'", EditText.class);
    // The confirm view is both a field and a click target, so it is looked up once and stored
    // twice: in the fragment, and in confirmView for unbinding.
    view = Utils.findRequiredView(source, R.id.confirm_view, "field 'mConfirmView' and method 'confirmOnClick'");
    target.mConfirmView = view;
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOnClick();
      }
    });
    // The reason row is only a click target, so just the binding keeps it, which lets unbind
    // detach its listener.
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
    ReasonFragment target = this.target;
    // A repeat call throws, since the first call nulled target.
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
