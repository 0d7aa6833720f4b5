/*
 * Shows a list of home-feed sub-items as ViewPager pages. All pages use one widget kind, chosen by
 * the type given at construction. Callers fill mItems through addItem or addItems and must then
 * notify the pager; instantiateItem builds a new widget for each page, binds the model cast to
 * that type's class and wires its clicks to the shared Callback. Because getItemPosition always
 * returns POSITION_NONE, every notifyDataSetChanged rebuilds every page, which also refreshes the
 * positions captured by the click listeners and the current width and colour settings.
 */
package com.bradalia.home.features.home_page.sections;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bradalia.R;
import com.bradalia.home.models.BannerItem2;
import com.bradalia.home.models.CollectionItem2;
import com.bradalia.home.models.GroupItem2;
import com.bradalia.home.models.HomeFeedItem;
import com.bradalia.home.models.HomeFeedSubItem;
import com.bradalia.home.models.PostItem2;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.FollowButton;
import com.bradalia.views.widgets.LikeButton;
import com.bradalia.views.widgets.home.FeaturedGroupsWidgetView;
import com.bradalia.views.widgets.home.FeaturedPostWidgetView;
import com.bradalia.views.widgets.home.NavigationWidgetView;
import com.bradalia.views.widgets.home.ProfileWidgetView2;
import com.bradalia.views.widgets.home.PromoWidgetView;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedItemAdapter extends PagerAdapter {

    private static final String TAG = "HomeFeedItemAdapter";

    /**
     * One of the HomeFeedItem TYPE_*_MULTIPLE constants; instantiateItem uses it for every
     * position, and any other value makes it throw.
     */
    private int mType = 0;
    /**
     * Every entry must be the model class that matches mType (PostItem2 for posts, ProfileItem2
     * for profiles, and so on), because instantiateItem casts without checking.
     */
    private List<HomeFeedSubItem> mItems;
    private Context mContext;
    private Callback mCallback;
    private ImageProvider mImageProvider;
    /**
     * Each page's width as a fraction of the pager width; at the default 0.8, about 1.25 pages are
     * visible at once.
     */
    private float mPageWidth = 0.8f;
    /**
     * Supplied by the caller and passed only to banner widgets.
     */
    private Handler handler;
    /**
     * Background colour passed to collection and banner widgets; addItems replaces it.
     */
    private int bgColor = Color.WHITE;
    private int mMultipleProfileItemMargin;
    private FollowButton followButton;

    /**
     * Only onAdapterItemClicked must be implemented; the other hooks default to doing nothing.
     */
    public abstract static class Callback {

        public abstract void onAdapterItemClicked(@Nullable View view, int position);

        /**
         * The return value decides whether an optimistic like toggle stays; the default false
         * makes every like tap revert at once.
         */
        public boolean onAdapterItemLiked(int position) {
            return false;
        }

        public void onPostItemClicked(@Nullable View view, @NonNull String postId, @Nullable String postImage) {}

        public void onProfileClicked(@Nullable View view, @NonNull String userId, @Nullable String profileImage) {}

        public void onButtonClicked(@NonNull String uri) {}
    }

    /**
     * The context must be non-null because resources are read here; the item list starts empty.
     */
    public HomeFeedItemAdapter(Context mContext, ImageProvider imageProvider, Handler handler, int type) {
        this.mContext = mContext;
        mImageProvider = imageProvider;
        mType = type;
        this.handler = handler;
        mItems = new ArrayList<>();
        mMultipleProfileItemMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.multiple_profile_item_margin);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged before the pager next reads the
     * count.
     */
    public void addItem(HomeFeedSubItem item) {
        mItems.add(item);
    }

    /**
     * Width and colour are set before the items are appended, and they apply to every page built
     * afterwards, old items included; like addItem, this does not notify.
     */
    public void addItems(List<HomeFeedSubItem> items, float pageWidth, int bgColor) {
        this.bgColor = bgColor;
        setPageWidth(pageWidth);
        mItems.addAll(items);
    }

    /**
     * Unlike resetAndClear, this leaves the notification to the caller, which ViewPager expects
     * whenever the count changes.
     */
    public void reset() {
        mItems.clear();
    }

    public void resetAndClear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public float getPageWidth(int position) {
        // Every position gets the same width fraction.
        return mPageWidth;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppLog.d(TAG, "instantiate item: " + position);

        switch (mType) {
            case HomeFeedItem.TYPE_POST_MULTIPLE: { // posts
                final FeaturedPostWidgetView postView = new FeaturedPostWidgetView(mContext, false);

                PostItem2 postItem = (PostItem2) mItems.get(position);
                // The last flag is true only for wide pages: the default 0.8 passes, while 0.75 or
                // 0.5 gives false.
                postView.setPost(postItem, mImageProvider, getPageWidth(0) > 0.75f);
                postView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            // The position is captured when the page is built; it stays correct
                            // only because POSITION_NONE forces a rebuild after every data change.
                            mCallback.onAdapterItemClicked(postView.getImageView(), position);
                        }
                    }
                });

                final LikeButton likeButton = postView.getLikeButton();
                likeButton.setOnClickListener(null);
                likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            // Flips the state optimistically with animation, then asks the
                            // callback. If the button was unliked, it becomes liked; if the
                            // callback returns false, it flips back to unliked without animation.
                            likeButton.setLiked(!likeButton.isLiked(), true);
                            boolean success = mCallback.onAdapterItemLiked(position);
                            if (!success) {
                                likeButton.setLiked(!likeButton.isLiked(), false);
                            }
                        }
                    }
                });
                // The large and the small buy-now buttons share the same logic; a null or empty
                // uri is ignored.
                postView.getBuyNowButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null && !StringUtils.isNullOrEmpty(postView.getButtonUri())) {
                            mCallback.onButtonClicked(postView.getButtonUri());
                        }
                    }
                });
                postView.getBuyNowButtonSmall().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null && !StringUtils.isNullOrEmpty(postView.getButtonUri())) {
                            mCallback.onButtonClicked(postView.getButtonUri());
                        }
                    }
                });
                // Tapping the name or the avatar opens the profile; no shared-element view is
                // passed.
                postView.getUsernameView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.onProfileClicked(null,
                                    postView.getUserId(),
                                    postView.getProfileImage());
                        }
                    }
                });
                postView.getProfileView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.onProfileClicked(null,
                                    postView.getUserId(),
                                    postView.getProfileImage());
                        }
                    }
                });
                container.addView(postView, 0);
                postView.setTag(mItems.get(position).getId());
                return  postView;
            }

            // For profile pages the follow action is sent through onAdapterItemLiked, and its
            // return value is ignored, so nothing is rolled back.
            case HomeFeedItem.TYPE_PROFILE_MULTIPLE: { // profiles
                final ProfileWidgetView2 profileView = new ProfileWidgetView2(mContext);

                profileView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.onAdapterItemClicked(profileView.getProfileView(), position);
                        }
                    }
                });
                profileView.setCallback(new ProfileWidgetView2.Callback() {
                    @Override
                    public void onFollowClicked() {
                        if (mCallback != null) {
                            mCallback.onAdapterItemLiked(position);
                        }
                    }

                    @Override
                    public void onPostClicked(@Nullable View view, @NonNull String id, @Nullable String image) {
                        if (mCallback != null) {
                            mCallback.onPostItemClicked(view, id, image);
                        }
                    }
                });
                // Profile pages are centred in the pager and added before binding, unlike the
                // other types, which are added at index 0.
                ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                container.addView(profileView, layoutParams);
                profileView.setProfile((ProfileItem2) mItems.get(position), mImageProvider);
                profileView.setTag(mItems.get(position).getId());
                return profileView;
            }

            case HomeFeedItem.TYPE_COLLECTION_MULTIPLE: { // collections
                final NavigationWidgetView navigationView = new NavigationWidgetView(mContext);

                navigationView.setItem((CollectionItem2) mItems.get(position),  mImageProvider, bgColor);

                container.addView(navigationView,0);
                // Taps are taken on the ripple view, not the widget root, so destroyItem's
                // clearing of the root listener does not touch this one.
                navigationView.getRippleView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.onAdapterItemClicked(navigationView.getImageView(), position);
                        }

                    }
                });

                navigationView.setTag(mItems.get(position).getId());
                return navigationView;
            }

            case HomeFeedItem.TYPE_BANNER_MULTIPLE: { // promotion banners
                final PromoWidgetView promoView = new PromoWidgetView(mContext);

                // Only banners receive the handler.
                promoView.setItem((BannerItem2) mItems.get(position), mImageProvider, handler, bgColor);
                container.addView(promoView,0);
                promoView.getRippleView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.onAdapterItemClicked(promoView.getImageView(), position);
                        }
                    }
                });

                promoView.setTag(mItems.get(position).getId());
                return promoView;
            }

            case HomeFeedItem.TYPE_GROUPS_MULTIPLE: { // groups
                FeaturedGroupsWidgetView groupsView = new FeaturedGroupsWidgetView(mContext, false);
                groupsView.setGroupPost((GroupItem2) mItems.get(position), mImageProvider);
                groupsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.onAdapterItemClicked(groupsView.getImageView(), position);
                        }
                    }
                });
                container.addView(groupsView, 0);
                groupsView.setTag(mItems.get(position).getId());

                return groupsView;
            }

            default:
                // Since mType is fixed, an unknown type fails on the first page built.
                throw new IllegalArgumentException("Invalid item type: "+ mType);
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AppLog.d(TAG, "destroy item: " + position);

        View view = (View) object;
        view.setOnClickListener(null);
        container.removeView(view);
    }

    public void setPageWidth(float pageWidth) {
        mPageWidth = pageWidth;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager treat every existing page as gone, so each notifyDataSetChanged destroys
        // and re-instantiates all of them.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, matching what instantiateItem returns.
        return view == object;
    }

}
