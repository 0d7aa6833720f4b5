/*
 * RecyclerView adapter for closet posts, built on FooterLoaderAdapter and reading its items list.
 * Each instance uses the one view type chosen at construction. Type 2 gives grid cells backed by
 * FeaturedPostWidgetView, which handle selection, likes and clicks through Callback. Type 3 gives
 * list rows from closet_active_item_layout, whose popup menu and image clicks go to
 * ClosetCallback. Holders report adapter positions; only grid selection reports a post id.
 */
package com.bradalia.profile.features.my_profile.closet.sections;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.LikeButton;
import com.bradalia.views.widgets.home.FeaturedPostWidgetView;

public class ClosetItemsAdapter2 extends FooterLoaderAdapter<PostItem2> {

    private static final String TAG = "ClosetItemsAdapter";
    /**
     * These are the values accepted as viewType by the constructor; with any other value,
     * getYourItemViewHolder throws once a holder is needed.
     */
    public static final int CLOSET_ITEM_GRID_VIEW_TYPE = 2;
    public static final int CLOSET_ITEM_VIEW_TYPE = 3;

    private boolean mVacationModeOn = false;
    private Callback mCallback;
    private ClosetCallback mClosetCallback;
    /**
     * Screen density, read once at construction and passed to getSmallUrl so that the image URL
     * can depend on the display.
     */
    private int densityDpi;
    private ImageProvider mImageProvider;
    private LayoutInflater mInflater;
    private int mViewType;
    /**
     * When true, tapping a grid cell toggles its selection instead of reporting a click.
     */
    private boolean isSelectable;

