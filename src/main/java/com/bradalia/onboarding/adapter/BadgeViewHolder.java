/*
 * Wraps a BadgeView item and, on click, reports the holder's current adapter position to the
 * inherited item-select listener when one is set.
 */
package com.bradalia.onboarding.adapter;

import android.view.View;

import com.bradalia.onboarding.views.BadgeView;

public class BadgeViewHolder extends SelectableViewHolder {

    BadgeView badgeView;
    public BadgeViewHolder(View itemView) {
        super(itemView);

        badgeView = (BadgeView) itemView;
        badgeView.setOnClickListener(view -> {
            int index = getAdapterPosition();

            if(itemSelectListener != null) {
                itemSelectListener.itemSelected(getAdapterPosition());
            }
        });

    }
}
