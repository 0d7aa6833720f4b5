/*
 * Shows one onboarding question per item, and each bind builds the question's choice list as a
 * nested RecyclerView with a fresh QuestionChoicesAdapter. The first choice's view type picks the
 * nested layout, and the question's min and max counts pick the choice mode. The caller sets which
 * question is current. This adapter records previous-question links for back navigation and relays
 * the choice adapters' callbacks (next-button state, single-choice clicks) to an ActivityPoke.
 * That poke must be set before those callbacks arrive.
 */
package com.bradalia.onboarding.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.feedback.models.Choice;
import com.bradalia.feedback.models.Question;
import com.bradalia.onboarding.models.ButtonState;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.HashMap;
import java.util.List;

public class OnBoardingQuestionsAdapter extends FooterLoaderAdapter<Question> implements QuestionChoicesAdapter.ItemChangeListener, QuestionChoicesAdapter.SingleChoiceListener {

    /**
     * Changed only through setCurrentQuestionAdapterPosition; getCurrentQuestion, clearCurrent and
     * getPreviousQuestionAdapterPosition read it.
     */
    private int currentQuestionAdapterPosition = 0;
    private int previousQuestionAdapterPosition = -1;
    private ActivityPoke activityPoke;
    /**
     * Never intercepts touches; it is removed and then added on each bind so a rebound holder
     * carries exactly one copy.
     */
    private final RecyclerView.OnItemTouchListener choiceTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };
    /**
     * Keyed by button name; this class only writes the "next" entry.
     */
    HashMap<String, ButtonState> buttonStates = new HashMap<>();

    public interface ActivityPoke {
        void pokeActivity();
        void clickNext();
    }

    public OnBoardingQuestionsAdapter(Context context) {
        super(context);
    }

    /**
     * Uses the hash of the question id, so two different ids with equal hashes get the same item
     * id.
     */
    @Override
    public long getYourItemId(int position) {
        return items.get(position).getId().hashCode();
    }

    /**
     * Every question uses one view type.
     */
    @Override
    public int getViewType(int position) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        return new OnBoardingQuestionsViewHolder(LayoutInflater.from(context).inflate(R.layout.useronboarding_question_view, parent, false));
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        Question question = items.get(position);
        if(holder instanceof OnBoardingQuestionsViewHolder) {
            OnBoardingQuestionsViewHolder onBoardingHolder = (OnBoardingQuestionsViewHolder) holder;
            onBoardingHolder.questionTitle.setText(question.getDisplay());
            onBoardingHolder.questionDescription.setText(question.getDescription());
            onBoardingHolder.questionHint.setText(question.getChoiceHeader());

            // The first choice decides the layout for all choices, so each question needs at least
            // one choice or this throws.
            Choice firstChoice = question.getChoices().get(0);
            String firstChoiceViewType = firstChoice.getViewType();

            // Returns null for an unknown choice view type, leaving the nested list without a
            // layout manager.
            RecyclerView.LayoutManager layoutManagerForChildRecyclerView = getLayoutManagerForChildRecyclerView(firstChoiceViewType);
            onBoardingHolder.choiceList.setLayoutManager(layoutManagerForChildRecyclerView);

            onBoardingHolder.choiceList.removeOnItemTouchListener(choiceTouchListener);
            onBoardingHolder.choiceList.addOnItemTouchListener(choiceTouchListener);

            QuestionChoicesAdapter choicesAdapter = new QuestionChoicesAdapter(context);

            choicesAdapter.setQuestionId(question.getId());
            int minChoice = question.getMinChoice();
            int maxChoice = question.getMaxChoice();
            int choiceModeFromCount = getChoiceMode(minChoice, maxChoice);

            choicesAdapter.setMinChoice(minChoice);
            choicesAdapter.setMaxChoice(maxChoice);
            choicesAdapter.setChoiceMode(choiceModeFromCount);
            choicesAdapter.setItemChangeListener(this);
            choicesAdapter.setSingleChoiceListener(this);

            choicesAdapter.setChoices(question.getChoices());
            onBoardingHolder.choiceList.setAdapter(choicesAdapter);

        }

    }

    @Override
    public void setItems(List<Question> items) {
        super.setItems(items);
    }

    public Question getCurrentQuestion() {
        if(items != null && items.size() > 0) {
            return items.get(currentQuestionAdapterPosition);
        }

        return null;
    }

    /**
     * Examples: min 1 and max 3 give CHOICE_MODE_MULTIPLE; min 1 and max 1 give
     * CHOICE_MODE_SINGLE. A min of 0 gives INVALID_POSITION, which is -1, whatever the max.
     */
    public int getChoiceMode(int minChoice, int maxChoice) {
        if(minChoice > 0 && maxChoice > 1) {
            return ListView.CHOICE_MODE_MULTIPLE;
        } else if(minChoice == 1 && maxChoice == 1) {
            return ListView.CHOICE_MODE_SINGLE;
        }

        return ListView.INVALID_POSITION;
    }

    @Override
    public boolean isValidViewType(int viewType) {
        return true;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * A null viewType makes the string switch throw NullPointerException.
     */
    private RecyclerView.LayoutManager getLayoutManagerForChildRecyclerView(String viewType) {
        switch (viewType) {
            case "badge":
            case "input":
                return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            case "text":
            case "block":
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP);
                flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

                return flexboxLayoutManager;

            default:
                break;
        }

        return null;
    }

    /**
     * Must be called before the current position changes, because it reads the current question as
     * the one being left. Example: at position 0, moving to position 3 stores item 0's id as item
     * 3's previous id.
     */
    public void movingForwardToQuestionIndex(int currentQuestionAdapterPosition) {
        String curQuestionId = getCurrentQuestion().getId();
        Question nextQuestion = items.get(currentQuestionAdapterPosition);
        nextQuestion.setPreviousQuestionId(curQuestionId);
    }

    public void setCurrentQuestionAdapterPosition(int currentQuestionAdapterPosition) {
        this.currentQuestionAdapterPosition = currentQuestionAdapterPosition;
    }

    @Override
    public void changeNextButtonStatus(String questionId, ButtonState buttonState) {
        // Requires a loaded list and an ActivityPoke set through setActivityPoke.
        Question currentQuestion = getCurrentQuestion();

        String curQuestionId = currentQuestion.getId();

        // Every nested choice adapter reports here; only reports for the current question update
        // the state and poke the activity.
        if(curQuestionId.equalsIgnoreCase(questionId)) {
            buttonStates.put("next", buttonState);
            activityPoke.pokeActivity();
        }
    }

    public HashMap<String, ButtonState> getButtonsStatus() {
        return buttonStates;
    }

    @Override
    public void singleChoiceClicked() {
        if(activityPoke != null) {
            activityPoke.clickNext();
        }
    }

    /**
     * Resets both selection flags on every choice of the current question, then rebinds all items
     * so the nested lists show the cleared state.
     */
    public void clearCurrent() {
        Question currentQuestion = items.get(currentQuestionAdapterPosition);

        List<Choice> choices = currentQuestion.getChoices();
        for(Choice choice : choices) {
            choice.setIsSelected(false);
            choice.setSelected(false);
        }

        notifyDataSetChanged();
    }

    public void setActivityPoke(ActivityPoke poke) {
        this.activityPoke = poke;
    }

    /**
     * Follows the link stored by movingForwardToQuestionIndex. Returns -1 when the current
     * question has no previous id (equalsIgnoreCase of null is false) or that id is not in the
     * list.
     */
    public int getPreviousQuestionAdapterPosition() {
        Question currentQuestion = items.get(currentQuestionAdapterPosition);
        String previousQuestionId = currentQuestion.getPreviousQuestionId();
        int index = -1;

        for(int i=0; i < items.size(); i++) {
            Question itemQuestion = items.get(i);
            if(itemQuestion.getId().equalsIgnoreCase(previousQuestionId)) {
                index = i;
                break;
            }
        }

        return index;
    }

    public int getCurrentQuestionAdapterPosition() {
        return currentQuestionAdapterPosition;
    }
}