    public ClosetItemsAdapter2(Context context, ImageProvider imageProvider, int viewType, boolean isSelectable) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
        this.mImageProvider = imageProvider;
        this.mViewType = viewType;
        this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        this.isSelectable = isSelectable;
    }

    @Override
    public long getYourItemId(int position) {
        // The item id is the String hashCode of the post id, widened to long. For example, id "a"
        // gives 97.
        return this.items.get(position).getId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        // The grid widget is built in code, so it is given match-parent width and wrap-content
        // height here. The list row is inflated without attaching, because RecyclerView attaches
        // it itself.
        switch (viewType) {
            case CLOSET_ITEM_GRID_VIEW_TYPE:
                FeaturedPostWidgetView view = new FeaturedPostWidgetView(this.context, true);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ClosetItemGridViewHolder(view);
            case CLOSET_ITEM_VIEW_TYPE:
                return new ClosetItemViewHolder(this.mInflater.inflate(R.layout.closet_active_item_layout, parent, false));
            default:
                throw new IllegalArgumentException("Invalid view type: " + viewType);
        }
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ClosetItemGridViewHolder) {
            // Positions past the end of the item list are left unbound.
            if (position >= this.items.size()) {
                return;
            }
            ClosetItemGridViewHolder h = (ClosetItemGridViewHolder) holder;
            PostItem2 item = this.items.get(position);

            h.postWidget.enableNWT(true);
            h.postWidget.setPost(item, mImageProvider, false);

            // Selection is redrawn from the item's own flag on every bind, so a recycled cell
            // never keeps another post's overlay.
            if (item.isSelected()) {
                h.postWidget.showSelectedLayout(View.VISIBLE);
            } else {
                h.postWidget.showSelectedLayout(View.GONE);
            }

        } else if (holder instanceof ClosetItemViewHolder) {
            ClosetItemViewHolder itemHolder = (ClosetItemViewHolder) holder;

            PostItem2 item = items.get(position);

            itemHolder.mTitleView.setText(item.getTitle());
            itemHolder.mPriceView.setText(item.getPrintPrice());

            // Without an image, the placeholder drawable is loaded, so a recycled row does not
            // keep the previous post's picture.
            if (item.getImage() != null) {
                mImageProvider.displayImage(item.getImage().getSmallUrl(densityDpi), 0.3f, itemHolder.mDisplayView);
            } else {
                mImageProvider.loadResource(R.drawable.image_placeholder_profile, itemHolder.mDisplayView);
            }

            String state = item.getStatus();

            if (state.equals("approved")) {
                if(mVacationModeOn) {
                }
            } else if(state.equals("unapproved")) {
                state = "Pending Approval";
            }

            if(state.equals("rejected")) {

            }

        }
    }

    @Override
    public boolean isValidViewType(int viewType) {
        // Together with getViewType, this ties every position to the type fixed at construction.
        // For example, an adapter built with type 3 reports 3 for all positions and accepts no
        // other type.
        return this.mViewType == viewType;
    }

    @Override
    public int getViewType(int position) {
        return this.mViewType;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setVacationModeOn(boolean vacationModeOn) {
        mVacationModeOn = vacationModeOn;
    }

    /**
     * Grid cell. Its click and like listeners are attached once and read the holder's current
     * adapter position each time they fire.
     */
    public class ClosetItemGridViewHolder extends RecyclerView.ViewHolder {
        FeaturedPostWidgetView postWidget;
        LikeButton likeButton;

        public ClosetItemGridViewHolder(FeaturedPostWidgetView itemView) {
            super(itemView);

            postWidget = itemView;
            postWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isSelectable) {

                        // getAdapterPosition returns -1 while the holder is detached or its
                        // position is pending; such taps are ignored.
                        if (getAdapterPosition() >= 0) {
                            PostItem2 item = items.get(getAdapterPosition());
                            // Selection is stored on the item itself. notifyDataSetChanged rebinds
                            // every cell so the overlay updates, and then the callback gets the
                            // post id with the new state, e.g. true after the first tap on an
                            // unselected post.
                            item.setSelected(!item.isSelected());
                            notifyDataSetChanged();

                            if (mCallback != null) {
                                mCallback.onItemSelected(item.getId(), item.isSelected());
                            }
                        }

                    } else {
                        if (mCallback != null) {
                            // No position check is made on this path; the widget's image view is
                            // passed along with the position.
                            mCallback.onItemClicked(postWidget.getImageView(), getAdapterPosition());
                        }
                    }
                }
            });


            // getLikeButton may return null, in which case the cell gets no like handling.
            likeButton = postWidget.getLikeButton();

            if (likeButton != null) {
                likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            // The like is reported first, then the button flips its own state with
                            // animation. With no callback set, a tap changes nothing.
                            mCallback.onItemLiked(getAdapterPosition());
                            likeButton.setLiked(!likeButton.isLiked(), true);
                        }
                    }
                });
            }
        }
    }

    /**
     * List row filled by ButterKnife. Its menu button click reaches openMenu through that binding,
     * while the image click is set by hand below.
     */
    public class ClosetItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_title)
        TextView mTitleView;

        @BindView(R.id.tv_price)
        TextView mPriceView;

        @BindView(R.id.item_imageview)
        ImageView mDisplayView;

        @BindView(R.id.menu_button)
        ImageView menu_button;


        public ClosetItemViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);

            mDisplayView.setOnClickListener(clickedView -> {
                if(outerAdapter().mClosetCallback != null) {
                    outerAdapter().mClosetCallback.onItemClicked(mDisplayView, getAdapterPosition());
                }
            });

        }

        /**
         * Builds a new popup on every tap, with five items in group 1 whose ids 1 to 5 follow
         * display order.
         */
        @OnClick(R.id.menu_button)
        public void openMenu() {

            PopupMenu popup = new PopupMenu(context, menu_button);
            popup.getMenu().add(1, 1, 1, "Delete");
            popup.getMenu().add(1, 2, 2, "Edit");
            popup.getMenu().add(1, 3, 3, "Mark Unavailable");
            popup.getMenu().add(1, 4, 4, "Update Stock");
            popup.getMenu().add(1, 5, 5, "Edit Price");
            popup.show();

            // The listener is set right after show, before any item can be picked. Id 1 deletes,
            // id 3 requests availability false, and ids 2, 4 and 5 all call onEditClicked. Each
            // call needs a ClosetCallback, and the listener returns false, leaving the event
            // unconsumed.
            popup.setOnMenuItemClickListener(item -> {
                switch(item.getItemId()) {
                    case 1: { // delete
                        if(outerAdapter().mClosetCallback != null) {
                            outerAdapter().mClosetCallback.onDeleteClicked(getAdapterPosition());
                        }
                        break;
                    } case 2: { // Edit
                        if(outerAdapter().mClosetCallback != null) {
                            outerAdapter().mClosetCallback.onEditClicked(getAdapterPosition());
                        }
                        break;
                    } case 3: { // Mark Unavailable
                        if(outerAdapter().mClosetCallback != null) {
                            outerAdapter().mClosetCallback.onAvailabilityChangeRequested(getAdapterPosition(), false);
                        }
                        break;
                    } case 4: {
                        if(outerAdapter().mClosetCallback != null) {
                            outerAdapter().mClosetCallback.onEditClicked(getAdapterPosition());
                        }
                        break;
                    } case 5: {
                        if(outerAdapter().mClosetCallback != null) {
                            outerAdapter().mClosetCallback.onEditClicked(getAdapterPosition());
                        }
                        break;
                    }
                }

                return false;
            });
        }

        private ClosetItemsAdapter2 outerAdapter() {
            return ClosetItemsAdapter2.this;
        }

    }

    /**
     * Callbacks for list rows. Positions come straight from getAdapterPosition, so they can be -1
     * if the row was detached when tapped.
     */
    public interface ClosetCallback {
        void onEditClicked(int pos);
        void onDeleteClicked(int pos);
        void onAvailabilityChangeRequested(int pos, boolean isAvailable);
        void onItemClicked(@Nullable View v, int pos);
    }

    /**
     * Callbacks for grid cells. onItemSelected receives the post id and its new selection state
     * rather than a position.
     */
    public interface Callback {
        void onItemLiked(int pos);
        void onItemSelected(String id, boolean selected);
        void onItemClicked(@Nullable View v, int pos);
    }

    public void setClosetCallback(ClosetCallback mClosetCallback) {
        this.mClosetCallback = mClosetCallback;
    }
}
