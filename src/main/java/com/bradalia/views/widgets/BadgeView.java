/*
 * A selectable feedback choice tile, built from an inflated layout with a circular image, a
 * caption and a foreground overlay, all bound by ButterKnife. Clicks on the parent go to
 * badgeItemClick. In single-choice mode it always marks the tile selected; in multi-choice mode it
 * asks the ItemSelectListener before flipping it. Both paths run toggleBackgroundAndTextColor,
 * which swaps the image URL, sets the caption weight and resizes the image, and then they report
 * the new state. Choices whose first identifier mentions thumbs_up or thumbs_down keep a 64 dp
 * image instead of 103/115 dp.
 */
package com.bradalia.views.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.R;
import com.bradalia.feedback.models.Choice;
import com.bradalia.image.caching.ImageProvider;

import java.util.List;

public class BadgeView extends LinearLayout {
    public static final int SINGLE_CHOICE = 0;
    public static final int MULTI_CHOICE = 1;

    /**
     * This own flag is what the overridden isSelected returns, instead of View's built-in selected
     * state.
     */
    private boolean selected = false;

    @BindView(R.id.choice_item_image)
    CircleImageView badgeImage;

    @BindView(R.id.choice_item_display_text)
    TextView badgeDisplayText;

    @BindView(R.id.not_selected_foreground)
    CircleImageView notSelectedForeground;

    private String selectedBadgeUrl;
    private String notSelectedBadgeUrl;

    /**
     * Defaults to 1 (MULTI_CHOICE), so clicks toggle unless setChoiceMode switches the tile to
     * SINGLE_CHOICE.
     */
    private int choiceMode = 1;

    ItemSelectListener itemSelectListener;

    /**
     * Only the first entry is read, to choose the thumbs sizing.
     */
    private List<Choice> choices;

    ImageProvider imageProvider;

    public BadgeView(Context context) {
        super(context);
        init();
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, @NonNull ImageProvider imageProvider) {
        super(context);

        init();

        this.imageProvider = imageProvider;
    }

    public BadgeView(Context context, ImageProvider imageProvider, List<Choice> choices) {
        super(context);
        // Fields are assigned before init because init reads choices.
        this.choices = choices;
        this.imageProvider = imageProvider;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.choice_item_badge_view, this);
        ButterKnife.bind(this, this);
        // The identifier is lower-cased first, so "THUMBS_UP_2" matches as well as "thumbs_down".
        if (choices.get(0).getIdentifier().toLowerCase().contains("thumbs_up") || choices.get(0).getIdentifier().toLowerCase().contains("thumbs_down")) {
            // Thumbs choices are centered at 64 dp; others get 103 dp with default gravity. The
            // image and its overlay share one params object.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(64), dpToPx(64));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            badgeImage.setLayoutParams(params);
            notSelectedForeground.setLayoutParams(params);
        }else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(103), dpToPx(103));
            badgeImage.setLayoutParams(params);
            notSelectedForeground.setLayoutParams(params);
        }
    }

    public void setBadgeImage(String url) {
        // Drawing goes through the provider with a 0.0f argument. Without a provider the call does
        // nothing.
        if (imageProvider != null) {
            imageProvider.displayImage(url, 0.0f, badgeImage);
        }
    }

    public void setSelectedBadgeUrl(String url){
        selectedBadgeUrl=url;
    }
    public void setNotSelectedBadgeUrl(String url){
        notSelectedBadgeUrl=url;
    }

    public void setBadgeImage(@DrawableRes int id) {
        badgeImage.setImageResource(id);
    }

    public void setBadgeDisplayText(@NonNull String text) {
        badgeDisplayText.setText(text);
    }


    @Override
    public boolean isSelected() {
        return selected;
    }

    @OnClick(R.id.badge_item_parent)
    public void badgeItemClick(){
        // Single-choice clicks never deselect: a second click reapplies the selected look and
        // reports true again.
        if(choiceMode == SINGLE_CHOICE){
            selected = true;
            toggleBackgroundAndTextColor(selected);
            itemSelectListener.afterToggle(this.selected);
        }
        else {
            // The listener sees the state before the flip and can refuse the toggle.
            boolean selectedStatus = selected;
            if (itemSelectListener.isToggleAllowed(selectedStatus))
                toggle();
        }
    }

    private void toggle() {
        selected=!selected;
        toggleBackgroundAndTextColor(selected);
        if (itemSelectListener != null) {
            itemSelectListener.afterToggle(this.selected);
        }
    }

    public void toggleBackgroundAndTextColor(boolean selected) {
        // When selected, this shows selectedBadgeUrl, hides the overlay, bolds the caption, and
        // grows non-thumbs images from 103 to 115 dp. The early return leaves thumbs images at 64
        // dp.
        if (selected) {

            setBadgeImage(selectedBadgeUrl);
            notSelectedForeground.setVisibility(INVISIBLE);
            badgeDisplayText.setTypeface(null, Typeface.BOLD);
            if (choices.get(0).getIdentifier().toLowerCase().contains("thumbs_up") || choices.get(0).getIdentifier().toLowerCase().contains("thumbs_down")) {
                return;
            }
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(dpToPx(115), dpToPx(115));
            params.gravity=Gravity.CENTER_HORIZONTAL;
            badgeImage.setLayoutParams(params);
        } else {
            if(!choices.get(0).getIdentifier().toLowerCase().contains("thumbs_up") && !choices.get(0).getIdentifier().toLowerCase().contains("thumbs_down")){
                FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(dpToPx(103), dpToPx(103));
                params.gravity=Gravity.CENTER_HORIZONTAL;
                badgeImage.setLayoutParams(params);
            }
            badgeDisplayText.setTypeface(null, Typeface.NORMAL);
            // Without a separate not-selected URL, the selected image is reused, and the overlay's
            // visibility is left as it was.
            if(notSelectedBadgeUrl==null || notSelectedBadgeUrl.isEmpty()) {
                setBadgeImage(selectedBadgeUrl);
            }else{
                notSelectedForeground.setVisibility(INVISIBLE);
                setBadgeImage(notSelectedBadgeUrl);
            }
        }
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setChoiceMode(int choiceMode){
        this.choiceMode=choiceMode;
    }

    /**
     * The cast truncates: 103 dp at density 2.625 gives 270 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }
}
