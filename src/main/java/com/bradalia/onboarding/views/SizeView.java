/*
 * Displays a single size label: init inflates the size item layout into this view and binds its
 * TextView, and setSize writes the given string into it.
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

public class SizeView extends LinearLayout{

    @BindView(R.id.size_item_view)
    TextView sizeItem;

    public SizeView(Context context) {
        super(context);

        init();
    }

    public SizeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so sizeItem is bound before any setSize call.
     */
    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.size_item, this);
        ButterKnife.bind(this, view);
    }

    public void setSize(String size){
        sizeItem.setText(size);
    }

}
