/*
 * Binds a question item's title, description, hint, choice list and done button with ButterKnife,
 * then sets fonts from app assets: Roboto Medium for title and hint, Open Sans Regular for
 * description.
 */
package com.bradalia.onboarding.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;

public class OnBoardingQuestionsViewHolder extends RecyclerView.ViewHolder {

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

    public OnBoardingQuestionsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Typefaces are created inside the constructor, so every new holder reads both font files
        // again.
        Typeface openSansRegular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/OpenSans-Regular.ttf");
        Typeface robotoMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");

        questionTitle.setTypeface(robotoMedium);
        questionDescription.setTypeface(openSansRegular);
        questionHint.setTypeface(robotoMedium);
    }
}
