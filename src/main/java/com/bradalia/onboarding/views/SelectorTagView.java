/*
 * Shows one choice as a rectangular text tag whose colors and background switch between selected
 * and unselected. init inflates the rect choice layout and binds its text view. setChoice writes
 * the display text, records the Choice's selected flag and applies the matching style through
 * toggleBackgroundAndTextColor.
 */
package com.bradalia.onboarding.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.feedback.models.Choice;

public class SelectorTagView extends LinearLayout {

    @BindView(R.id.text_item)
    public TextView item;

    /**
     * Only setChoice writes this flag, and it does not change the View's own selected state.
     */
    private boolean selected = false;

    public SelectorTagView(Context context) {
        super(context);
        init();
    }

    public SelectorTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.choice_item_rect_view, this);
        ButterKnife.bind(this, view);
    }

    public void setDisplayText(String text) {
        item.setText(text);
    }

    /**
     * Takes the state as an argument and leaves the selected field alone, so a direct call can
     * make the style differ from that field.
     */
    public void toggleBackgroundAndTextColor(boolean selected) {
        if (selected) {
            item.setTextColor(getResources().getColor(R.color.white));
            item.setBackground(getResources().getDrawable(R.drawable.rect_view_background_pressed));
        } else {
            item.setTextColor(getResources().getColor(R.color.black_87_percent));
            item.setBackground(getResources().getDrawable(R.drawable.rect_view_background_unpressed));
        }
    }

    public void setChoice(Choice choice) {
        setDisplayText(choice.getDisplay());
        selected = choice.isSelected();
        toggleBackgroundAndTextColor(selected);
    }

}
