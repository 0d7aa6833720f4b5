/*
 * Wraps a SizeView item, binds its size_item_parent child with ButterKnife, and reports clicks as
 * the current adapter position to the inherited item-select listener when one is set.
 */
package com.bradalia.onboarding.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.onboarding.views.SizeView;

public class BlockViewHolder extends SelectableViewHolder {
    SizeView sizeView;
    @BindView(R.id.size_item_parent)
    FrameLayout sizeItemParent;

    public BlockViewHolder(View itemView) {
        super(itemView);
        // Binding fills sizeItemParent. The item view itself must be a SizeView, or the cast below
        // throws ClassCastException.
        ButterKnife.bind(this, itemView);

        sizeView = (SizeView) itemView;
        sizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemSelectListener != null) {
                    itemSelectListener.itemSelected(getAdapterPosition());
                }
            }
        });
    }
}
