package com.bradalia.groups.section.group_posts;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.LikeButton;
import com.bradalia.views.widgets.home.FeaturedPostWidgetView;

/**
 * -
 */
public class GroupPostsAdapter extends FooterLoaderAdapter<PostItem2> {

    /**
     * Every post row uses this one type. isValidViewType accepts only it, so any other type in the
     * list belongs to the base class's footer.
     */
    private static final int VIEW_TYPE = 4;

    private ImageProvider imageProvider;
    private Callback callback;

    private int densityDpi;

    public GroupPostsAdapter(Context context, ImageProvider imageProvider) {
        super(context);
        this.imageProvider = imageProvider;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        densityDpi = displayMetrics.densityDpi;

    }


    @Override
    public long getYourItemId(int position) {
        // Derives the stable id from the hash of the post's string id, so equal ids always map to
        // the same row id.
        return items.get(position).getId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        // Builds the view in code rather than from XML, and passes a fixed true flag into the
        // widget's constructor.
        FeaturedPostWidgetView widgetView = new FeaturedPostWidgetView(context, true);
        return new PostViewHolder(widgetView);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeaturedPostWidgetView widgetView = ((PostViewHolder) holder).featuredPostWidget;
        PostItem2 item = items.get(position);
        // Passes false as the third setPost argument for every post in this list.
        widgetView.setPost(item, imageProvider, false);
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {

        FeaturedPostWidgetView featuredPostWidget;
        LikeButton likeButton;
        LikeButton flagButton;

        @BindView(R.id.sharer_name_layout)
        LinearLayout sharerName;

        public PostViewHolder(FeaturedPostWidgetView widgetView) {
            super(widgetView);

            // Binding happens before the button lookups, so sharerName is already filled when its
            // listener is attached below.
            ButterKnife.bind(this, widgetView);
            featuredPostWidget = widgetView;
            likeButton = featuredPostWidget.getLikeButton();
            flagButton = featuredPostWidget.getFlagButton();

            widgetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onItemClicked(featuredPostWidget.getImageView(), getAdapterPosition());
                    }
                }
            });

            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onItemLiked(getAdapterPosition());
                        // Flips the button locally right after notifying the callback, so the UI
                        // changes without waiting for the presenter's result.
                        likeButton.setLiked(!likeButton.isLiked(), true);
                    }
                }
            });

            flagButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        // An already flagged post is unflagged at once. Flagging needs
                        // confirmation in a dialog first, and the button is flipped only when the
                        // user picks "Flag Post".
                        if (flagButton.isLiked()) {
                            callback.onItemUnflagged(getAdapterPosition());
                            flagButton.setLiked(!flagButton.isLiked(), true);
                        } else {

                            new AlertDialog.Builder(context)
                                    .setTitle("Flag this Post")
                                    .setMessage("Do you want to Flag this post?")
                                    .setPositiveButton("Flag Post", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // getAdapterPosition is read when the dialog button is
                                            // pressed, not when the flag button was tapped.
                                            callback.onItemFlagged(getAdapterPosition());
                                            flagButton.setLiked(!flagButton.isLiked(), true);
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            });

            sharerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onSharerNameClicked(getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getViewType(int position) {
        return VIEW_TYPE;
    }

    @Override
    public boolean isValidViewType(int viewType) {
        return viewType == VIEW_TYPE;
    }

    public interface Callback {

        void onItemClicked(@Nullable View view, int position);

        void onItemLiked(int position);

        void onItemFlagged(int position);

        void onItemUnflagged(int position);

        void onSharerNameClicked(int position);
    }

}
