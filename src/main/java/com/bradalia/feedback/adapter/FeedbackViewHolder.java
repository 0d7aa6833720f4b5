/*
 * Holds one question row: ButterKnife fills the view fields, and the holder owns a ChoiceAdapter
 * for the nested choice list plus two margin decorations sized in pixels from dp. In single-choice
 * mode, picking a choice clicks the done button, so the adapter's done handler runs without a
 * separate tap.
 */
package com.bradalia.feedback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.feedback.RecyclerViewMargin;
import com.bradalia.feedback.choices.ChoiceAdapter;
import com.bradalia.feedback.models.Question;
import com.bradalia.image.caching.ImageProvider;

import java.util.ArrayList;
import java.util.List;

public class FeedbackViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.question_title) TextView questionTitle;
    @BindView(R.id.question_description) TextView questionDescription;
    @BindView(R.id.question_hint) TextView questionHint;

    @BindView(R.id.choice_list) RecyclerView choiceList;
    @BindView(R.id.done_button) Button doneButton;

    /**
     * Created once per holder and reconfigured by FeedbackAdapter on each bind.
     */
    ChoiceAdapter choiceAdapter;

    RecyclerViewMargin smallMargin;
    RecyclerViewMargin largeMargin;

    List<Question> questions;

    public FeedbackViewHolder(View itemView, Context context, ImageProvider imageProvider, List<Question> items) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        choiceAdapter = new ChoiceAdapter(context, new ArrayList<>(0), imageProvider);
        // dpToPx works here because super has already set itemView.
        smallMargin = new RecyclerViewMargin(dpToPx(8), 0);
        largeMargin = new RecyclerViewMargin(dpToPx(16), 0);

        choiceAdapter.setParent(this);

        choiceAdapter.setSingleChoiceListener(new ChoiceAdapter.SingleChoiceListener() {
            @Override
            public void itemSelected() {
                doneButton.performClick();
            }
        });

        // The same list object the adapter binds from, so removals made there show here.
        this.questions = items;
    }

    public void changeDoneButtonVisibility() {
        // Done appears once the selection count reaches the minimum; with a minimum of 0 it shows
        // even with nothing selected.
        if (choiceAdapter.getSelectedChoices().size() >= choiceAdapter.getMinChoice()) {
            doneButton.setVisibility(View.VISIBLE);
        } else {
            doneButton.setVisibility(View.GONE);
        }
    }

    public int dpToPx(int dp) {
        // Uses the row's own context; e.g. 8dp at density 2.0 gives 16px.
        DisplayMetrics displayMetrics = itemView.getContext().getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }
}
