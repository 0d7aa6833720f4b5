/*
 * A frame that shows one post's image. Every constructor goes through init, which inflates the
 * layout, binds the image view and records the screen density. setPost then loads a
 * density-dependent medium image URL with a fade-in and full disk caching. If the post has no
 * image, it shows a placeholder instead.
 */
package com.bradalia.views.widgets.looks;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradalia.R;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;

public class LooksPostView extends FrameLayout {

    private int densityDpi;

    @BindView(R.id.imageview)
    ImageView postImage;

    public LooksPostView(Context context, boolean isFeed) {
        super(context);
        init(context, null, isFeed);
    }

    public LooksPostView(Context context, AttributeSet attrs, boolean isFeed) {
        super(context, attrs);
        init(context, attrs, isFeed);
    }

    public LooksPostView(Context context, AttributeSet attrs, int defStyleAttr, boolean isFeed) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, isFeed);
    }

    @TargetApi(21)
    public LooksPostView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, boolean isFeed) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, isFeed);
    }

    @TargetApi(21)
    private void init(Context context, AttributeSet attrs, boolean isFeed) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.looks_product_view, this, true);

        ButterKnife.bind(this, this);

        // With attachToRoot set to true, inflate returns this frame itself, so the frame receives
        // these wrap-content RecyclerView layout params.
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        // Stored so that setPost can request the URL that suits this density; for example, an
        // xxhdpi screen reports 480.
        densityDpi = dm.densityDpi;
    }

    /**
     * The animation and cache strategy are set on the provider rather than passed with the
     * request, so they must be applied before displayImage is called.
     */
    public void setPost(@NonNull PostItem2 postItem, ImageProvider provider) {
        if (postItem.getImage() != null) {
            provider.setLoaderAnimation(android.R.anim.fade_in);
            provider.setCacheStrategy(DiskCacheStrategy.ALL);
            provider.displayImage(postItem.getImage().getMediumUrl(densityDpi), 0.3f, BGColorPalette.getRandomColor(), -1, postImage);
        } else {
           // With no image, only the placeholder resource is loaded, and the animation and cache
           // settings are not applied.
           provider.loadResource(R.drawable.image_placeholder_profile, postImage);
        }
    }

}
