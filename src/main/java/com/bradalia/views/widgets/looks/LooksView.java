/*
 * A look card with an image, a title and an author, offered in a big or a small layout chosen at
 * construction. The constructors that take an ImageProvider inflate one of the two layouts and
 * bind the views. setLooksItem fills in the image and the title, and setupAuthors fills in the
 * author's picture and username. This card has no edit section.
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
import com.bradalia.looks.models.LookAuthor;
import com.bradalia.looks.models.MyLooksItem;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.CircleImageView;

public class LooksView extends LinearLayout {
    /**
     * Defaults to the big layout. Only the three-argument constructor changes it, and nothing in
     * this class reads it after construction.
     */
    private boolean isBig = true;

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

    private ImageProvider imageProvider;

    /**
     * This constructor inflates and binds nothing, so setLooksItem needs one of the constructors
     * that take an ImageProvider.
     */
    public LooksView(@NonNull Context context) {
        super(context);
    }

    public LooksView(@NonNull Context context, ImageProvider imageProvider) {
        super(context);
        this.imageProvider = imageProvider;
        init();
    }

    public LooksView(@NonNull Context context, ImageProvider imageProvider, boolean isBig) {
        super(context);
        this.imageProvider = imageProvider;
        this.isBig = isBig;
        if (isBig) {
            init();
        } else {
            initSmall();
        }
    }

    private void init() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.looks_item, LooksView.this);
        ButterKnife.bind(LooksView.this, LooksView.this);
    }

    /**
     * The small layout must also contain all five bound ids, because each binding is required.
     */
    private void initSmall() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.my_looks_item_small, LooksView.this);
        ButterKnife.bind(LooksView.this, LooksView.this);
    }

    public void setLooksItem(MyLooksItem looksItem) {
        PreferenceHandler.getInstance().getUserId();

        // Each call draws fresh random palette colors for the image request.
        imageProvider.displayImage(looksItem.getImage(), 0.3f, BGColorPalette.getRandomColor(),  BGColorPalette.getRandomColor(), looksImage);
        setupAuthors(looksItem.getLookAuthor());
        // A null or empty name uses the localized untitled string. Any other name goes through
        // StringUtils.capWords before it is shown.
        String title = StringUtils.isNullOrEmpty(looksItem.getName())? getContext().getString(R.string.untitled_look) : StringUtils.capWords(looksItem.getName());
        looksTitle.setText(title);
    }

    /**
     * A null author changes nothing. An empty or null picture URL shows the placeholder resource
     * directly, and the username is shown with an @ prefix.
     */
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

    public LinearLayout getAuthorInfo() {
        return authorInfo;
    }
}
