/*
 * A look card that shows a look's image, title and author. When the look belongs to the stored
 * user, the author section is swapped for an edit option. The ImageProvider constructor inflates
 * the layout and binds the views. setLooksItem then fills them from a MyLooksItem, and
 * setupAuthors handles the author's picture and username. The getters expose the author and edit
 * sections.
 */
package com.bradalia.views.widgets.looks;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.looks.models.LookAuthor;
import com.bradalia.looks.models.MyLooksItem;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.CircleImageView;

public class LooksMultipleView extends LinearLayout {

    @BindView(R.id.looks_image)
    ImageView looksImage;

    @BindView(R.id.looks_title)
    TextView looksTitle;

    @BindView(R.id.author_image)
    CircleImageView authorImage;

    @BindView(R.id.author_username)
    TextView authorUsername;

    @BindView(R.id.author_info)
    LinearLayout authorInfo;

    @BindView(R.id.edit_option)
    LinearLayout editOption;

    private ImageProvider imageProvider;

    /**
     * This constructor neither inflates nor binds, so setLooksItem needs an instance built with
     * the ImageProvider constructor.
     */
    public LooksMultipleView(@NonNull Context context) {
        super(context);
    }

    public LooksMultipleView(@NonNull Context context, ImageProvider imageProvider) {
        super(context);
        this.imageProvider = imageProvider;
        init();
    }

    /**
     * Inflates into this view as the parent before binding, so the bound ids are found among the
     * inflated children.
     */
    private void init() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.my_looks_item, LooksMultipleView.this);
        ButterKnife.bind(LooksMultipleView.this, LooksMultipleView.this);
    }

    /**
     * Both sections get an explicit visibility in each branch, so calling this again with another
     * item fully resets which one shows.
     */
    public void setLooksItem(MyLooksItem looksItem) {
        String userId = PreferenceHandler.getInstance().getUserId();
        // A look without an author shows the author section. The author's id is compared to the
        // stored user id ignoring case.
        if (looksItem.getLookAuthor() != null && looksItem.getLookAuthor().getId().equalsIgnoreCase(userId)) {
            authorInfo.setVisibility(View.GONE);
            editOption.setVisibility(View.VISIBLE);
        }else {
            authorInfo.setVisibility(View.VISIBLE);
            editOption.setVisibility(View.GONE);
        }

        imageProvider.displayImage(looksItem.getImage(), 0.3f, BGColorPalette.getRandomColor(),  -1, looksImage);
        imageProvider.displayImage(looksItem.getImage(), 0.3f, BGColorPalette.getRandomColor(), R.drawable.image_placeholder_profile, looksImage);
        setupAuthors(looksItem.getLookAuthor());
        // An empty name is replaced by a fixed placeholder title.
        String title = looksItem.getName().isEmpty()? "Untitled Look\u00f8" : looksItem.getName();
        looksTitle.setText(title);
    }

    private void setupAuthors(LookAuthor author) {
        if (author != null) {
            String authorImageUrl = author.getProfilePic();
            if (!StringUtils.isNullOrEmpty(authorImageUrl)) {
                imageProvider.displayImage(authorImageUrl, 0.3f,  R.drawable.image_placeholder_profile, -1, authorImage);
            } else {
                authorImage.setImageResource(R.drawable.image_placeholder_profile);
            }
            authorUsername.setText("@" + author.getUsername());
        }
    }

    /**
     * Returns the bound section, which is null if the view was built without an ImageProvider.
     */
    public LinearLayout getAuthorInfo() {
        return authorInfo;
    }

    public LinearLayout getEditOption() {
        return editOption;
    }
}
