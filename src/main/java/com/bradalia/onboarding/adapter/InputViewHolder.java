/*
 * Holds an InputTextView item; the item view must itself be an InputTextView, or the cast throws.
 */
package com.bradalia.onboarding.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradalia.onboarding.views.InputTextView;

public class InputViewHolder extends RecyclerView.ViewHolder {
    InputTextView inputTextView;
    public InputViewHolder(View itemView) {
        super(itemView);

        inputTextView = (InputTextView) itemView;
    }
}
