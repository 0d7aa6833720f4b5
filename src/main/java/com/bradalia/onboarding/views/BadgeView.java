/*
 * Shows a circular badge image with a caption and a selected or not-selected look. Construction
 * inflates the badge layout into this view, binds the child views and creates a Glide image
 * provider. setChoice stores both badge URLs from a Choice and then calls setSelected, which
 * toggles the selected background and loads the matching URL into the badge image. setSelected
 * reads the URL map, so calling it before setChoice passes a null URL to the image provider.
 */
package com.bradalia.onboarding.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.feedback.models.Choice;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.views.widgets.CircleImageView;

import java.util.HashMap;

/**
 * This view will be responsible for showing a text inside badge along with Not Selected and selected state for
 * the text;
 */

public class BadgeView extends LinearLayout{

    /**
     * Map keys under which setChoice stores the two badge URLs that setSelected picks between.
     */
    private static final String SELECTED_URL = "selected";
    private static final String NOT_SELECTED_URL = "not_selected";

    @BindView(R.id.choice_item_image)
    CircleImageView badgeImage;

    HashMap<String,String> badgeUrls;
    @BindView(R.id.selected_background)
    CircleImageView selectedBackground;
    @BindView(R.id.choice_item_display_text)
    TextView badgeDisplayText;
    @BindView(R.id.badge_parent)
    RelativeLayout badgeParent;


    GlideImageProvider imageProvider;
    /**
     * Own selection flag behind the overridden isSelected and setSelected, kept in step with the
     * background visibility.
     */
    boolean selected;

    public BadgeView(Context context) {
        super(context);

        init();
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this; the placeholder stays shown until setSelected asks the provider
     * for a URL.
     */
    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.onboarding_badge_view, this);
        ButterKnife.bind(this, view);
        badgeImage.setImageResource(R.drawable.image_placeholder_profile);
        badgeUrls = new HashMap<>();

        imageProvider = new GlideImageProvider(getContext());
    }

    public void setBadgeDisplay(String displayText){
        badgeDisplayText.setText(displayText);
    }

    public void setChoice(Choice choice){
        badgeDisplayText.setText(choice.getDisplay());
        badgeUrls.put(SELECTED_URL,choice.getSelectedBadgeUrl());
        badgeUrls.put(NOT_SELECTED_URL,choice.getNotSelectedBadgeUrl());
        // Must follow the two puts, since setSelected looks up the URL for the new state in
        // badgeUrls.
        setSelected(choice.isSelected());
    }

    @Override
    public boolean isSelected(){
        return selected;
    }

    @Override
    public void setSelected(boolean selected){
        this.selected = selected;
        if(this.selected){
            selectedBackground.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the background's space in the layout, so the badge
            // does not shift when toggled.
            selectedBackground.setVisibility(View.INVISIBLE);
        }
        String imageUrl = this.selected?badgeUrls.get(SELECTED_URL):badgeUrls.get(NOT_SELECTED_URL);
        imageProvider.displayImage(imageUrl,badgeImage);
    }

}
