/*
 * Adapts a list of PostItem2 posts to RecyclerView rows for a store screen, on top of a
 * footer-loading base adapter that holds the items. A single view type fixed in the constructor is
 * used for every row. Type 2 builds a FeaturedPostWidgetView in code, and type 3 inflates a simple
 * row with title, image and edit button. Taps on either holder are passed out through the Callback
 * or ClosetCallback interface together with the holder's current adapter position; the screen sets
 * these through the setters.
 */
package com.bradalia.profile.features.my_profile.store.sections;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.LikeButton;
import com.bradalia.views.widgets.home.FeaturedPostWidgetView;

public class StoreItemsAdapter2 extends FooterLoaderAdapter<PostItem2> {

    private static final String TAG = "ClosetItemsAdapter";
    private LayoutInflater mInflater;
    private ImageProvider mImageProvider;
    private Callback mCallback;
    private ClosetCallback mClosetCallback;
    private boolean mVacationModeOn = false;

    public static final int CLOSET_ITEM_GRID_VIEW_TYPE = 2;
    public static final int CLOSET_ITEM_VIEW_TYPE = 3;
    /**
     * Read once from the display metrics so that bind can ask each item image for a small URL
     * sized to this screen density.
     */
    private int densityDpi;
    /**
     * Every row reports this value as its type, and it is the only type the adapter accepts, so it
     * must be CLOSET_ITEM_GRID_VIEW_TYPE or CLOSET_ITEM_VIEW_TYPE.
     */
    private int mViewType;

    public StoreItemsAdapter2(Context context, ImageProvider imageProvider, int viewType) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mImageProvider = imageProvider;
        mViewType = viewType;
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public long getYourItemId(int position) {
        // The stable id is the hash of the post's id, so the same post gives the same row id
        // across data refreshes.
        return mItems.get(position).getId().hashCode();
    }

