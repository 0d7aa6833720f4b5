/*
 * Holds the views of one question row: title, description, hint, a nested RecyclerView for its
 * choices and a done button. ButterKnife.bind fills them from itemView in the constructor. The
 * fields stay package-private so the binding class can assign them directly.
 */
package com.bradalia.onboarding.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;

public class QuestionViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.question_title)
    TextView questionTitle;

    @BindView(R.id.question_description)
    TextView questionDescription;

    @BindView(R.id.question_hint)
    TextView questionHint;

    @BindView(R.id.choice_list)
    RecyclerView choiceList;

    @BindView(R.id.done_button)
    Button doneButton;

    public QuestionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
