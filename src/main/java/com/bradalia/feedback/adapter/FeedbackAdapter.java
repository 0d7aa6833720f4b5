/*
 * Drives a step-by-step questionnaire in a RecyclerView where every question row is bound but only
 * one is visible at a time, each row hosting a nested choice list. setItems keeps a master copy of
 * the questions, and reset restores it, clears the answers and shows the question whose index is
 * 1. Pressing a row's done button stores the selection through updateQuestionAnswers. showNext
 * then follows the chosen branch and may drop one question belonging to a branch not taken, and
 * hide reveals the question it returns. processForNextAction repeats that step for the current
 * question and returns the answers once no next question is found.
 */
package com.bradalia.feedback.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.feedback.choices.ChoiceAdapter;
import com.bradalia.feedback.models.Answer;
import com.bradalia.feedback.models.Choice;
import com.bradalia.feedback.models.ItemDetails;
import com.bradalia.feedback.models.Question;
import com.bradalia.image.caching.ImageProvider;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends FooterLoaderAdapter<Question> {

    ImageProvider imageProvider;
    ItemDetails itemDetails = null;
    /**
     * Collected answers, at most one per question id (case-insensitive), ordered so that the most
     * recently updated one is last; processForNextAction relies on that order.
     */
    List<Answer> answers;
    /**
     * One flag per row position, parallel to items; true means the row's choice selections must be
     * cleared on its next bind.
     */
    ArrayList<Boolean> resetFlags;
    /**
     * Copy of the list given to setItems; reset rebuilds items from it after showNext has removed
     * entries.
     */
    List<Question> allQuestions;
    /**
     * Index of the question last revealed by hide.
     */
    int lastShownIndex = -1;
    /**
     * Question the flow currently stands on; set by showNext and reset, read by
     * processForNextAction and getCurrentQuestion.
     */
    Question currentQuestion = null;

    public final int VIEW_TYPE_QUESTION_WITH_IMAGE = 0;
    public final int VIEW_TYPE_QUESTION_WITHOUT_IMAGE = 1;

    public FeedbackAdapter(Context context, ImageProvider provider) {
        super(context);
        this.imageProvider = provider;
        answers = new ArrayList<>();
    }

    /**
     * Every row uses the same view type and isValidViewType accepts any type, so one holder layout
     * serves all questions.
     */
    @Override
    public int getViewType(int position) {
        return VIEW_TYPE_QUESTION_WITHOUT_IMAGE;
    }

    @Override
    public boolean isValidViewType(int viewType) {
        return true;
    }

    @Override
    public long getYourItemId(int position) {
        // Item id comes from the hash of the question id string, so two ids with equal hashes map
        // to the same item id.
        return items.get(position).getId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.question_item, parent, false);

        // The holder receives the adapter's own items list object.
        return new FeedbackViewHolder(itemView, context, imageProvider, items);
    }

    @Override
    public void bindYourViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Set by reset: the row's choice selections are cleared once, then the flag drops so later
        // rebinds keep what the user picked. setItems must have run first, or resetFlags is null.
        if (resetFlags.get(position)) {
            ((FeedbackViewHolder)holder).choiceAdapter.reset();
            resetFlags.set(position, false);
        }

        final Question question = items.get(position);

        if (!question.isShown()) {
            // Hidden questions get zero-size layout params as well as GONE, so they take no space
            // in the list.
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0,0));
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) holder;
        feedbackViewHolder.questionTitle.setText(question.getDisplay());

        final List<Choice> choices = question.getChoices();

        /* ChoiceAdapter */
        feedbackViewHolder.choiceAdapter.setParentAdapter(this);
        // The choice adapter is reconfigured on every bind because holders are recycled across
        // questions.
        feedbackViewHolder.choiceAdapter.setQuestion(question.getId());
        feedbackViewHolder.choiceAdapter.setData(choices);
        feedbackViewHolder.choiceAdapter.setMinChoice(question.getMinChoice());
        feedbackViewHolder.choiceAdapter.setMaxChoice(question.getMaxChoice());
        decideChoiceMode(feedbackViewHolder.choiceAdapter, question);

        /* Decide if skipable */
        decideIfQuestionIsSkipable(feedbackViewHolder.choiceAdapter, question);

        /* choiceList */
        String viewType = choices.get(0).getViewType();
        feedbackViewHolder.choiceList.setLayoutManager(getLayoutManagerForChildRecyclerView(viewType));

        /* choice margins for buttons */
        if (viewType.equalsIgnoreCase("badge")) {
            if (choices.size() < 3) {
                // Removing before adding keeps a rebound holder from stacking the same decoration
                // more than once.
                feedbackViewHolder.choiceList.removeItemDecoration(feedbackViewHolder.largeMargin);
                feedbackViewHolder.choiceList.addItemDecoration(feedbackViewHolder.largeMargin);
            } else {
                feedbackViewHolder.choiceList.removeItemDecoration(feedbackViewHolder.largeMargin);
                feedbackViewHolder.choiceList.addItemDecoration(feedbackViewHolder.largeMargin);
            }
        }

        feedbackViewHolder.choiceList.setAdapter(feedbackViewHolder.choiceAdapter);

        feedbackViewHolder.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the question at the position captured when this row was bound.
                Question q = items.get(position);
                final List<Choice> answers = ((FeedbackViewHolder) holder).choiceAdapter.getSelectedChoices();
                FeedbackAdapter.this.updateQuestionAnswers(q.getId(), answers);

                // With nothing selected, the first choice's branch is followed. E.g. selecting a
                // choice whose next questions are [q5] calls showNext with [q5], and if q5 comes
                // back, hide shows only q5.
                ArrayList<String> nextQuestions = answers.isEmpty()
                        ? q.getChoices().get(0).getNextQuestions() : answers.get(0).getNextQuestions();
                if (nextQuestions != null && nextQuestions.size() > 0) {
                    Question nextQuestion = showNext(nextQuestions, q);
                    if (nextQuestion != null) {
                        hide(nextQuestion.getIndex());
                    }
                }

            }
        });
    }

    /**
     * Shows only the question with the given index and hides every other one; e.g. hide(3) over
     * indexes 1..5 leaves only question 3 visible.
     */
    private void hide(int index) {
        for (Question q : items) {
            if (q.getIndex() == index) {
                q.setShown(true);
                lastShownIndex = q.getIndex();
            } else {
                q.setShown(false);
            }
        }
        // A full refresh, because the visibility of every row can change.
        notifyDataSetChanged();
    }

    /**
     * Only ever sets the flag to true; a nonzero minimum leaves the adapter's current setting as
     * it is.
     */
    private void decideIfQuestionIsSkipable(ChoiceAdapter choiceAdapter, Question question) {
        int minValue = question.getMinChoice();

        if (minValue == 0) {
            choiceAdapter.setSkipable(true);
        }
    }

    private void decideChoiceMode(ChoiceAdapter choiceAdapter, Question question) {
        int max = question.getMaxChoice();

        // A maximum of zero or less leaves the choice mode as already set.
        if (max == 1) {
            // single choice
            choiceAdapter.setChoiceMode(ChoiceAdapter.CHOICE_MODE_SINGLE);
        } else if (max > 1) {
            // multiple choice
            choiceAdapter.setChoiceMode(ChoiceAdapter.CHOICE_MODE_MULTIPLE);
        }
    }

    public void setItemDetails(ItemDetails details) {
        this.itemDetails = details;
    }

    /**
     * Moves on from currentQuestion along nextQuestions. Returns the nearest question after it, or
     * null when none matches or the match is currentQuestion itself.
     */
    public Question showNext(List<String> nextQuestions, Question currentQuestion) {

        // Recorded before the search, so currentQuestion reflects the caller's question even when
        // null is returned.
        this.currentQuestion = currentQuestion;

        List<Choice> choices = currentQuestion.getChoices();
        List<String> nextQuestionsD2 = new ArrayList<>();
        List<String> nextQuestionsD1 = new ArrayList<>();
        // Gathers the first next-question id of every choice whose branch differs, ignoring case,
        // from nextQuestions[0]; these are the branches not taken. Each choice's list must be
        // non-null.
        for (int i = 0; i < choices.size(); i++) {
            ArrayList<String> nq = choices.get(i).getNextQuestions();
            if (nq.size() > 0) {
                String q = nq.get(0);
                if (!q.equalsIgnoreCase(nextQuestions.get(0))) {
                    nextQuestionsD2.add(q);
                }
            }
        }

        // identify items to remove
        int removeIndex = -1;
        // removeIndex keeps only the last match, so at most one item is removed. E.g. the current
        // question's choices lead to q3 and q5 and nextQuestions is [q3]: q5's row is removed.
        for (int i = 0; i < nextQuestionsD2.size(); i++) {
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).getId().equalsIgnoreCase(nextQuestionsD2.get(i))) {
                    removeIndex = j;
                }
            }
        }

        // remove items
        if (removeIndex != -1) {
            items.remove(removeIndex);
            notifyDataSetChanged();
        }

        // find the one with the lowest index.
        Question nextQuestion = null;
        // The first match seeds the result; a later match replaces it only if its index lies after
        // the current question's and below the seed's.
        for (String qId : nextQuestions) {
            for (Question question : items) {
                if (qId.equalsIgnoreCase(question.getId())) {
                    if (nextQuestion == null) {
                        nextQuestion = question;
                    }

                    if (question.getIndex() > currentQuestion.getIndex() && question.getIndex() < nextQuestion.getIndex()) {
                        nextQuestion = question;
                    }
                }
            }
        }

        // A branch pointing back at the current question counts as no next question.
        if (nextQuestion != null && !nextQuestion.getId().equalsIgnoreCase(currentQuestion.getId())) {
            this.currentQuestion = nextQuestion;
            return nextQuestion;
        }

        return null;
    }

    private RecyclerView.LayoutManager getLayoutManagerForChildRecyclerView(String viewType) {
        RecyclerView.LayoutManager layoutManager = null;
        // Matches exact, case-sensitive strings; any other view type yields null.
        switch(viewType) {
            case "badge":
            case "input":
                layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                break;

            case "text":
                layoutManager = new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP);
                ((FlexboxLayoutManager) layoutManager).setJustifyContent(JustifyContent.CENTER);
                break;
        }
        return layoutManager;
    }

    /**
     * Shows only the question with index 1, the same visible result as hide(1) but without
     * updating lastShownIndex.
     */
    public void hideAll() {
        for (Question q : items) {
            if (q.getIndex() == 1) {
                q.setShown(true);
            } else {
                q.setShown(false);
            }
        }
        notifyDataSetChanged();
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    /**
     * After revealing a further question it returns null; it returns the answers list once no next
     * question exists. It also returns null when currentQuestion is unset. At least one stored
     * answer is required.
     */
    public List<Answer> processForNextAction() {

        List<Answer> answers_forSubmission = null;

        //last shown question may not have been answered.
        // we need to check who goes next.
        if (currentQuestion != null) {
            ArrayList<String> currentQnextQuestions = currentQuestion.getChoices().get(0).getNextQuestions();
            // The last entry is the most recently stored answer, since updateQuestionAnswers
            // appends replacements at the end.
            Answer lastAnswer = answers.get(answers.size()-1);
            List<Choice> answer = lastAnswer.getAnswer();

            ArrayList<String> nextQuestions_Selected = null;
            if (!answer.isEmpty()) {
                nextQuestions_Selected = answer.get(0).getNextQuestions();
            }
            // Chooses the branch. If the current question's first choice has no next questions,
            // the selection's list is used. If the selection has none, the first choice's list is
            // used. Otherwise the selection's list is kept only when its first id equals the first
            // choice's. E.g. first choice [q4] with selection [q6] gives [q4].
            nextQuestions_Selected = (!currentQnextQuestions.isEmpty()) ? (nextQuestions_Selected == null
                    || nextQuestions_Selected.isEmpty()) ? currentQnextQuestions: (currentQnextQuestions.get(0)
                    .equalsIgnoreCase(nextQuestions_Selected.get(0))) ? nextQuestions_Selected : currentQnextQuestions : nextQuestions_Selected;

            if (nextQuestions_Selected != null && !nextQuestions_Selected.isEmpty()) {
                Question nextQuestion = showNext(nextQuestions_Selected, currentQuestion);
                if (nextQuestion != null) {
                    hide(nextQuestion.getIndex());
                } else {
                    answers_forSubmission = answers;
                }
            } else {
                answers_forSubmission = answers;
            }
        }

        return answers_forSubmission;
    }

    /**
     * Builds the answer first, then replaces any stored answer for the same question id
     * (case-insensitive) by removing it and appending the new one.
     */
    public void updateQuestionAnswers(String question, List<Choice> choices) {
        Answer a = new Answer();
        a.setQuestion(question);
        a.setAnswer(choices);

        if (answers == null) answers = new ArrayList<>();

        int index = -1;
        for (int i = 0; i < answers.size(); i++) {
            String q = answers.get(i).getQuestion();
            if (q.equalsIgnoreCase(question)) {
                index = i;
            }
        }

        if (index == -1) {
            answers.add(a);
        } else {
            answers.remove(index);
            answers.add(a);
        }
    }

    public Question getCurrentQuestion() {
        return currentQuestion;
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Truncates toward zero: 16dp at density 2.625 gives 42px.
        return (int) (dp * displayMetrics.density);
    }

    /**
     * Order matters: items are rebuilt and flags set before hide(1) refreshes the list, so every
     * row rebinds with cleared selections and only question 1 visible.
     */
    public void reset() {
        if (answers != null) {
            answers.clear();
        }

        if (items != null) {
            items.clear();
            items.addAll(allQuestions);
            resetFlags = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                resetFlags.add(true);

                // currentQuestion becomes the question whose index is 1, so processForNextAction
                // starts from the first question.
                if (items.get(i).getIndex() == 1) {
                    currentQuestion = items.get(i);
                }
            }
            hide(1);
        }

    }

    @Override
    public void setItems(List<Question> items) {
        super.setItems(items);
        // Flags start false, so the first binds keep the choice adapters as they were created.
        resetFlags = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            resetFlags.add(false);
        }

        // A separate list, so later removals from items by showNext leave the copy that reset
        // restores from intact.
        allQuestions = new ArrayList<>();
        allQuestions.addAll(items);
    }

}
