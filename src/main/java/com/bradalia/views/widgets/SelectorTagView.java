/*
 * A selectable rectangular text chip that inflates its own layout, binds its text view through
 * ButterKnife, and switches text color and background between a selected and an unselected look.
 * textClicked takes the current selection from the caller, asks the ItemSelectListener whether
 * toggling is allowed, and if so flips the state and reports it through afterToggle.
 */
package com.bradalia.views.widgets;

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

public class SelectorTagView extends LinearLayout {

    @BindView(R.id.text_item)
    public TextView item;

    /**
     * textClicked overwrites this before toggle flips it, so the value reported is the opposite of
     * isSelectionDone.
     */
    private boolean selected = false;

    ItemSelectListener itemSelectListener;
    public SelectorTagView(Context context) {
        super(context);
        init();
    }

    public SelectorTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }
    private void init() {
        // With this view as the root, inflate attaches the layout and returns this view, so
        // text_item is bound from it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.choice_item_rect_view, this);
        ButterKnife.bind(this, view);

    }

    public void setDisplayText(String text) {
        item.setText(text);
    }

    private void toggle(int position) {

        selected =  !selected;
        toggleBackgroundAndTextColor(selected);
        if(itemSelectListener != null)
            itemSelectListener.afterToggle(selected, position);
    }

    /**
     * Changes only the look; the selected field is left as it is.
     */
    public void toggleBackgroundAndTextColor(boolean isSelected) {
        if (isSelected) {
            item.setTextColor(getResources().getColor(R.color.white));
            item.setBackground(getResources().getDrawable(R.drawable.rect_view_background_pressed));

        } else {
            item.setTextColor(getResources().getColor(R.color.black_87_percent));
            item.setBackground(getResources().getDrawable(R.drawable.rect_view_background_unpressed));
        }
    }

    /**
     * Example: with isSelectionDone false and toggling allowed, selected becomes true, the
     * selected look is applied and afterToggle(true, position) is called. The listener must be set
     * before this is called.
     */
    public void textClicked(int position, boolean isSelectionDone)
    {
        selected = isSelectionDone;
        if(itemSelectListener.isToggleAllowed(selected))
            toggle(position);
    }
    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }
}
