/*
 * Shows store-policy questions in a RecyclerView. Each row shows a question's description, its
 * display text and the display text of the selected choice, or a hint when nothing is selected.
 * setData stores the list after forcing the first question's choice and clearing its show flag,
 * and writes a count derived from that choice's actions into the static showItems. Rows whose
 * question reports show() false collapse to zero size. Taps on a row's answer area go to an
 * optional StorePolicyCallBack with the whole list and the tapped position.
 */
package com.bradalia.profile.features.edit_profile.edit_store;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.profile.models.StorePolicyAnswer;
import com.bradalia.profile.models.StorePolicyQuestions;

import java.util.List;

public class StorePolicyAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Static, so one value is shared by every adapter instance: each constructor resets it to 1
     * and setData overwrites it.
     */
    public static int showItems;
    private List<StorePolicyQuestions> mItems;
    private StorePolicyCallBack callBack;
    private TextAppearanceSpan highLightedSpan;

    public StorePolicyAdapter(Context context) {
        showItems = 1;
        highLightedSpan = new TextAppearanceSpan(context, R.style.StorePolicyMandatoryStyle);

    }

    public void setCallBack(StorePolicyCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.store_policy_item_layout, parent, false);
        return new StorePolicyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StorePolicyViewHolder) {
            StorePolicyViewHolder viewHolder = (StorePolicyViewHolder) holder;
            StorePolicyQuestions storePolicyQuestions = mItems.get(position);

            // Position 0 starts hidden; the show() check below could make it visible, but setData
            // sets that question's show flag to false.
            if(position == 0){
                viewHolder.parentLayout.setVisibility(View.GONE);

            }
            if(storePolicyQuestions.show()){
                viewHolder.parentLayout.setVisibility(View.VISIBLE);


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // pxToDp divides by the screen density and truncates: at density 2.0, 15 becomes
                // 7, which setMargins then applies as the top margin in pixels.
                params.setMargins(0, StorePolicyAdapter.pxToDp(15), 0, 0);
                viewHolder.parentLayout.setLayoutParams(params);

                viewHolder.descriptionTextView.setText(storePolicyQuestions.getDescription());
                // A negative index means nothing is selected. The question text then goes in as a
                // hint, and both the question text and the answer view are cleared.
                if(storePolicyQuestions.getDefaultSelected() >= 0){
                    // The selected index must lie within getChoices(), or List.get throws.
                    StorePolicyAnswer storePolicyAnswer = storePolicyQuestions.getChoices().get(storePolicyQuestions.getDefaultSelected());
                    viewHolder.queTextView.setText(storePolicyQuestions.getDisplay() );
                    viewHolder.answerTextView.setText(storePolicyAnswer.getDisplay());
                }else {
                    viewHolder.queTextView.setText(null);
                    viewHolder.queTextView.setHint(storePolicyQuestions.getDisplay() );
                    viewHolder.answerTextView.setText(null);
                }
            }else {
                // Hidden rows also get 0 by 0 layout params, so the recycled view takes no space.
                viewHolder.parentLayout.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        pxToDp(0), pxToDp(0));
                viewHolder.parentLayout.setLayoutParams(params);
            }

        }
    }

    /**
     * Appends " *" to the question text and styles only those two marker characters with
     * highLightedSpan: for "Returns" the result is "Returns *", with the span on indices 7 to 9.
     */
    private CharSequence getSpanableQuestionText(String questionText) {
        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append(questionText.concat(" *"));
        final int markerStart = str.length() -" *".length();
        final int markerEnd = str.length();
        str.setSpan(highLightedSpan, markerStart, markerEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (px / displayMetrics.density);
    }

    @Override
    public int getItemCount() {
        // 0 until setData has accepted a non-empty list.
        return (mItems == null)? 0 : mItems.size();
    }

    public void setData(List<StorePolicyQuestions> questionsHashMap) {
        // A null or empty list returns early and leaves any earlier list and showItems unchanged.
        if(questionsHashMap == null  || questionsHashMap.size() == 0)return;
        StorePolicyQuestions questions = questionsHashMap.get(0);
        // Forces the first question's selection to index 3 and clears its show flag, so the lookup
        // below reads index 3 of its choices.
        questions.setDefaultSelected(3);
        questions.setShow(false);
        if(questions.getDefaultSelected() >= 0) {
            StorePolicyAnswer questionAnswer = questions.getChoices().get(questions.getDefaultSelected());
            // One more than the chosen answer's action count: two actions give 3.
            showItems = questionAnswer.getActions().size() +1;
        }

        this.mItems = questionsHashMap;
    }

    public class StorePolicyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.answer_layout)
        RelativeLayout answerLayout;
        @BindView(R.id.answer_text)
        TextView queTextView;
        @BindView(R.id.answer)
        TextView answerTextView;
        @BindView(R.id.description_text)
        TextView descriptionTextView;
        @BindView(R.id.parent_layout)
        LinearLayout parentLayout;

        public StorePolicyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            answerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // During a layout pass the holder may have no adapter position; such taps are
                    // ignored instead of being passed on as -1.
                    if(getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    // mItems is read at tap time, so the callback sees the list from the latest
                    // setData.
                    if(callBack != null)
                        callBack.onAnswerClicked(mItems, getAdapterPosition());
                }
            });
        }
    }

    public interface StorePolicyCallBack{

        void onAnswerClicked(List<StorePolicyQuestions> mList, int pos);

    }
}
