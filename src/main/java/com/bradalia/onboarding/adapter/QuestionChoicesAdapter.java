/*
 * Binds a list of Choice objects to RecyclerView rows, choosing one of four row views per choice
 * from its view-type string, and tracks which choices are selected. Taps reach itemSelected
 * through SelectableViewHolder. It applies the single- or multiple-choice rules to the shared
 * list, refreshes rows, then runs validateChoices. validateChoices counts the selected choices
 * against minChoice and maxChoice and reports an enabled or disabled Next/Submit button state to
 * the ItemChangeListener. Set the mode, limits, question id and listeners before setChoices,
 * because setChoices validates and reports at once.
 */
package com.bradalia.onboarding.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bradalia.feedback.models.Choice;
import com.bradalia.onboarding.models.ButtonState;
import com.bradalia.onboarding.views.BadgeView;
import com.bradalia.onboarding.views.InputTextView;
import com.bradalia.onboarding.views.SelectorTagView;
import com.bradalia.onboarding.views.SizeView;

import java.util.ArrayList;
import java.util.List;

public class QuestionChoicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectableViewHolder.ItemSelectListener {
    /**
     * Held by reference, so selection changes are written into these Choice objects and the
     * caller's list sees them. Null until setChoices; getItemCount treats null as empty.
     */
    List<Choice> choices;
    /**
     * Starts at 0, which matches neither branch of itemSelected, and neither does
     * CHOICE_MODE_INPUT; in those modes a tap changes no selection and only reruns validation.
     */
    private int choiceMode = 0;
    private Context context;

    /**
     * Inclusive bounds on the selected count. Both start at 0, so by default only zero selections
     * validate.
     */
    private int minChoice;
    private int maxChoice;
    private String questionId;

    private ItemChangeListener itemChangeListener;
    private SingleChoiceListener singleChoiceListener;

    public final static int CHOICE_MODE_SINGLE = 1;
    public final static int CHOICE_MODE_MULTIPLE = 2;
    public final static int CHOICE_MODE_INPUT = 3;

