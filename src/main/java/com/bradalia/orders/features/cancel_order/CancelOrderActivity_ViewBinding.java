/*
 * Binds the cancel-order screen's toolbar, text fields, reason radio group, image list and
 * progress bar to CancelOrderActivity fields, and wires the submit view's click to confirmOnClick.
 * The one-argument constructor searches the window's decor view, so the activity's content must
 * already be set. Every lookup is required and typed, throwing if an id is missing or the view is
 * of the wrong class. unbind nulls every field, detaches the click listener and may run only once.
 */
package com.bradalia.orders.features.cancel_order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class CancelOrderActivity_ViewBinding implements Unbinder {
  private CancelOrderActivity target;

  /**
   * Kept so unbind can remove the click listener it attaches to the submit view.
   */
  private View submitButtonView;

  @UiThread
  public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
    // The decor view spans the whole window, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderActivity_ViewBinding(final CancelOrderActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'contentScrollView'", ScrollView.class);
    target.mReasonView = Utils.findRequiredViewAsType(source, R.id.reason_textview, "field 'mReasonView'", TextView.class);
    target.mRemarksEditText = Utils.findRequiredViewAsType(source, R.id.remarks_edittext, "field 'mRemarksEditText'", EditText.class);
    // Looked up as a plain View first, so the same reference serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.submit_textview, "field 'submitButton' and method 'confirmOnClick'");
    target.submitButton = Utils.castView(view, R.id.submit_textview, "field 'submitButton'", TextView.class);
    submitButtonView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one it has just handled,
    // so rapid taps call confirmOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOnClick();
      }
    });
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
    target.warningTextView = Utils.findRequiredViewAsType(source, R.id.warning_text, "field 'warningTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.info_textview, "field 'infoTextView'", TextView.class);
    target.attachmentText = Utils.findRequiredViewAsType(source, R.id.attachment_text, "field 'attachmentText'", TextView.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.attached_images_rv, "field 'imageRecyclerView'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.reason_radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'progressBarLayout'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contentScrollView = null;
    target.mReasonView = null;
    target.mRemarksEditText = null;
    target.submitButton = null;
    target.errorTextView = null;
    target.warningTextView = null;
    target.infoTextView = null;
    target.attachmentText = null;
    target.imageRecyclerView = null;
    target.radioGroup = null;
    target.progressBarLayout = null;

    // Detaching the listener stops a late click from calling confirmOnClick on an activity whose
    // fields are now null.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
