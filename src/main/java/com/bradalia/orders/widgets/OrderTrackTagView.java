/*
 * Horizontal row showing one order-track entry: a status icon, a title/subtitle pair and a
 * tappable action icon, all inflated from order_track_tag_item_layout. init inflates the layout
 * and binds the three children before any setter can run. Taps on the action icon are forwarded to
 * an optional ClickCallback. Only a Context constructor is declared, so the view cannot be
 * inflated directly from XML.
 */
package com.bradalia.orders.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.VerticalTwoTextView;

/**
 * Custom View for displaying track details - the icon, text and action.
 */
public class OrderTrackTagView extends LinearLayout {
    private final String TAG = "OrderTrackStateView";

    @BindView(R.id.status_view) ImageView iconImageView;
    @BindView(R.id.content_view) VerticalTwoTextView verticalTwoTextView;
    @BindView(R.id.action_view) ImageView actionImageView;

    private ClickCallback clickCallback;

    public OrderTrackTagView(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        setOrientation(HORIZONTAL);
        // Attaches the layout's children directly under this LinearLayout; ButterKnife.bind must
        // come after this so the @BindView fields resolve.
        LayoutInflater.from(context).inflate(R.layout.order_track_tag_item_layout, this, true);
        ButterKnife.bind(this);

        // The listener reads clickCallback at tap time, so a callback set or cleared later still
        // takes effect.
        actionImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallback != null)
                    clickCallback.onActionClicked();
            }
        });

        actionImageView.setBackgroundResource(R.drawable.ripple_circ_transparent);
    }

    public void setIcon(@DrawableRes int res, @ColorInt int color) {
        // Ids of 0 or below clear the icon, which matches the 0 that ResourceUtils returns for
        // unknown statuses.
        if (res <= 0) {
            iconImageView.setImageDrawable(null);
        } else {
            iconImageView.setImageResource(res);
            Drawable drawable = iconImageView.getDrawable();
            // mutate() gives this view its own drawable state, so the filter doesn't spread to
            // other users of the same resource. MULTIPLY scales each pixel by the colour, so light
            // icons take on that colour.
            drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    public void setTitle(String title, @ColorInt int color) {
        verticalTwoTextView.setText(title);
        verticalTwoTextView.setTextColor(color);
    }

    public void setSubtitle(@Nullable String subtitle) {
        verticalTwoTextView.setSubText(subtitle);

        // The cast assumes the icon's parent is this LinearLayout, as the inflate call above
        // arranges.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconImageView.getLayoutParams();
        // With no subtitle the icon is top-aligned; with a subtitle it is centred vertically.
        if (StringUtils.isNullOrEmpty(subtitle)) {
            params.gravity = Gravity.TOP;
        } else {
            params.gravity = Gravity.CENTER_VERTICAL;
        }

        // Reassigning the params requests a relayout, which applies the new gravity.
        iconImageView.setLayoutParams(params);
    }

    public void setActionImageVisible(boolean visible) {
        actionImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setClickCallback(@Nullable ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ClickCallback {
        void onActionClicked();
    }
}
