/*
 * Wraps a SelectorTagView as a selectable row and forwards its clicks to the listener with the
 * row's adapter position.
 */
package com.bradalia.onboarding.adapter;

import android.view.View;

import com.bradalia.onboarding.views.SelectorTagView;

public class SelectorTagViewHolder extends SelectableViewHolder {
    SelectorTagView selectorTagView;

    public SelectorTagViewHolder(View itemView) {
        super(itemView);
        this.selectorTagView = (SelectorTagView) itemView;
        selectorTagView.setOnClickListener(v -> {
            if (itemSelectListener != null) {
                // The position is read at click time, so it follows the row after inserts or
                // moves.
                itemSelectListener.itemSelected(getAdapterPosition());
            }
        });
    }
}