    public QuestionChoicesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is a code returned by getItemViewType, so the two switches must keep the same 1
        // to 4 mapping; any other code throws.
        switch (viewType) {
            case 1:
                BadgeView badgeView = new BadgeView(context);
                return new BadgeViewHolder(badgeView);

            case 2:
                SelectorTagView selectorTagView = new SelectorTagView(context);
                return new SelectorTagViewHolder(selectorTagView);

            case 3:
                InputTextView inputTextView = new InputTextView(context);
                return new InputViewHolder(inputTextView);

            case 4:
                SizeView sizeView = new SizeView(context);
                return new BlockViewHolder(sizeView);

            default:
                throw new IllegalArgumentException("Not a valid view type :" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Choice choice = choices.get(position);

        // The listener is set on every bind because holders are recycled across positions; taps
        // then reach itemSelected.
        if (holder instanceof SelectableViewHolder) {
            ((SelectableViewHolder) holder).setItemSelectListener(this);
        }

        if (holder instanceof BadgeViewHolder) {
            ((BadgeViewHolder) holder).badgeView.setChoice(choice);
        }

        if (holder instanceof SelectorTagViewHolder) {
            ((SelectorTagViewHolder) holder).selectorTagView.setChoice(choice);
        }

        // Block rows get no setChoice call: the size view receives only the display text, and the
        // parent's selected flag mirrors the choice.
        if (holder instanceof BlockViewHolder) {
            BlockViewHolder vh = (BlockViewHolder) holder;
            vh.sizeView.setSize(choice.getDisplay());
            vh.sizeItemParent.setSelected(choice.isSelected());
        }
    }

    @Override
    public int getItemCount() {
        if (choices == null)
            return 0;

        return choices.size();
    }

    /**
     * Needs a non-null list, because validateChoices iterates it immediately and pushes a button
     * state to the listener.
     */
    public void setChoices(List<Choice> choices) {
        this.choices = choices;

        validateChoices();
    }

    @Override
    public int getItemViewType(int position) {
        // An unknown string throws IllegalArgumentException, and a null view type throws
        // NullPointerException from the string switch.
        String viewType = choices.get(position).getViewType();
        switch (viewType){
            case "badge":
                return 1;

            case "text":
                return 2;

            case "input":
                return 3;

            case "block":
                return 4;

            default:
                throw new IllegalArgumentException("Not a valid view type :" + viewType);
        }
    }

    @Override
    public void itemSelected(int position) {
        Choice selected = choices.get(position);
        boolean isSelected = selected.isSelected();

        // Single mode: tapping an unselected choice makes it the only selected one. For example,
        // with choices 0..2 and 0 selected, tapping 2 leaves only 2 selected. Tapping the already
        // selected choice changes nothing. The whole list is redrawn because any row may have lost
        // its selection.
        if (choiceMode == CHOICE_MODE_SINGLE) {
            if (!isSelected) {
                for (int i = 0; i < choices.size(); i++) {
                    if (i != position)
                        choices.get(i).setSelected(false);
                    else
                        choices.get(i).setSelected(true);
                }
                notifyDataSetChanged();
            }
        } else if (choiceMode == CHOICE_MODE_MULTIPLE) {
            // Multiple mode: a new selection is refused once maxChoice choices are selected, so
            // with maxChoice 2 and two selected a third tap is blocked. Deselecting is always
            // allowed, because the check requires !isSelected.
            if (!isSelected && isMaxLimitReached(choices)) {
                Toast.makeText(context, "Maximum " + maxChoice + " choices allowed", Toast.LENGTH_SHORT).show();

                // Revalidating reports the unchanged count, so the button still matches the
                // current state.
                validateChoices();
                return;
            }

            selected.setSelected(!isSelected);
            notifyItemChanged(position);
        }

        // In single mode the listener fires after every tap that validates, including a tap on the
        // choice that was already selected.
        if (validateChoices()) {
            if (choiceMode == CHOICE_MODE_SINGLE && singleChoiceListener != null) {
                singleChoiceListener.singleChoiceClicked();
            }
        }

    }

    /**
     * Returns true only when the count is in range and an ItemChangeListener is set; with no
     * listener it reports nothing and returns false. Example: with minChoice 1 and maxChoice 2, 0
     * selected gives disabled, 1 or 2 gives enabled, and 3 gives disabled.
     */
    public boolean validateChoices() {

        int selectCount = 0;
        for (int i = 0; i < choices.size(); i++) {
            if (choices.get(i).isSelected())
                selectCount ++;
        }

        // The label is Submit when a selected choice ends the flow, otherwise Next; only the
        // enabled flag depends on the count.
        boolean isLastQuestion = isLastQuestion(choices);
        if (selectCount >= minChoice && selectCount <= maxChoice) {
            if (itemChangeListener != null) {
                ButtonState buttonState = new ButtonState();
                buttonState.setEnabled(true);
                if (isLastQuestion)
                    buttonState.setText("Submit");
                else
                    buttonState.setText("Next");

                itemChangeListener.changeNextButtonStatus(questionId, buttonState);

                return true;
            }
        } else {
            if (itemChangeListener != null) {
                ButtonState buttonState = new ButtonState();
                buttonState.setEnabled(false);
                if (isLastQuestion)
                    buttonState.setText("Submit");
                else
                    buttonState.setText("Next");

                itemChangeListener.changeNextButtonStatus(questionId, buttonState);
                return false;
            }
        }

        return false;
    }

    /**
     * A question counts as last as soon as any selected choice has null or empty next questions;
     * with nothing selected it is never last.
     */
    private boolean isLastQuestion(List<Choice> choices) {
        boolean isLast = false;

        for (int i = 0; i < choices.size(); i++) {
            if (choices.get(i).isSelected()) {
                ArrayList<String> nextQuestions = choices.get(i).getNextQuestions();
                if (nextQuestions == null || nextQuestions.size() == 0) {
                    return true;
                }
            }
        }
        return isLast;
    }

    /**
     * Uses >=, so the limit is reached at exactly maxChoice selections; with maxChoice 0 every new
     * selection is refused.
     */
    private boolean isMaxLimitReached(List<Choice> choices) {
        int choicesReached = 0;

        for (int i = 0; i < choices.size(); i++) {
            if (choices.get(i).isSelected())
                choicesReached ++;
        }

        if (choicesReached >= maxChoice)
            return true;

        return false;
    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    public void setMinChoice(int minChoice) {
        this.minChoice = minChoice;
    }

    public void setMaxChoice(int maxChoice) {
        this.maxChoice = maxChoice;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    public void setSingleChoiceListener(SingleChoiceListener singleChoiceListener) {
        this.singleChoiceListener = singleChoiceListener;
    }

    public interface ItemChangeListener {
        public void changeNextButtonStatus(String questionId, ButtonState buttonState);
    }

    public interface SingleChoiceListener {
        public void singleChoiceClicked();
    }
}
