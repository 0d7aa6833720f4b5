/*
 * Shows one question with its currently selected answer and lets the user change that answer from
 * a list dialog. setQuestion fills the texts and keeps the question's choices. A click on the
 * answer area, bound through ButterKnife, opens the dialog. The chosen item marks exactly one
 * choice as selected, updates the answer text and passes the question to the listener if one is
 * set.
 */
package com.bradalia.views.widgets.editprofile;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.feedback.models.Choice;
import com.bradalia.feedback.models.Question;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class EditProfileUserPreferencesLabel extends ConstraintLayout {

    @BindView(R.id.question_text) TextView questionTextView;
    @BindView(R.id.answer_text) TextView answerTextView;
    @BindView(R.id.answer_layout) FrameLayout answerLayout;

    Question question;
    List<Choice> choices;

    public EditProfileUserPreferencesLabel(Context context) {
        super(context);
        init();
    }

    public EditProfileUserPreferencesLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the layout into this view and binds the annotated fields; until this runs, the text
     * views are null.
     */
    private void init() {
        ButterKnife.bind(this,
                LayoutInflater.from(getContext()).inflate(R.layout.userprofile_onboarding_preferences, this));
    }

    public void setAnswerText(String text) {
        answerTextView.setText(text);
    }

    public void setQuestionText(String text) {
        questionTextView.setText(text);
    }

    public void setAnswerHint(String hint) {
        answerTextView.setHint(hint);
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
        // The Choice objects that the dialog later edits are the ones this question returned, so
        // selection changes show up in the question itself.
        this.choices = question.getChoices();
        this.questionTextView.setText(question.getDisplay());

        boolean isAnswerFound = false;
        // Shows the first selected choice; if none is selected, the answer text gets the hint
        // Select instead.
        for(Choice choice:question.getChoices()) {
            if(choice.getIsSelected()) {
                isAnswerFound = true;
                setAnswerText(choice.getDisplay());
                break;
            }
        }

        if(!isAnswerFound) {
            setAnswerHint("Select");
        }

    }

    @OnClick(R.id.answer_layout)
    public void openListDialog() {
        List<CharSequence> displayItems = new ArrayList<>();


        // Copies each choice's display text in order, synchronously, so the list is full before
        // the dialog is built and a dialog index points at the choice with the same index.
        Observable.just(choices)
                .flatMap(Observable::from)
                .subscribe(new Subscriber<Choice>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Choice choice) {
                        displayItems.add(choice.getDisplay());
                    }
                });

        EditProfileUserPreferencesLabel label = this;
        new MaterialDialog.Builder(getContext())
                .positiveText(R.string.ok)
                .items(displayItems)
                .itemsCallback((dialog, view, i, text) -> {
                        // Clears every other choice so only the tapped index stays selected; for
                        // example, tapping index 2 of 4 leaves choices 0, 1 and 3 unselected.
                        for (int j = 0; j < label.choices.size(); j++) {
                            label.choices.get(j).setIsSelected(i == j);
                        }

                        label.answerTextView.setText(label.choices.get(i).getDisplay());

                        // The listener receives the whole question, whose choices now carry the
                        // new selection.
                        if(label.preferenceChangeListener != null) {
                            label.preferenceChangeListener.preferenceChanged(label.question);
                        }
                }).build().show();

    }

    private PreferenceChangeListener preferenceChangeListener;

    public void setPreferenceChangeListener(PreferenceChangeListener preferenceChangeListener) {
        this.preferenceChangeListener = preferenceChangeListener;
    }

    public interface PreferenceChangeListener {
        public void preferenceChanged(Question question);
    }

}
