/*
 * Binds ReportActivity's view fields to the views with matching ids, and clears them again. Each
 * lookup goes through Utils.findRequiredViewAsType with the target type and a label naming the
 * field. unbind sets every bound field and the stored target to null. The fields listed here must
 * match the @BindView fields in ReportActivity, including radioGroup.
 */
package com.bradalia.misc.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Searching from the window's decor view means the layout must already be set, which onCreate
    // does with setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'contentScrollView'", ScrollView.class);
    target.reasonTextView = Utils.findRequiredViewAsType(source, R.id.reason_textview, "field 'reasonTextView'", TextView.class);
    target.remarksEditText = Utils.findRequiredViewAsType(source, R.id.remarks_edittext, "field 'remarksEditText'", EditText.class);
    target.submitTextView = Utils.findRequiredViewAsType(source, R.id.submit_textview, "field 'submitTextView'", TextView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgressBar'", ProgressBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.reason_radiogroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException rather than clear
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contentScrollView = null;
    target.reasonTextView = null;
    target.remarksEditText = null;
    target.submitTextView = null;
    target.errorTextView = null;
    target.loadingProgressBar = null;
    target.radioGroup = null;
  }
}
