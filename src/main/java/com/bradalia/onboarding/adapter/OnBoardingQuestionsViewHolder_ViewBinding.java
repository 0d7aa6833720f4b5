/*
 * Fills OnBoardingQuestionsViewHolder's five view fields from the item view by id and nulls them
 * again on unbind. findRequiredViewAsType fails if an id is missing from the layout or its view
 * has a different class, so the layout and field types must agree.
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

public class OnBoardingQuestionsViewHolder_ViewBinding implements Unbinder {
  private OnBoardingQuestionsViewHolder target;

  @UiThread
  public OnBoardingQuestionsViewHolder_ViewBinding(OnBoardingQuestionsViewHolder target,
      View source) {
    this.target = target;

    // Each quoted string names the field, so a failed lookup reports which field could not be
    // bound.
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.questionDescription = Utils.findRequiredViewAsType(source, R.id.question_description, "field 'questionDescription'", TextView.class);
    target.questionHint = Utils.findRequiredViewAsType(source, R.id.question_hint, "field 'questionHint'", TextView.class);
    target.choiceList = Utils.findRequiredViewAsType(source, R.id.choice_list, "field 'choiceList'", RecyclerView.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.done_button, "field 'doneButton'", Button.class);
  }

  /**
   * Can be used once: target is nulled first, so a second call throws IllegalStateException.
   * Nulling the fields drops the holder's references to the item's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    OnBoardingQuestionsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitle = null;
    target.questionDescription = null;
    target.questionHint = null;
    target.choiceList = null;
    target.doneButton = null;
  }
}
