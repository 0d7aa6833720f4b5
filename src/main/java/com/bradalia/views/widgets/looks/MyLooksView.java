/*
 * A LinearLayout that shows one of the user's own looks: its image, its title, and an edit control
 * that appears only when the signed-in user is the look's author. The ImageProvider constructor
 * inflates the my_looks_item layout into this view and binds the three child fields. setLooksItem
 * then fills those fields from a MyLooksItem, and getEditOption lets a caller attach handlers to
 * the edit control.
 */
package com.bradalia.views.widgets.looks;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.looks.models.MyLooksItem;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

public class MyLooksView extends LinearLayout{
    @BindView(R.id.looks_image) ImageView looksImage;
    @BindView(R.id.looks_title) TextView looksTitle;

    @BindView(R.id.edit_option) LinearLayout editOption;

    private ImageProvider imageProvider;
    private boolean isBig = true;


    public MyLooksView(@NonNull Context context) {
        super(context);
    }

    public MyLooksView(@NonNull Context context, ImageProvider provider) {
        super(context);
        this.imageProvider = provider;
        // Inflating and binding here is what makes looksImage, looksTitle and editOption non-null,
        // and setLooksItem depends on them.
        init();
    }

    public MyLooksView(@NonNull Context context, ImageProvider provider, boolean isBig) {
        super(context);
        this.imageProvider = provider;
    }


    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.my_looks_item, this);
        // Binding with this view as both target and source fills the @BindView fields from the
        // freshly inflated children.
        ButterKnife.bind(this, this);
    }


    /**
     * Requires a bound view and a non-null imageProvider, and reads the current user id from
     * PreferenceHandler on every call.
     */
    public void setLooksItem(MyLooksItem looksItem) {

        String mUserId = PreferenceHandler.getInstance().getUserId();

        // The author id is compared to the stored user id without regard to case. A match shows
        // the edit control, and any other id sets it to GONE, so it takes no space in the layout.
        if (looksItem.getLookAuthor().getId().equalsIgnoreCase(mUserId)) {
            editOption.setVisibility(VISIBLE);
        } else {
            editOption.setVisibility(GONE);
        }

        float aspectratio = 0.3f;

        imageProvider.displayImage(looksItem.getImage(), aspectratio,
                BGColorPalette.getRandomColor(),
                BGColorPalette.getRandomColor(),
                looksImage);

        looksItem.getLookAuthor();

        // A null or empty name falls back to the untitled_look string resource, and any other name
        // is passed through StringUtils.capWords before display.
        String title = StringUtils.isNullOrEmpty(looksItem.getName())?
                getContext().getString(R.string.untitled_look):
                StringUtils.capWords(looksItem.getName());

        looksTitle.setText(title);

    }

    public LinearLayout getEditOption() {
        return editOption;
    }
}
