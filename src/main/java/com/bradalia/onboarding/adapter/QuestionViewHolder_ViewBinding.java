/*
 * Fills a QuestionViewHolder's view fields from a source view and clears them again on unbind. The
 * constructor looks up each id as a required view of the given type, so a missing id or a wrong
 * type fails at bind time rather than on first use.
 */
package com.bradalia.onboarding.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class QuestionViewHolder_ViewBinding implements Unbinder {
  private QuestionViewHolder target;

  @UiThread
  public QuestionViewHolder_ViewBinding(QuestionViewHolder target, View source) {
    this.target = target;

    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.questionDescription = Utils.findRequiredViewAsType(source, R.id.question_description, "field 'questionDescription'", TextView.class);
    target.questionHint = Utils.findRequiredViewAsType(source, R.id.question_hint, "field 'questionHint'", TextView.class);
    target.choiceList = Utils.findRequiredViewAsType(source, R.id.choice_list, "field 'choiceList'", RecyclerView.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.done_button, "field 'doneButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionViewHolder target = this.target;
    // unbind may run once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.questionTitle = null;
    target.questionDescription = null;
    target.questionHint = null;
    target.choiceList = null;
    target.doneButton = null;
  }
}
