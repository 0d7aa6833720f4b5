/*
 * Binds the label's view fields to views in the source and routes clicks on the answer area to
 * openListDialog. unbind reverses this by clearing the fields and the click listener, and it may
 * run only once per binding.
 */
package com.bradalia.views.widgets.editprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class EditProfileUserPreferencesLabel_ViewBinding implements Unbinder {
  private EditProfileUserPreferencesLabel target;

  private View view2131361895;

  @UiThread
  public EditProfileUserPreferencesLabel_ViewBinding(EditProfileUserPreferencesLabel target) {
    // Uses the label itself as the root in which the views are looked up.
    this(target, target);
  }

  @UiThread
  public EditProfileUserPreferencesLabel_ViewBinding(final EditProfileUserPreferencesLabel target,
      View source) {
    this.target = target;

    View view;
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'questionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.answer_layout, "field 'answerLayout' and method 'openListDialog'");
    target.answerLayout = Utils.castView(view, R.id.answer_layout, "field 'answerLayout'", FrameLayout.class);
    // The answer area is kept here so that unbind can detach its listener later.
    view2131361895 = view;
    // The listener is debouncing, so repeated clicks in quick succession call openListDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openListDialog();
      }
    });
    target.answerTextView = Utils.findRequiredViewAsType(source, R.id.answer_text, "field 'answerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileUserPreferencesLabel target = this.target;
    // A second unbind finds target null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTextView = null;
    target.answerLayout = null;
    target.answerTextView = null;

    view2131361895.setOnClickListener(null);
    view2131361895 = null;
  }
}