    /**
     * Creates the ViewHolder.
     *
     * @param parent   root parent view
     * @param viewType type of the view.
     * @return view holder
     */
    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        // No parent is used to build the widget, so layout params are set here: full width, height
        // from content.
        if (viewType == CLOSET_ITEM_GRID_VIEW_TYPE) {
            FeaturedPostWidgetView featuredPostWidgetView = new FeaturedPostWidgetView(mContext, true);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            featuredPostWidgetView.setLayoutParams(layoutParams);

            return new ClosetItemGridViewHolder(featuredPostWidgetView);

        } else if (viewType == CLOSET_ITEM_VIEW_TYPE) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only so the layout's root params resolve.
            View view = mInflater.inflate(R.layout.closet_active_item_layout, parent, false);
            return new ClosetItemViewHolder(view);
        }else {
            // Since getViewType returns the constructor's viewType, an adapter built with any
            // value other than 2 or 3 fails here on the first row it creates.
            throw new IllegalArgumentException("Invalid view type: " + viewType);
        }
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ClosetItemGridViewHolder){
            // Positions at or past the item count are left unbound for grid rows.
            if (position >= mItems.size())
                return;
            ClosetItemGridViewHolder viewHolder = (ClosetItemGridViewHolder) holder;
            PostItem2 item = mItems.get(position);
            viewHolder.featuredPostView.enableNWT(true);
            viewHolder.featuredPostView.setPost(item, mImageProvider, false);
        }else if(holder instanceof ClosetItemViewHolder){
            ClosetItemViewHolder viewHolder = (ClosetItemViewHolder) holder;
            PostItem2 item = mItems.get(position);

            String title = item.getTitle();
            viewHolder.mTitleView.setText(title);

            // Posts without an image show the bundled placeholder drawable instead of a network
            // load.
            if(item.getImage() != null) {
                mImageProvider.displayImage(item.getImage().getSmallUrl(densityDpi), 0.3f, viewHolder.mDisplayView);
            } else {
                mImageProvider.loadResource(R.drawable.image_placeholder_profile, viewHolder.mDisplayView);
            }

            String price = item.getStatus();
            if (price.equals("approved")) {
                //todo if vacation mode on show vacation msg
            } else if (price.equals("unapproved")) {
                price = "Pending Approval";
            }

            // Example: a post whose status is "sold" hides the edit button, while "approved" or
            // "unapproved" (shown as "Pending Approval") keeps it visible. Recycled rows need this
            // explicit else branch, otherwise a hidden button would carry over to the next post.
            if(price.equals("rejected") || price.equals("sold")) {
                viewHolder.mEditButton.setVisibility(View.GONE);
            } else {
                viewHolder.mEditButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isValidViewType(int viewType) {
        // Only the one type set in the constructor counts as valid, matching what getViewType
        // returns for every position.
        return mViewType == viewType;
    }

    @Override
    public int getViewType(int position) {
        return mViewType;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setVacationModeOn(boolean vacationModeOn) {
        this.mVacationModeOn = vacationModeOn;
    }

    public void setClosetCallback(ClosetCallback callback) {
        this.mClosetCallback = callback;
    }

    /**
     * Holds the grid widget. Its click listeners read the adapter position at tap time, so after
     * items shift they still report the current index.
     */
    public class ClosetItemGridViewHolder extends RecyclerView.ViewHolder{
        FeaturedPostWidgetView featuredPostView;
        LikeButton likeButton;

        public ClosetItemGridViewHolder(FeaturedPostWidgetView featuredPostView) {
            super(featuredPostView);

            this.featuredPostView = featuredPostView;
            this.featuredPostView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallback != null) {
                        // The widget's image view is passed along with the position so the
                        // receiver can use it as the source view of the opened item.
                        mCallback.onItemClicked(ClosetItemGridViewHolder.this.featuredPostView.getImageView(), getAdapterPosition());
                    }
                }
            });

            likeButton = this.featuredPostView.getLikeButton();
            // The widget may not provide a like button, so the listener is attached only when one
            // exists.
            if(this.likeButton != null)
                this.likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCallback != null) {
                            mCallback.onItemLiked(getAdapterPosition());
                            // The like state is flipped locally only when a callback is set, and
                            // only after the callback has been told about the like.
                            likeButton.setLiked(!likeButton.isLiked(), true);
                        }
                    }
                });
        }
    }


    /**
     * Holds the simple row. Its fields are filled by the generated ViewBinding through
     * ButterKnife.bind.
     */
    public class ClosetItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_imageview)
        ImageView mDisplayView;

        @BindView(R.id.item_title)
        TextView mTitleView;

        @BindView(R.id.edit_button)
        ImageView mEditButton;

        public ClosetItemViewHolder(View itemView) {
            super(itemView);
            // Binding must come first: the listeners below are set on fields that stay null until
            // this call.
            ButterKnife.bind(this, itemView);

            mEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClosetCallback != null) {
                        // getAdapterPosition is read at click time, so it follows moves and
                        // removals. RecyclerView returns NO_POSITION (-1) if the holder is no
                        // longer bound.
                        mClosetCallback.onEditClicked(getAdapterPosition());
                    }
                }
            });
            mDisplayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClosetCallback != null) {
                        mClosetCallback.onItemClicked(mDisplayView, getAdapterPosition());
                    }
                }
            });
        }
    }


    /**
     * Receives actions from the simple row; this adapter calls onEditClicked from the edit button
     * and onItemClicked from the image.
     */
    public interface ClosetCallback {
        void onEditClicked(int position);

        void onDeleteClicked(int position);

        void onAvailabilityChangeRequested(int position, boolean isNewAvailable);

        void onItemClicked(@Nullable View view, int position);
    }

    /**
     * Receives taps and likes from the grid rows.
     */
    public interface Callback {

        void onItemClicked(@Nullable View view, int position);

        void onItemLiked(int position);
    }

}
