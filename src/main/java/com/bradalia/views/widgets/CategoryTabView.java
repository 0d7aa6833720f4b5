/*
 * Compound tab item: every constructor inflates one layout resource into this LinearLayout and
 * caches its text and image children, and the two setters then forward a label or a drawable
 * resource id straight to those cached children.
 */
package com.bradalia.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalia.R;

public class CategoryTabView extends LinearLayout {

    private TextView mTextView;
    private ImageView mImageView;

    public CategoryTabView(Context context) {
        super(context);
        init(context);
    }

    public CategoryTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CategoryTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CategoryTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Passing this with true makes the inflated views children of this layout, so the
        // findViewById calls below find them; setText and setImageDrawable depend on init having
        // run first.
        LayoutInflater.from(context).inflate(R.layout.category_tab_view_layout, this, true);

        mTextView = (TextView) findViewById(R.id.textview);
        mImageView = (ImageView) findViewById(R.id.imageview);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public void setImageDrawable(int drawableResId) {
        mImageView.setImageResource(drawableResId);
    }
}
