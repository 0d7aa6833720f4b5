/*
 * A compound view that shows an icon and a title, both read from the actionItemIcon and
 * actionItemTitle XML attributes. The constructor inflates the layout into this view, binds the
 * two child views through ButterKnife, and then fills them. setTitle changes the text afterwards.
 */
package com.bradalia.views.widgets.looks;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;

public class EditLooksActionItemView extends ConstraintLayout {

    @BindView(R.id.edit_looks_action_image)
    ImageView editLooksActionImage;

    @BindView(R.id.edit_looks_action_title)
    TextView editLooksActionTitle;

    String title;
    private Drawable mActiveDrawable;

    /**
     * This is the only constructor, so callers must pass an AttributeSet, which may be null.
     * Binding has to happen first because the bound fields are used at the end of the constructor.
     */
    public EditLooksActionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, LayoutInflater.from(context)
                .inflate(R.layout.edit_looks_action_item, this));

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditLooksActionItemView);
            if (ta != null) {
                title = ta.getString(R.styleable.EditLooksActionItemView_actionItemTitle);
                // From Lollipop on, the TypedArray resolves the drawable directly. Older versions
                // look up the resource id and load it through AppCompatResources, which also
                // handles vector drawables there. An id of -1 means the attribute is absent and
                // the drawable stays null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mActiveDrawable = ta.getDrawable(R.styleable.EditLooksActionItemView_actionItemIcon);
                } else {
                    int id = ta.getResourceId(R.styleable.EditLooksActionItemView_actionItemIcon, -1);
                    if (id != -1) {
                        mActiveDrawable = AppCompatResources.getDrawable(context, id);
                    }
                }
                // Recycling hands the TypedArray back for reuse, so it must come after the last
                // read.
                ta.recycle();
            }
        }
        // When there are no attributes, both values stay null: the image is cleared and the text
        // shows empty.
        editLooksActionImage.setImageDrawable(mActiveDrawable);
        editLooksActionTitle.setText(title);
    }

    public void setTitle(String title) {
        editLooksActionTitle.setText(title);
    }
}
