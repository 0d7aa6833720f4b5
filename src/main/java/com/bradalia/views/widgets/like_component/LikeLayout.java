/*
 * Inflates the like button layout into this FrameLayout and forwards clicks on the inner
 * LikeButton to its toggle. Both constructors run init. The layout must contain a LikeButton with
 * id like_button_1, or the cast or the listener setup throws.
 */
package com.bradalia.views.widgets.like_component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bradalia.R;

/**
 * FrameLayout holding a like button
 */
public class LikeLayout extends FrameLayout
        implements View.OnClickListener {

    LikeButton likeButton;

    public LikeLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public LikeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.like_component_button, this);
        likeButton = (LikeButton) findViewById(R.id.like_button_1);

        likeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id check ignores clicks from any other view, even though only likeButton has this
        // listener.
        if (v.getId() == R.id.like_button_1 && likeButton != null) {
            likeButton.toggle();
        }
    }

    /**
     * Callers use this to set the entity id, type and listener, without which toggle does nothing.
     */
    public LikeButton getLikeButton() {
        return likeButton;
    }

}
