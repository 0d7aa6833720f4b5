/*
 * Shows a user's posts as a single-type grid in a paginated list. Each holder wraps its own
 * FeaturedPostWidgetView, and binding fills it with the post and the shared image provider. Taps
 * on the widget and on its like button go to the one Callback set by the owner, together with the
 * holder's current position. If no callback is set, taps do nothing.
 */
package com.bradalia.profile.features.other_profile.sections;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.LikeButton;
import com.bradalia.views.widgets.home.FeaturedPostWidgetView;

public class ProfileClosetAdapter2 extends FooterLoaderAdapter<PostItem2> {

    private ImageProvider imageProvider;
    private Callback callback;
    private int densityDpi;

    /**
     * Every post position reports this value, and isValidViewType accepts no other.
     */
    private static final int VIEW_TYPE = 4;

    public ProfileClosetAdapter2(Context context, ImageProvider imageProvider) {
        super(context);

        this.imageProvider = imageProvider;

        this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public long getYourItemId(int position) {
        // Taken from the hash of the post's id and widened to long, so a post keeps the same item
        // id across reloads as long as its id hashes the same.
        return items.get(position).getId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is not checked because posts have only one type.
        return new PostViewHolder(new FeaturedPostWidgetView(context, true));
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PostViewHolder) holder).postView.setPost(items.get(position), imageProvider, false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isValidViewType(int viewType) {
        return viewType == VIEW_TYPE;
    }

    @Override
    public int getViewType(int position) {
        return VIEW_TYPE;
    }

    public interface Callback {
        public void onItemClicked(@Nullable View imageView, int position);
        public void onItemLiked(int position);
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {
        FeaturedPostWidgetView postView;
        LikeButton likeButton;

        public PostViewHolder(FeaturedPostWidgetView postView) {
            super(postView);

            this.postView = postView;
            this.likeButton = postView.getLikeButton();

            postView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        // The position is read at click time rather than bind time, so it matches
                        // the adapter's current contents after inserts or removals.
                        callback.onItemClicked(PostViewHolder.this.postView.getImageView(), getAdapterPosition());
                    }
                }
            });

            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onItemLiked(getAdapterPosition());
                        // The button's state flips right after the callback without waiting for
                        // any outcome, and only when a callback is set.
                        PostViewHolder.this.likeButton.setLiked(!PostViewHolder.this.likeButton.isLiked(), true);
                    }
                }
            });
        }
    }

}
