/*
 * A horizontal LinearLayout that inflates its own content and shows either a title with a discount
 * text, or the discount text alone. Each constructor leads into init, which inflates the layout
 * into this view and binds the two TextViews. setExpanded and setDiscount rely on those bound
 * fields, so they work only after construction. The expanded flag tracks the title's visibility.
 */
package com.bradalia.profile.features.other_profile.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;

public class ClosetSaleFloatingView extends LinearLayout {

    public ClosetSaleFloatingView(Context context) {
        super(context);
        init(context, null);
    }

    public ClosetSaleFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClosetSaleFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @BindView(R.id.closet_sale_title_view) TextView titleView;
    @BindView(R.id.closet_sale_discount_view) TextView discountView;

    /**
     * Starts true. Only setExpanded changes it, and isExpanded reports it.
     */
    private boolean expanded = true;

    private void init(Context context, AttributeSet attrs) {

        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater =  LayoutInflater.from(context);
        // Passing this as root attaches the inflated children directly to this LinearLayout, so
        // they exist before ButterKnife.bind looks them up by id.
        inflater.inflate(R.layout.item_closet_discount_view, this);
        ButterKnife.bind(this);
    }

    public void setExpanded(boolean expanded, boolean animated) {

        if (expanded) {
            this.expanded = true;
            titleView.setVisibility(VISIBLE);
        } else {
            this.expanded = false;
            // GONE rather than INVISIBLE, so the discount text takes over the title's space when
            // collapsed.
            titleView.setVisibility(GONE);
        }

    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setDiscount(@NonNull String discount) {
        discountView.setText(discount);
    }
}
