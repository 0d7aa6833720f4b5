/*
 * Shows a paged list of notifications in a RecyclerView, drawing social items as a simple row and
 * order or marketing items as an action card. Creating and binding holders both dispatch on each
 * item's view type. Binding also collects the ids of items counted as seen into mReadIds, which
 * getReadIds hands out. Clicks on either row kind go to the NotificationAdapterCallback set
 * through setCallback. A dismiss CTA slides its card off to the left and removes the item at once,
 * then collapses the card's height and reports the dismiss to the callback.
 */
package com.bradalia.notifications.features.notification_page.sections;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bradalia.R;
import com.bradalia.base.ProfileImageLoaderRunnable;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.notifications.models.NotificationActionItem;
import com.bradalia.notifications.models.NotificationItem;
import com.bradalia.notifications.widget.ProgressTextView;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter2 extends FooterLoaderAdapter<NotificationItem> {

    private static final String TAG = "NotificationAdapter2";

    /**
     * Milliseconds a social row waits before its profile image load starts; rebinding the holder
     * within that time cancels the queued load in setData.
     */
    private static final int IMAGE_LOADER_DELAY = 300;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * adapter.
     */
    private Handler mHandler;

    private ImageProvider mImageProvider;

    private LayoutInflater mInflater;
    private NotificationAdapterCallback mCallback;

    /**
     * Pixel size of a medium profile image, read once here and passed to each profile image load.
     */
    private int imageSize;
    /**
     * Ids of notifications counted as seen during binding. It stays null until the first item is
     * bound, and getReadIds returns this same list.
     */
    private List<String> mReadIds;

    /**
     * View type codes. getYourItemViewHolder throws on any other code, and bindYourViewHolder
     * binds nothing for one.
     */
    private static final int TYPE_SOCIAL = 0;
    private static final int TYPE_ORDER_ACTION = 1;
    private static final int TYPE_MARKETING_ACTION = 2;

    /**
     * Compared against the right-section key in setOrderData to choose between an image and a
     * progress display.
     */
    private String KEY_IMAGE = "image";
    private String KEY_PROGRESS = "progress";

    public NotificationAdapter2(Context context, ImageProvider imageProvider) {
        super(context);

        mImageProvider = imageProvider;
        mInflater = LayoutInflater.from(context);
        imageSize = context.getResources().getDimensionPixelSize(R.dimen.profile_image_medium);
        mHandler = new Handler();
    }

    /**
     * The row id is the hash of the notification id string, so equal ids give the same row id, and
     * different ids can still share one.
     */
    @Override
    public long getYourItemId(int position) {
        return mItems.get(position).getNotificationId().hashCode();
    }

    /**
     * Order and marketing items share one layout and holder class; only social items get the plain
     * notification row.
     */
    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SOCIAL:
                return new NotificationViewHolder(mInflater.inflate(R.layout.item_notification_object_layout,
                        parent, false));

            case TYPE_ORDER_ACTION:
                return new OrderActionViewHolder(mInflater.inflate(R.layout.action_notification_layout, parent, false));
            case TYPE_MARKETING_ACTION:
                return new OrderActionViewHolder(mInflater.inflate(R.layout.action_notification_layout, parent, false));
            default:
                throw new IllegalArgumentException("Invalid viewType: " + viewType);
        }
    }

    /**
     * Dispatches on the item's type, not the holder's, so the casts hold only while getViewType
     * reports the same value for that position.
     */
    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mItems.get(position).getViewType()) {
            case TYPE_SOCIAL:
                setData((NotificationViewHolder) holder, position);
                break;
            case TYPE_ORDER_ACTION:
                setOrderData((OrderActionViewHolder) holder, position);
                break;
            case TYPE_MARKETING_ACTION:
                setOrderData((OrderActionViewHolder) holder, position);
                break;
        }
    }


    /**
     * Binds an action card: first the unread dot, then, if action details exist, the banner,
     * header, title, right section and up to three CTAs. Without details the card is hidden.
     */
    private void setOrderData(OrderActionViewHolder holder, int position) {
        NotificationItem notificationItem = mItems.get(position);
        NotificationActionItem actionItem = mItems.get(position).getActionDetails();
        // Pending or new items that are viewable show the dot and add their id. The item is not
        // marked viewed here, so the id is added only when mReadIds does not already hold it.
        boolean isViewable = isViewed(notificationItem);
        if (isViewable) {
            if (mReadIds == null) {
                mReadIds = new ArrayList<>();
            }
            if (!mReadIds.contains(notificationItem.getNotificationId())) {
                mReadIds.add(notificationItem.getNotificationId());
            }
        }
        holder.unreadView.setVisibility(isViewable ? View.VISIBLE : View.GONE);
        if (actionItem != null) {
            holder.parentLayout.setVisibility(View.VISIBLE);
            NotificationActionItem.ContentBean contentBean = actionItem.getContent();
            // getContent and getHeader are used without checks, so an item with action details
            // must also carry content and a header.
            NotificationActionItem.ContentBean.HeaderBean headerBean = contentBean.getHeader();
            NotificationActionItem.BannerBean bannerBean = actionItem.getBanner();
            if (bannerBean != null) {

                // Placeholder colours are picked from BGColorPalette at random on every bind, so
                // rebinding the same banner can show a different colour while it loads.
                int defaultImage = BGColorPalette.getRandomColor();
                mImageProvider.displayImage(bannerBean.getImage_url(), defaultImage, BGColorPalette.getRandomColor(),
                        holder.bannerImageView);
                holder.bannerImageView.setVisibility(View.VISIBLE);
            } else {
                holder.bannerImageView.setVisibility(View.GONE);
            }
            // Example: text "Shipped" and subtext "2h ago" give "Shipped <dot> 2h ago", with the
            // dot taken from string resources.
            String headerText = headerBean.getText() + " " + mContext.getString(R.string.dot) + " " + headerBean.getSubtext();
            String image = headerBean.getImage();
            holder.headerTextView.setText(headerText);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
            // same colour tints the header icon and the header text.
            int color = Color.parseColor(headerBean.getColor());
            if (!StringUtils.isNullOrEmpty(image)) {
                mImageProvider.displayImage(image, holder.headerImageView);
                holder.headerImageView.setColorFilter(color);
            } else {
                // The holder may be recycled from a card that had a header icon, so the drawable
                // and the tint are both reset.
                holder.headerImageView.setImageDrawable(null);
                holder.headerImageView.clearColorFilter();
            }
            holder.headerTextView.setTextColor(color);

            holder.titleTextView.setText(contentBean.getTitle());
            holder.subTitleTextView.setText(contentBean.getSubtitle());

            // The right section shows either an image or a progress text. A right value with any
            // other key changes no visibility, so that area keeps the state left by the holder's
            // previous bind.
            NotificationActionItem.ContentBean.RightBean rightBean = contentBean.getRight();
            if (rightBean != null) {
                if (rightBean.getKey() != null && rightBean.getKey().equals(KEY_IMAGE)) {
                    String imageUrl = rightBean.getValue().getImage_url();
                    mImageProvider.displayImage(imageUrl, holder.rightImageView);
                    holder.rightImageView.setVisibility(View.VISIBLE);
                    holder.rightProgressBar.setVisibility(View.GONE);
                    holder.rightLayout.setVisibility(View.VISIBLE);
                } else if (rightBean.getKey() != null && rightBean.getKey().equals(KEY_PROGRESS)) {
                    String text = rightBean.getValue().getText();
                    String percentFill = rightBean.getValue().getPercent_fill();
                    holder.rightImageView.setVisibility(View.GONE);
                    holder.rightProgressBar.setVisibility(View.VISIBLE);
                    holder.rightLayout.setVisibility(View.VISIBLE);
                    // percent_fill arrives as a string; for example "62.5" becomes 62.5f, and a
                    // non-numeric value throws NumberFormatException.
                    holder.rightProgressBar.setProgress(Float.parseFloat(percentFill));
                    holder.rightProgressBar.setText(text);
                    int progressColor = Color.parseColor(rightBean.getValue().getColor());
                    holder.rightProgressBar.setColor(progressColor);
                }
            } else {
                holder.rightImageView.setVisibility(View.GONE);
                holder.rightProgressBar.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.GONE);
            }
            // Every pass of the loop sets all three CTA visibilities, so the last index reached
            // decides them. One CTA shows the first text, two show both texts, and three or more
            // also show the image; entries past index 2 are ignored. The third CTA's value is
            // loaded as an image URL rather than shown as text.
            List<NotificationActionItem.CtaBean> ctas = actionItem.getCta();
            if (ctas != null && ctas.size() > 0) {
                for (int i = 0; i < ctas.size(); i++) {
                    NotificationActionItem.CtaBean ctaBean = ctas.get(i);
                    if (i == 0) {
                        holder.ctaOneTextView.setText(ctaBean.getValue());
                        holder.ctaOneTextView.setVisibility(View.VISIBLE);
                        holder.ctaTwoTextView.setVisibility(View.GONE);
                        holder.ctaImageView.setVisibility(View.GONE);
                    } else if (i == 1) {
                        holder.ctaTwoTextView.setText(ctaBean.getValue());
                        holder.ctaOneTextView.setVisibility(View.VISIBLE);
                        holder.ctaTwoTextView.setVisibility(View.VISIBLE);
                        holder.ctaImageView.setVisibility(View.GONE);

                    } else if (i == 2) {
                        mImageProvider.displayImage(ctaBean.getValue(), holder.ctaImageView);
                        holder.ctaOneTextView.setVisibility(View.VISIBLE);
                        holder.ctaTwoTextView.setVisibility(View.VISIBLE);
                        holder.ctaImageView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // With no CTAs all three are hidden, so a recycled holder shows none.
                holder.ctaOneTextView.setVisibility(View.GONE);
                holder.ctaTwoTextView.setVisibility(View.GONE);
                holder.ctaImageView.setVisibility(View.GONE);

            }
        } else {
            holder.parentLayout.setVisibility(View.GONE);

        }


    }

    /**
     * True when the status is "pending" or "new" (case ignored) and isViewable is set; for
     * example, "NEW" with isViewable false gives false. A null status throws.
     */
    private boolean isViewed(NotificationItem notificationItem) {
        return (notificationItem.getStatus().equalsIgnoreCase("pending")
                || notificationItem.getStatus().equalsIgnoreCase("new"))
                && notificationItem.isViewable();
    }

    /**
     * Binds a social row and marks it seen. An unread item shows the dot, adds its id to mReadIds
     * and is flagged viewed, so a later rebind hides the dot and adds no second copy of the id.
     */
    private void setData(NotificationViewHolder holder, int position) {
        NotificationItem notificationItem = mItems.get(position);
        // A recycled holder may still have a load queued for its previous item, so that runnable
        // is removed and the view's Glide request cleared before anything new is scheduled.
        mHandler.removeCallbacks(holder.imageLoader);
        Glide.clear(holder.mImageView);
        if (notificationItem.getImageUrl() != null && !notificationItem.getImageUrl().isEmpty()) {
            holder.imageLoader.setLoadingConfig(mImageProvider, notificationItem.getImageUrl(), imageSize,
                    R.drawable.image_placeholder_profile, holder.mImageView);
            // The load starts IMAGE_LOADER_DELAY later; a row rebound within that time drops the
            // earlier load.
            mHandler.postDelayed(holder.imageLoader, IMAGE_LOADER_DELAY);
        } else {
            holder.mImageView.setImageResource(R.drawable.image_placeholder_profile);
        }
        holder.mMessageView.setText(notificationItem.getNotification());
        holder.mTimestampView.setText(notificationItem.getTimeStamp());
        boolean isUnread = !notificationItem.isViewed();
        holder.unreadView.setVisibility(isUnread ? View.VISIBLE : View.GONE);
        if (mReadIds == null) {
            mReadIds = new ArrayList<>();
        }
        if (isUnread) {
            mReadIds.add(notificationItem.getNotificationId());
            notificationItem.setIsViewed(true);
        }
    }

    /**
     * Only calls the base adapter; queued image loads are cancelled on the next bind, not here.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Returns the item's own type code, the same value bindYourViewHolder switches on.
     */
    @Override
    public int getViewType(int position) {
        return mItems.get(position).getViewType();
    }

    /**
     * Accepts exactly the three codes that getYourItemViewHolder can build a holder for.
     */
    @Override
    public boolean isValidViewType(int viewType) {
        return viewType == TYPE_SOCIAL || viewType == TYPE_ORDER_ACTION || viewType == TYPE_MARKETING_ACTION;
    }

    public void setCallback(NotificationAdapterCallback callback) {
        mCallback = callback;
    }

    /**
     * Returns the live list, not a copy, or null if nothing has been bound yet. It holds the ids
     * added by both setData and setOrderData since the adapter was created.
     */
    public List<String> getReadIds() {
        return mReadIds;
    }


    /**
     * Row for social notifications. One listener serves both the whole row and the profile image,
     * and onClick tells them apart.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imageview)
        CircleImageView mImageView;

        @BindView(R.id.message_view)
        TextView mMessageView;

        @BindView(R.id.time_view)
        TextView mTimestampView;

        @BindView(R.id.unread_dot_view)
        View unreadView;

        /**
         * One runnable per holder, configured in setData when the item has a URL, so it can be
         * cancelled by reference with removeCallbacks.
         */
        protected ProfileImageLoaderRunnable imageLoader;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            mImageView.setOnClickListener(this);
            imageLoader = new ProfileImageLoaderRunnable();
        }

        @Override
        public void onClick(View view) {
            // Image clicks are matched by view id and row clicks by identity with itemView. Both
            // pass the adapter position on only when a callback is set.
            if (view.getId() == R.id.imageview) {
                if (mCallback != null) {
                    mCallback.onProfilePicClicked(getAdapterPosition());
                }
            } else if (view == itemView) {
                if (mCallback != null) {
                    mCallback.onNotificationClicked(getAdapterPosition());
                }
            }
        }
    }

    /**
     * Card holder for both order and marketing items. Its listeners look up the current item in
     * mItems by adapter position when clicked, rather than keeping a reference to it.
     */
    public class OrderActionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_image_view)
        ImageView bannerImageView;
        @BindView(R.id.parent_layout)
        CardView parentLayout;
        @BindView(R.id.header_image_view)
        ImageView headerImageView;
        @BindView(R.id.header_text_view)
        TextView headerTextView;
        @BindView(R.id.unread_dot_view)
        View unreadView;
        @BindView(R.id.title_text_view)
        TextView titleTextView;
        @BindView(R.id.sub_title_text_view)
        TextView subTitleTextView;
        @BindView(R.id.right_layout)
        ConstraintLayout rightLayout;
        @BindView(R.id.content_layout)
        ConstraintLayout contentLayout;
        @BindView(R.id.right_image_view)
        ImageView rightImageView;
        @BindView(R.id.progressbar)
        ProgressTextView rightProgressBar;
        @BindView(R.id.divider_layout)
        View dividerLayot;
        @BindView(R.id.cta_one_text_view)
        TextView ctaOneTextView;
        @BindView(R.id.cta_two_text_view)
        TextView ctaTwoTextView;
        @BindView(R.id.cta_image_view)
        ImageView ctaImageView;

        public OrderActionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is negative when the holder has no current position, for
                    // example just after its item is removed, and such a click is dropped.
                    if (getAdapterPosition() < 0) {
                        return;
                    }
                    // The callback fires only when the link is non-empty; api is passed on as it
                    // is, even if null.
                    String link = mItems.get(getAdapterPosition()).getActionDetails().getContent().getLink();
                    String api = mItems.get(getAdapterPosition()).getActionDetails().getContent().getApi();
                    if (!StringUtils.isNullOrEmpty(link) && mCallback != null) {
                        mCallback.onContentClicked(link, api);
                    }
                }
            });
            bannerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() < 0) {
                        return;
                    }
                    String link = mItems.get(getAdapterPosition()).getActionDetails().getBanner().getLink();
                    String api = mItems.get(getAdapterPosition()).getActionDetails().getBanner().getApi();
                    if (!StringUtils.isNullOrEmpty(link) && mCallback != null) {
                        mCallback.onContentClicked(link, api);
                    }
                }
            });
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Right-section clicks also require action details; after that the right value
                    // is read without further checks.
                    if (getAdapterPosition() > -1 && mItems.get(getAdapterPosition()).getActionDetails() != null) {
                        String link = mItems.get(getAdapterPosition()).getActionDetails().getContent().getRight().getValue().getLink();
                        String api = mItems.get(getAdapterPosition()).getActionDetails().getContent().getRight().getValue().getApi();

                        if (!StringUtils.isNullOrEmpty(link) && mCallback != null) {
                            mCallback.onRightClicked(link, api);
                        }
                    }
                }
            });
            ctaOneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() > -1 && mItems.get(getAdapterPosition()).getActionDetails() != null) {
                        // Index 0 or 1 exists whenever the matching text is visible, because
                        // setOrderData shows a CTA text only for indexes the list has.
                        String link = mItems.get(getAdapterPosition()).getActionDetails().getCta().get(0).getLink();
                        String api = mItems.get(getAdapterPosition()).getActionDetails().getCta().get(0).getApi();
                        String type = mItems.get(getAdapterPosition()).getActionDetails().getCta().get(0).getValue();
                        String template = mItems.get(getAdapterPosition()).getTemplate();
                        if (!StringUtils.isNullOrEmpty(link) && mCallback != null) {
                            // A CTA whose value is "dismiss" (case ignored) starts the slide-out
                            // and removes the item at once; the collapse and onDismissClicked
                            // follow after the animations. Any other value goes to onCTAClicked
                            // with the item's template.
                            if (type.equalsIgnoreCase("dismiss")) {
                                slidefromRightToLeft(parentLayout, link, template);
                                removeItem(getAdapterPosition());
                            } else
                                mCallback.onCTAClicked(link, api, template);
                        }
                    }


                }
            });
            ctaTwoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (getAdapterPosition() > -1 && mItems.get(getAdapterPosition()).getActionDetails() != null) {
                        String link = mItems.get(getAdapterPosition()).getActionDetails().getCta().get(1).getLink();
                        String api = mItems.get(getAdapterPosition()).getActionDetails().getCta().get(1).getApi();
                        String type = mItems.get(getAdapterPosition()).getActionDetails().getCta().get(1).getValue();
                        String template = mItems.get(getAdapterPosition()).getTemplate();
                        if (!StringUtils.isNullOrEmpty(link) && mCallback != null) {
                            if (type.equalsIgnoreCase("dismiss")) {
                                slidefromRightToLeft(parentLayout, link, template);
                                removeItem(getAdapterPosition());
                            } else
                                mCallback.onCTAClicked(link, api, template);
                        }
                    }
                }
            });
            ctaImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() > -1 && mItems.get(getAdapterPosition()).getActionDetails() != null) {
                        // The image CTA has no dismiss handling; it only forwards to onCTAClicked.
                        String link = mItems.get(getAdapterPosition()).getActionDetails().getCta().get(2).getLink();
                        String api = mItems.get(getAdapterPosition()).getActionDetails().getCta().get(2).getApi();
                        String template = mItems.get(getAdapterPosition()).getTemplate();
                        if (!StringUtils.isNullOrEmpty(link) && mCallback != null) {
                            mCallback.onCTAClicked(link, api, template);
                        }
                    }
                }
            });

        }
    }


    /**
     * Slides the card left by its own width over 500 ms, then collapses its height. Fill-after is
     * off, so the card returns to its original x when the slide ends, just as the collapse begins.
     */
    public void slidefromRightToLeft(final CardView parentLayout, final String data, final String template) {
        TranslateAnimation anim = new TranslateAnimation(
                0.0f, -parentLayout.getWidth(), 0.0f, 0.0f);

        anim.setDuration(500);

        anim.setFillAfter(false);
        parentLayout.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {

                collapse(parentLayout, data, template);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }

    /**
     * Animates the card's measured height down to 0 and hides it. It then restores the height the
     * card had in its layout params, so a recycled view comes back at normal size, and only then
     * reports the dismiss.
     */
    private void collapse(final CardView cardView, final String link, final String template) {
        // This is the layout-param height, not the measured one; they differ when the layout uses
        // the negative WRAP_CONTENT or MATCH_PARENT constants.
        final int originalHeight = cardView.getLayoutParams().height;
        ValueAnimator animator = slideAnimator(cardView.getHeight(), 0, cardView);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cardView.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                layoutParams.height = originalHeight;
                cardView.setLayoutParams(layoutParams);
                // Not null-checked here; this path starts only from a dismiss click, which
                // required a non-null mCallback at click time.
                mCallback.onDismissClicked(link, template);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Returns an unstarted animator that writes each interpolated int into the view's layout-param
     * height every frame; for example, 240 to 0 steps through the values in between. No duration
     * is set, so ValueAnimator's default applies.
     */
    private ValueAnimator slideAnimator(int startHeight, int endHeight, final CardView adapterLayout) {

        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = adapterLayout.getLayoutParams();

                layoutParams.height = value;
                adapterLayout.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * When the last item goes, for example a list of size 1 dropping to 0, this does a full
     * refresh and tells the callback the list is empty instead of animating a single removal.
     */
    private void removeItem(int position) {
        mItems.remove(position);
        if (mItems.size() != 0) {
            notifyItemRemoved(position);
        } else {
            notifyDataSetChanged();
            if (mCallback != null) {
                mCallback.onEmptyLayout();
            }
        }

    }


    /**
     * Receives clicks from both row kinds, plus dismiss and empty-list events; link and api come
     * straight from the item's action data.
     */
    public interface NotificationAdapterCallback {
        void onProfilePicClicked(int position);

        void onNotificationClicked(int position);

        void onContentClicked(String link, String api);

        void onRightClicked(String link, String api);

        void onCTAClicked(String link, String api, String template);

        /**
         * Called after the collapse finishes, with the dismiss CTA's link and the item's template.
         */
        void onDismissClicked(String link, String template);

        /**
         * Called when removing a dismissed item empties the list.
         */
        void onEmptyLayout();

    }
}
