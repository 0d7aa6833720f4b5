/*
 * Renders one question's answer choices in a RecyclerView, picking an item view for each choice
 * from its view-type string: an image badge, a selectable text tag, or a free-text input.
 * Selection state lives on the shared Choice objects. Each tag or badge toggle and each text edit
 * writes to those objects, reports the question's current answer list to the parent
 * FeedbackAdapter, and refreshes the hosting activity's next button. minChoice and maxChoice bound
 * how many choices may be selected. setParentAdapter must be called before any row is bound,
 * because binding, editing and toggling all go through parentAdapter.
 */
package com.bradalia.feedback.choices;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.bradalia.R;
import com.bradalia.feedback.FeedbackActivity;
import com.bradalia.feedback.NextClickMessage;
import com.bradalia.feedback.adapter.FeedbackAdapter;
import com.bradalia.feedback.models.Choice;
import com.bradalia.feedback.models.Question;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.BadgeView;
import com.bradalia.views.widgets.InputTextView;
import com.bradalia.views.widgets.ItemSelectListener;
import com.bradalia.views.widgets.SelectorTagView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ImageProvider imageProvider;

    /**
     * getItemViewType maps each choice's view-type string to one of these codes, and
     * onCreateViewHolder switches on them to build the matching view.
     */
    public static final int VIEW_TYPE_BADGE = 1;
    public static final int VIEW_TYPE_SELECTORS = 2;
    public static final int VIEW_TYPE_INPUT = 3;
    public static final int VIEW_TYPE_BLOCK = 4;
    /**
     * Values accepted by setChoiceMode; choiceMode starts as CHOICE_MODE_MULTIPLE.
     */
    public static final int CHOICE_MODE_SINGLE = 1;
    public static final int CHOICE_MODE_MULTIPLE = 2;
    /**
     * The adapter keeps this list's reference rather than a copy, and selection is stored on its
     * elements, so getSelectedChoices, canSelectMore and reset all read or write the same objects.
     */
    public List<Choice> choices;
    FeedbackAdapter parentAdapter;
    /**
     * Question id, used as the key in updateQuestionAnswers and compared with the parent's current
     * question before the next button is touched.
     */
    String question;
    private Context context;
    private RecyclerView.ViewHolder viewholder;
    private int choiceMode = CHOICE_MODE_MULTIPLE;
    private boolean skipable = false;
    /**
     * Adapter position of the tag or badge that was toggled most recently.
     */
    private int selectedItemAdapterPosition = -1;
    /**
     * With both bounds at 1, the next button is enabled only when exactly one choice is selected.
     */
    private int minChoice =1;
    private int maxChoice =1;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public ChoiceAdapter(Context context, List<Choice> choices, ImageProvider imageProvider) {
        this.context = context;
        this.choices = choices;
        this.imageProvider = imageProvider;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_BADGE:
                // The badge view receives the whole choices list, and this adapter's choice mode
                // is translated into BadgeView's own constants.
                BadgeView badgeView = new BadgeView(context,imageProvider,choices);
                // BadgeView uses 0 for single choice and 1 for multiple choice
                if (choiceMode == CHOICE_MODE_SINGLE){
                    badgeView.setChoiceMode(BadgeView.SINGLE_CHOICE);
                }else{
                    badgeView.setChoiceMode(BadgeView.MULTI_CHOICE);
                }
                return new BadgeViewHolder(badgeView);

            case VIEW_TYPE_SELECTORS:
                SelectorTagView selectorTagView = new SelectorTagView(context);
                return new SelectorViewHolder(selectorTagView);

            case VIEW_TYPE_INPUT:
                InputTextView inputTextView = new InputTextView(context);
                return new InputViewHolder(inputTextView);


            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Choice choice = choices.get(position);
        // Runs on every bind, so the button text and enabled state follow the selection whenever
        // rows are rebound, for example after notifyDataSetChanged.
        decideOnEnablingNextButton();
        switch (getItemViewType(position)) {
            case VIEW_TYPE_BADGE:
                setupBadges((BadgeViewHolder) holder, choices.get(position), position);
                break;

            case VIEW_TYPE_SELECTORS:
                setupSelectors((SelectorViewHolder) holder, choice);
                break;

            case VIEW_TYPE_INPUT:
                InputViewHolder inputViewHolder  = (InputViewHolder) holder;
                setupInput(inputViewHolder, choice);
                break;

            default:
        }
    }

    private void setupSelectors(SelectorViewHolder holder, Choice choice) {
        holder.selectorView.setDisplayText(choice.getDisplay());
        holder.selectorView.setSelected(choice.isSelected());
        holder.selectorView.toggleBackgroundAndTextColor(choice.isSelected());
    }

    private void setupInput(InputViewHolder holder, final Choice choice) {

        // Holders are recycled. The previous choice's watcher must be detached before setText;
        // otherwise the new text would fire it and overwrite the old choice's display and answer.
        if (holder.textWatcher != null) {
            holder.inputView.getInputEditText().removeTextChangedListener(holder.textWatcher);
        }
        holder.inputView.setHint(choice.getDescription());
        choice.setDisplay(choice.getDisplay());
        List<Choice> temp = new ArrayList<>();
        temp.add(choice);
        // Binding reports the input choice as the question's answer immediately, so the answer
        // exists even before the user types.
        parentAdapter.updateQuestionAnswers(question,temp);
        // A null display clears the field, so text from the choice this recycled view showed
        // before does not linger.
        if (choice.getDisplay() !=null ) {
            holder.inputView.setText(choice.getDisplay());
        }else{
            holder.inputView.setText("");
        }

        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                 // Each edit replaces the display with the field's whole content and reports a
                 // one-element list holding only this choice as the question's answers.
                 choice.setDisplay(s.toString());
                List<Choice> temp = new ArrayList<>();
                temp.add(choice);
                parentAdapter.updateQuestionAnswers(question,temp);
            }
        };
        // The watcher is attached only after the text is set, so the initial setText does not
        // trigger it.
        holder.inputView.getInputEditText().addTextChangedListener(holder.textWatcher);
    }

    /**
     * Keeps its current watcher so that setupInput can detach it when the holder is rebound to
     * another choice.
     */
    class InputViewHolder extends RecyclerView.ViewHolder  {
        InputTextView inputView;
        TextWatcher textWatcher;

        public InputViewHolder(View itemView) {
            super(itemView);
            inputView = (InputTextView) itemView;

        }
    }

    private void setupBadges(BadgeViewHolder holder, Choice choice, int position) {
        holder.badgeView.setSelectedBadgeUrl(choice.getSelectedBadgeUrl());
        holder.badgeView.setNotSelectedBadgeUrl(choice.getNotSelectedBadgeUrl());

        if (choiceMode ==  CHOICE_MODE_SINGLE){
            holder.badgeView.setSelected(choice.isSelected());
            holder.badgeView.toggleBackgroundAndTextColor(choice.isSelected());
        }else{
            holder.badgeView.toggleBackgroundAndTextColor(choice.isSelected());
            holder.badgeView.setSelected(choice.isSelected());
        }

        holder.badgeView.setBadgeDisplayText(choice.getDisplay());
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A view type other than "badge", "text" or "input" throws IllegalArgumentException, and a
        // null string throws NullPointerException in the switch, so every choice must carry one of
        // the three values.
        Choice choice = choices.get(position);
        String viewType = choice.getViewType();

        switch (viewType) {
            case "badge":
                return VIEW_TYPE_BADGE;
            case "text":
                return VIEW_TYPE_SELECTORS;

            case "input":
                return VIEW_TYPE_INPUT;

            default:
                throw new IllegalArgumentException("Not a valid view type :" + viewType);
        }
    }

    /**
     * Stores the given list without copying it and rebinds every row.
     */
    public void setData(List<Choice> choices) {
        this.choices = choices;
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(NextClickMessage message) {
    }

    public void setParentAdapter(FeedbackAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    class SelectorViewHolder extends RecyclerView.ViewHolder implements ItemSelectListener {

        SelectorTagView selectorView;

        public SelectorViewHolder(View itemView) {
            super(itemView);
            selectorView = (SelectorTagView) itemView;
            selectorView.setItemSelectListener(this);

            // A tap hands the tag view its adapter position and current selection. This holder is
            // registered above as the view's ItemSelectListener.
            selectorView.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectorView.textClicked(getAdapterPosition(),
                            choices.get(getAdapterPosition()).isSelected());
                }
            });
        }

        @Override
        public boolean isToggleAllowed(boolean mode) {
            if (mode)
                return true;
            return canSelectMore();
        }

        @Override
        public void afterToggle(boolean toggle, int position) {
            // State is updated only if the reported position is still this holder's position. The
            // row is redrawn in every case.
            if(position == getAdapterPosition()) {
                choices.get(getAdapterPosition()).setSelected(toggle);
                parentAdapter.updateQuestionAnswers(question,getSelectedChoices());
                selectedItemAdapterPosition = getAdapterPosition();
                decideOnEnablingNextButton();
            }
            // Rebinding runs setupSelectors, which redraws the tag from choice.isSelected().
            notifyItemChanged(getAdapterPosition());
        }

        @Override
        public void afterToggle(boolean toggle) {
        }


    }

    private void decideOnEnablingNextButton() {
        // Returns early when this adapter's question differs from the parent's current question,
        // ignoring case. If either id is null, it carries on.
        Question q = parentAdapter.getCurrentQuestion();
        if (question != null && q != null
                && !question.equalsIgnoreCase(q.getId()))
            return;

        Button nextButton = ((FeedbackActivity) context).getNextButton();

        // Label rule: "Skip" when minChoice is 0 and nothing is selected, otherwise "Next".
        // "Submit" then overrides either when the first choice lists no next questions.
        if (minChoice == 0 && getSelectedChoices().size() == 0 ){
            nextButton.setText("Skip");
        }else{
            nextButton.setText("Next");
        }

        if (choices.get(0).getNextQuestions().size() == 0){
            nextButton.setText("Submit");
        }

        // Enabled only when the selected count is within minChoice..maxChoice. With min 1 and max
        // 3, zero selected greys the button out, while two selected enables it in the theme
        // colour.
        if (getSelectedChoices().size() < minChoice ||
                getSelectedChoices().size() > maxChoice) {
            nextButton.setEnabled(false);
            nextButton.setBackgroundColor(context.getResources().getColor(R.color.grey_100));
        } else{
            if (context instanceof FeedbackActivity) {
                nextButton.setEnabled(true);
                nextButton.setBackgroundColor(context.getResources().getColor(R.color.theme_app));
            }
        }


    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    public interface SingleChoiceListener {
        void itemSelected();
    }

    /**
     * Called after every single-mode badge tap, so it must be set before such a tap can happen.
     */
    SingleChoiceListener singleChoiceListener;

    class BadgeViewHolder extends RecyclerView.ViewHolder implements ItemSelectListener {

        BadgeView badgeView;

        public BadgeViewHolder(View itemView) {
            super(itemView);
            badgeView = (BadgeView) itemView;
            badgeView.setItemSelectListener(this);
        }

        @Override
        public boolean isToggleAllowed(boolean mode) {
            if (mode)
                return true;
            return canSelectMore();
        }

        @Override
        public void afterToggle(boolean toggle, int position) {

        }

        @Override
        public void afterToggle(boolean toggle) {

            // Single mode selects only the tapped position and clears every other one, whatever
            // toggle says, so tapping an already selected badge keeps it selected.
            if (choiceMode == CHOICE_MODE_SINGLE){
                for (int i=0; i< choices.size(); i++){
                    choices.get(i).setSelected(i == getAdapterPosition());
                }
                singleChoiceListener.itemSelected();
            }else{
                choices.get(getAdapterPosition()).setSelected(toggle);
            }

            parentAdapter.updateQuestionAnswers(question,getSelectedChoices());
            selectedItemAdapterPosition = getAdapterPosition();
            // The whole list is refreshed because single mode may have deselected other rows.
            notifyDataSetChanged();
            decideOnEnablingNextButton();
        }
    }

    /**
     * Counts the selected choices and returns count < maxChoice. The toast shows only when count
     * equals maxChoice exactly: with max 3, three selected returns false and shows the toast,
     * while two selected returns true.
     */
    boolean canSelectMore (){

        int count = 0;
        for (int i=0; i< choices.size(); i++){
            if (choices.get(i).isSelected()){
                count++;
            }
        }

        boolean result = count < maxChoice;

        if (count == maxChoice ){
            Toast.makeText(context, "Maximum " + maxChoice + " choices are allowed",
                    Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    public void setSkipable(boolean skipable) {
        this.skipable = skipable;
    }

    /**
     * Builds a new list on each call, holding the same Choice objects in list order.
     */
    public List<Choice> getSelectedChoices() {
        List<Choice> selectedChoices = new ArrayList<>();

        for (Choice choice : choices) {
            if (choice.isSelected()) {
                selectedChoices.add(choice);
            }
        }
        return selectedChoices;
    }

    /**
     * Only clears the flags and redraws; it does not call updateQuestionAnswers, so answers
     * already reported to the parent are not changed here.
     */
    public void reset() {

        for (Choice choice : choices) {
            choice.setSelected(false);
        }

        notifyDataSetChanged();
    }

    public int getMinChoice() {
        return minChoice;
    }

    public void setMinChoice(int minChoice) {
        this.minChoice = minChoice;
    }

    public int getMaxChoice() {
        return maxChoice;
    }

    public void setMaxChoice(int maxChoice) {
        // 0 means no upper limit
        if(maxChoice == 0) {
            // With Integer.MAX_VALUE, count < maxChoice always holds in practice, so selection is
            // never refused and the maximum toast never appears.
            this.maxChoice = Integer.MAX_VALUE;
            return;
        }
        this.maxChoice = maxChoice;
    }

    public void setSingleChoiceListener(SingleChoiceListener singleChoiceListener) {
        this.singleChoiceListener = singleChoiceListener;
    }

    public void setParent(RecyclerView.ViewHolder holder) {
        this.viewholder = holder;
    }
}
