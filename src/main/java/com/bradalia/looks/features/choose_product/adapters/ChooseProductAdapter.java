/*
 * Feeds a RecyclerView with HomeFeedItem rows, mapping each item's type to a view holder and
 * binding its content, width factor and background color into it. Creation and binding switch on
 * the same type constants, and any other type throws IllegalArgumentException. One Handler is
 * shared by the adapter, the banner auto-scroll and several holders, so pause and release cancel
 * everything posted to it. Horizontal-list holders share one index map and the screen width, and
 * banner and multi-item holders are kept in a set so notifyCleared can reset banner pagers. The
 * callback should be set before holders are created, since many holders receive it only at
 * construction.
 */
package com.bradalia.looks.features.choose_product.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.home.features.home_page.sections.HomeFeedItemAdapter;
import com.bradalia.home.features.home_page.sections.HomeFeedItemAdapter2;
import com.bradalia.home.models.BannerItem2;
import com.bradalia.home.models.CollectionItem2;
import com.bradalia.home.models.GroupHeaderItem;
import com.bradalia.home.models.GroupItem2;
import com.bradalia.home.models.GroupsHeaderViewHolder;
import com.bradalia.home.models.HomeFeedItem;
import com.bradalia.home.models.MultipleBannerFeedItem;
import com.bradalia.home.models.PostItem2;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.home.models.TagsItem;
import com.bradalia.home.models.TagsViewHolder;
import com.bradalia.home.models.TimerItem;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.looks.features.choose_product.ProductSelectListener;
import com.bradalia.utils.AppLog;
import com.bradalia.views.widgets.CustomCirclePageIndicator;
import com.bradalia.views.widgets.FollowButton;
import com.bradalia.views.widgets.WidthFactorViewPager;
import com.bradalia.views.widgets.home.CollectionWidgetView;
import com.bradalia.views.widgets.home.FeaturedGroupsWidgetView;
import com.bradalia.views.widgets.home.PromoWidgetView;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;
import com.bradalia.views.widgets.home.holders.CollectionViewHolder;
import com.bradalia.views.widgets.home.holders.GroupsViewHolder;
import com.bradalia.views.widgets.home.holders.HeadersViewHolder;
import com.bradalia.views.widgets.home.holders.HorizontalItemsViewHolder;
import com.bradalia.views.widgets.home.holders.ProfileViewHolder;
import com.bradalia.views.widgets.home.holders.TimerHeaderViewHolder;
import com.bradalia.views.widgets.looks.LooksPostView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The inherited items list holds the HomeFeedItem rows that every hook below indexes by position.
 */
public class ChooseProductAdapter extends FooterLoaderAdapter<HomeFeedItem> {
    public final static int MIN_ITEMS_FOR_ARROW = 6;
    private static final String TAG = "ChooseProductAdapter";
    /**
     * Banner fallbacks are used in bindYourViewHolder when an item's width factor is zero or
     * negative.
     */
    private static final float DEFAULT_SINGLE_BANNER_WIDTH_FACTOR = 0.25f;
    private static final float DEFAULT_MULTIPLE_BANNER_WIDTH_FACTOR = 0.33f;
    private static final float DEFAULT_COLLECTION_WIDTH_FACTOR = 1.0f;
    private static final float DEFAULT_MULTIPLE_COLLECTION_WIDTH_FACTOR = 0.7f;
    private static final float DEFAULT_MULTIPLE_POST_WIDTH_FACTOR = 0.45f;
    private static final float DEFAULT_MULTIPLE_PROFILE_WIDTH_FACTOR = 0.45f;

    private LayoutInflater mInflater;
    private Context mContext;

    private ImageProvider mProvider;
    /**
     * Read once from the context's display metrics and passed to profile holders on each bind.
     */
    private final int densityDpi;
    /**
     * Screen width given to the constructor and handed to every horizontal-list holder.
     */
    private final int SCREEN_WIDTH;
    /**
     * Banner and multi-item holders are added here when created and are removed only by release.
     */
    private HashSet<RecyclerView.ViewHolder> mViewHolders;

    private Callback mCallback;
    private FollowButton mFollowButton;
    /**
     * Created with the constructing thread's Looper, so the adapter must be built on a thread that
     * has one; it is shared with holders and the banner sub-adapter for delayed work.
     */
    private Handler handler;

    /**
     * A single map handed to every horizontal-list holder, so whatever one holder stores under a
     * key is visible to the others.
     */
    private Map<String, Integer> indexMap;
    private ProductSelectListener productSelectListener;

    public ChooseProductAdapter(Context context, ImageProvider provider, int screenWidth){
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mProvider = provider;
        mViewHolders = new HashSet<>();
        handler = new Handler();
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        SCREEN_WIDTH = screenWidth;
        indexMap = new HashMap<>();
    }

    @Override
    public long getYourItemId(int position) {
        // The stable id is the hash of the item's id string, so two items with equal ids get the
        // same item id.
        return items.get(position).getId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        AppLog.d("ViewHolder position", " " + viewType);
        // Each type gets its own holder; multi-item types get horizontal or pager holders and are
        // recorded in mViewHolders.
        switch (viewType){
            case HomeFeedItem.TYPE_HEADER:
                HeadersViewHolder headerViewHolder = new HeadersViewHolder(
                        mInflater.inflate(R.layout.home_feed_groups_header_layout, parent, false));
                // The callback is copied now, so a callback set later does not reach this holder.
                headerViewHolder.setCallback(mCallback);
                return headerViewHolder;

            case HomeFeedItem.TYPE_BANNER_MULTIPLE:
                MultipleBannerViewHolder multipleBannerViewHolder = new MultipleBannerViewHolder(
                        mInflater.inflate(R.layout.home_feed_multiple_banner_layout, parent, false));
                // Tracked so notifyCleared can reset its pager's sub-adapter.
                mViewHolders.add(multipleBannerViewHolder);
                return multipleBannerViewHolder;

            case HomeFeedItem.TYPE_BANNER:
                PromoWidgetView bannerWidget = new PromoWidgetView(mContext);
                // The widget is built in code rather than inflated, so layout params are set here
                // to fill the row's width and wrap its height.
                bannerWidget.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new BannerViewHolder(bannerWidget);

            case HomeFeedItem.TYPE_POST:
                LooksPostView looksPostView = new LooksPostView(mContext, true);
                return new LooksPostViewHolder(looksPostView);

            case HomeFeedItem.TYPE_POST_MULTIPLE:
                // Post, collection and profile multi-item rows inflate the same layout; only the
                // type passed in differs.
                MultiplePostViewHolder multiplePostViewHolder = new MultiplePostViewHolder(
                        mInflater.inflate(R.layout.home_feed_featured_post_adapter_layout, parent, false), HomeFeedItem.TYPE_POST_MULTIPLE);
                mViewHolders.add(multiplePostViewHolder);
                return multiplePostViewHolder;

            case HomeFeedItem.TYPE_COLLECTION:
                CollectionViewHolder collectionViewHolder = new CollectionViewHolder(
                        new CollectionWidgetView(mContext), handler);
                collectionViewHolder.setCallback(mCallback);
                return collectionViewHolder;

            case HomeFeedItem.TYPE_COLLECTION_MULTIPLE:
                MultipleCollectionViewHolder multipleCollectionViewHolder = new MultipleCollectionViewHolder(
                        mInflater.inflate(R.layout.home_feed_featured_post_adapter_layout, parent, false), HomeFeedItem.TYPE_COLLECTION_MULTIPLE);
                mViewHolders.add(multipleCollectionViewHolder);
                return multipleCollectionViewHolder;

            case HomeFeedItem.TYPE_PROFILE:
                ProfileViewHolder profileViewHolder = new ProfileViewHolder(
                        mInflater.inflate(R.layout.home_feed_single_profile_layout, parent, false));
                profileViewHolder.setGenericCallback(mCallback);
                // One Callback object serves as generic, profile and nested callback, since
                // Callback extends all of those interfaces.
                profileViewHolder.setProfileCallback(mCallback);
                profileViewHolder.setNestedCallback(mCallback);
                return profileViewHolder;

            case HomeFeedItem.TYPE_PROFILE_MULTIPLE:
                MultipleProfileViewHolder multipleProfileViewHolder = new MultipleProfileViewHolder(
                        mInflater.inflate(R.layout.home_feed_featured_post_adapter_layout, parent, false), HomeFeedItem.TYPE_PROFILE_MULTIPLE);
                mViewHolders.add(multipleProfileViewHolder);
                return multipleProfileViewHolder;

            case HomeFeedItem.TYPE_GROUP_HEADER:
                GroupsHeaderViewHolder groupsHeaderViewHolder = new GroupsHeaderViewHolder(mInflater.inflate(R.layout.home_feed_groups_header_layout, parent, false));
                groupsHeaderViewHolder.setGroupCallback(mCallback);
                return groupsHeaderViewHolder;

            case HomeFeedItem.TYPE_GROUPS:
                FeaturedGroupsWidgetView groupsWidgetView = new FeaturedGroupsWidgetView(mContext,true);
                groupsWidgetView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                GroupsViewHolder groupsViewHolder = new GroupsViewHolder(groupsWidgetView);
                groupsViewHolder.setGroupCallback(mCallback);
                groupsViewHolder.setGenericCallback(mCallback);
                return groupsViewHolder;

            case HomeFeedItem.TYPE_GROUPS_MULTIPLE:
                // Multi-group rows use their own layout but the same horizontal holder base as the
                // other multi-item rows.
                MultipleGroupsViewHolder multipleGroupsViewHolder = new MultipleGroupsViewHolder(
                        mInflater.inflate(R.layout.groups_item_layout, parent, false), HomeFeedItem.TYPE_GROUPS_MULTIPLE);
                mViewHolders.add(multipleGroupsViewHolder);
                return multipleGroupsViewHolder;

            case HomeFeedItem.TYPE_HEADER_TIMER:
                TimerHeaderViewHolder timerHeaderViewHolder = new TimerHeaderViewHolder(
                        mInflater.inflate(R.layout.timer_header_item_layout,parent,false), handler);
                timerHeaderViewHolder.setCallback(mCallback);
                return timerHeaderViewHolder;

            case HomeFeedItem.TYPE_HASH_TAGS:
                TagsViewHolder tagsViewHolder = new TagsViewHolder(mInflater.inflate(R.layout.home_feed_tags_layout, parent, false), handler);
                tagsViewHolder.setCallback(mCallback);
                return tagsViewHolder;

            default:
                throw new IllegalArgumentException("Invalid viewType: " + viewType);
        }

    }


    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type, width factor and color come from the item at this position, not from the holder;
        // the color is resolved through BGColorPalette before any case uses it.
        int viewType = items.get(position).getType();
        double widthFactor = items.get(position).getWidthFactor();
        int color = items.get(position).getBGColor();
        color = BGColorPalette.getColorOrRandomInt(mContext, color);
        AppLog.d(TAG, "holder type: " + getViewType(position));
        switch (viewType){
            case HomeFeedItem.TYPE_BANNER:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // Single-content rows show only the first element of the item's content list.
                BannerItem2 bannerItem2 = (BannerItem2) items.get(position).getContent().get(0);
                // Example: a factor of 0 becomes 0.25, while 0.4 is kept as is.
                if (widthFactor <= 0){
                    widthFactor = DEFAULT_SINGLE_BANNER_WIDTH_FACTOR;
                }
                bannerViewHolder.promoWidget.setWidthFactorForSingleBanner((float) widthFactor);
                bannerViewHolder.promoWidget.setItem(bannerItem2, mProvider, handler, color);

                break;

            case HomeFeedItem.TYPE_BANNER_MULTIPLE:
                MultipleBannerViewHolder multipleBannerViewHolder = (MultipleBannerViewHolder) holder;
                // The sub-adapter stays with the holder when it is recycled, so it is reset before
                // the new item's pages are added and the pager is told to redraw.
                multipleBannerViewHolder.feedAdapter.reset();
                MultipleBannerFeedItem multipleBannerFeedItem = (MultipleBannerFeedItem) items.get(position);
                if (widthFactor <= 0){
                    widthFactor = DEFAULT_MULTIPLE_BANNER_WIDTH_FACTOR;
                }
                multipleBannerViewHolder.applyWidthFactor((float) widthFactor);
                multipleBannerViewHolder.feedAdapter.addItems(multipleBannerFeedItem.getContent(), 1.0f, color);
                multipleBannerViewHolder.feedAdapter.notifyDataSetChanged();

                // The dot indicator shows only with two or more pages; a single banner hides it.
                multipleBannerViewHolder.mPageIndicator.setVisibility(items.get(position).getContent().size() > 1 ? View.VISIBLE : View.GONE);
                // Restarts this pager's five-second auto-scroll timer for the newly bound content.
                multipleBannerViewHolder.scheduleAutoScroll();

                break;

            case HomeFeedItem.TYPE_POST:
                LooksPostViewHolder looksPostViewHolder = (LooksPostViewHolder) holder;
                looksPostViewHolder.setPost((PostItem2) items.get(position).getContent().get(0), mProvider);
                // The listener is passed on each bind, so rows bound after
                // setProductSelectListener receive it.
                if (productSelectListener != null) {
                    looksPostViewHolder.setProductSelectListener(productSelectListener);
                }

                break;

            case HomeFeedItem.TYPE_POST_MULTIPLE:
                MultiplePostViewHolder multiplePostViewHolder = (MultiplePostViewHolder) holder;
                // Multi-item rows pass the raw width factor with no fallback; items are set and
                // the nested list notified before the row id is set and moveToSavedPosition is
                // called.
                multiplePostViewHolder.setPageWidth((float) widthFactor);
                multiplePostViewHolder.setItems(items.get(position).getContent());
                multiplePostViewHolder.notifyDataSetChanged();
                multiplePostViewHolder.setCollectionId(items.get(position).getId());
                multiplePostViewHolder.moveToSavedPosition();

                break;

            case HomeFeedItem.TYPE_COLLECTION:
                CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
                CollectionItem2 collectionItem2 = (CollectionItem2) items.get(position).getContent().get(0);
                // Collection rows use the width and height factors of the collection element
                // itself, not the row's own factor.
                collectionViewHolder.setCollectionItem(collectionItem2,
                        mProvider, collectionItem2.getWidthFactor(), collectionItem2.getHeightFactor(), color);
                break;

            case HomeFeedItem.TYPE_COLLECTION_MULTIPLE:
                MultipleCollectionViewHolder multipleCollectionViewHolder = (MultipleCollectionViewHolder) holder;
                multipleCollectionViewHolder.setPageWidth((float) widthFactor);
                multipleCollectionViewHolder.setItems(items.get(position).getContent());
                multipleCollectionViewHolder.notifyDataSetChanged();
                multipleCollectionViewHolder.setCollectionId(items.get(position).getId());
                multipleCollectionViewHolder.moveToSavedPosition();
                break;

            case HomeFeedItem.TYPE_PROFILE:
                ProfileViewHolder profileViewHolder = (ProfileViewHolder) holder;
                ProfileItem2 profileItem2 = (ProfileItem2) items.get(position).getContent().get(0);
                // A null first element skips setProfile and returns from the whole method.
                if (profileItem2 == null) return;
                profileViewHolder.setProfile(profileItem2, mProvider, densityDpi);
                break;

            case HomeFeedItem.TYPE_PROFILE_MULTIPLE:
                MultipleProfileViewHolder multipleProfileViewHolder = (MultipleProfileViewHolder) holder;
                multipleProfileViewHolder.setPageWidth((float) widthFactor);
                multipleProfileViewHolder.setItems(items.get(position).getContent());
                multipleProfileViewHolder.notifyDataSetChanged();
                multipleProfileViewHolder.setCollectionId(items.get(position).getId());
                multipleProfileViewHolder.moveToSavedPosition();
                break;

            case HomeFeedItem.TYPE_GROUP_HEADER:
                GroupsHeaderViewHolder groupsHeaderViewHolder = (GroupsHeaderViewHolder) holder;
                GroupHeaderItem item = (GroupHeaderItem) items.get(position).getContent().get(0);
                groupsHeaderViewHolder.setGroupHeaderItem(item);
                break;

            case HomeFeedItem.TYPE_GROUPS:
                GroupsViewHolder groupsViewHolder = (GroupsViewHolder) holder;
                groupsViewHolder.setGroupsPost((GroupItem2) items.get(position).getContent().get(0), mProvider);
                break;

            case HomeFeedItem.TYPE_GROUPS_MULTIPLE:
                MultipleGroupsViewHolder multipleGroupsViewHolder = (MultipleGroupsViewHolder) holder;
                multipleGroupsViewHolder.setPageWidth((float) widthFactor);
                multipleGroupsViewHolder.setItems(items.get(position).getContent());
                multipleGroupsViewHolder.notifyDataSetChanged();
                multipleGroupsViewHolder.setCollectionId(items.get(position).getId());
                multipleGroupsViewHolder.moveToSavedPosition();
                break;

            case HomeFeedItem.TYPE_HEADER_TIMER:
                TimerHeaderViewHolder timerHeaderViewHolder = (TimerHeaderViewHolder) holder;
                TimerItem timerItem = (TimerItem) items.get(position).getContent().get(0);
                timerHeaderViewHolder.setTimerItem(timerItem);
                timerHeaderViewHolder.updateTimer();
                break;

            case HomeFeedItem.TYPE_HASH_TAGS:
                TagsViewHolder tagsViewHolder = (TagsViewHolder) holder;
                TagsItem tagsItem = (TagsItem) items.get(position).getContent().get(0);
                tagsViewHolder.setTagsItem(tagsItem);
                break;

            case HomeFeedItem.TYPE_HEADER:
                HeadersViewHolder headersViewHolder = (HeadersViewHolder) holder;
                // Header rows take their text and redirect url from the row itself rather than
                // from its content list.
                headersViewHolder.setHeaderItem(items.get(position).getHeader(),
                        items.get(position).getHeaderRedirectUrl());
                break;
            default:
                throw new IllegalArgumentException("Invalid viewType: " + viewType);
        }
    }

    @Override
    public int getViewType(int position) {
        return items.get(position).getType();
    }

    public void notifyCleared(){
        // Only banner holders are acted on; other tracked holders are skipped, and each banner
        // sub-adapter gets resetAndClear.
        if (mViewHolders != null){
            for (RecyclerView.ViewHolder viewHolder: mViewHolders){
                if (viewHolder instanceof MultipleBannerViewHolder){
                    MultipleBannerViewHolder bannerViewHolder = (MultipleBannerViewHolder) viewHolder;
                    bannerViewHolder.feedAdapter.resetAndClear();
                }
            }
        }
    }

    @Override
    public void release() {
        super.release();
        handler.removeCallbacksAndMessages(null);
        if (mViewHolders != null){
            mViewHolders.clear();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Drops the banner bitmap when the holder is recycled, so the reused widget neither shows
        // nor holds the previous image.
        if (holder instanceof BannerViewHolder){
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            bannerViewHolder.promoWidget.getImageView().setImageBitmap(null);
        }
    }

    /**
     * Holders created before this call keep the previous callback; banner click listeners read
     * this field at click time and so see the new one.
     */
    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Cancels all pending work on the shared handler, which stops banner auto-scroll until a bind
     * or a page change schedules it again.
     */
    public void pause() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing; work cancelled by pause restarts only when rows are bound again or a banner
     * page changes.
     */
    public void resume() {
    }

    /**
     * Footer rows take 3 spans, posts and single groups 1 or 2 by width factor, single collections
     * 1 and every other type 2.
     */
    public int getSpanSize(int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            // footer loading / error rows span the full width
            case -2:
            case -1:
                return 3;

            case HomeFeedItem.TYPE_POST:
                HomeFeedItem item = getItemAt(position);
                if (item == null)
                    return 1;
                // Example: a factor of 0.5 gives 1 span and 0.6 gives 2; a missing item falls back
                // to 1.
                return item.getWidthFactor() <= 0.5 ? 1 : 2;

            case HomeFeedItem.TYPE_GROUPS:
                HomeFeedItem item1 = getItemAt(position);
                if (item1 == null)
                    return 1;
                return item1.getWidthFactor() <= 0.5 ? 1 : 2;

            case HomeFeedItem.TYPE_COLLECTION:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * A click on the ripple view reports the image view and the holder's position at click time;
     * nothing is reported when no callback is set.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        PromoWidgetView promoWidget;

        public BannerViewHolder(PromoWidgetView promoWidget) {
            super(promoWidget);
            this.promoWidget = promoWidget;
            promoWidget.getRippleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null)
                        mCallback.onItemClicked(BannerViewHolder.this.promoWidget.getImageView(),
                                getAdapterPosition());
                }
            });
        }

    }


    public class MultipleBannerViewHolder extends RecyclerView.ViewHolder {
        Runnable autoScrollTask;

        @BindView(R.id.vp_content)
        WidthFactorViewPager mViewPager;

        @BindView(R.id.cpi_content)
        CustomCirclePageIndicator mPageIndicator;

        HomeFeedItemAdapter feedAdapter;

        public MultipleBannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            feedAdapter = new HomeFeedItemAdapter(mContext, mProvider, handler, HomeFeedItem.TYPE_BANNER_MULTIPLE);
            // Advances one page and wraps after the last. Example: with 3 pages, position 0 goes
            // to 1 and position 2 goes back to 0; with fewer than two pages nothing moves.
            autoScrollTask = new Runnable() {
                @Override
                public void run() {
                    if (mViewPager != null && mViewPager.getAdapter() != null){
                        int count = mViewPager.getAdapter().getCount();

                        if (count > 1){
                            int currentPosition = mViewPager.getCurrentItem();
                            int nextPosition = 0;
                            if (currentPosition < count - 1){
                                nextPosition = currentPosition + 1;
                            }

                            mViewPager.setCurrentItem(nextPosition, true);
                        }
                    }
                }
            };

            // Each page selection, whether by swipe or by the task, reschedules the task, which
            // keeps the rotation going and gives a full five seconds after a manual swipe.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    scheduleAutoScroll();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mViewPager.setAdapter(feedAdapter);
            mPageIndicator.setViewPager(mViewPager);

            // Sub-item clicks report this row's position at click time together with the clicked
            // page's position.
            feedAdapter.setCallback(new HomeFeedItemAdapter.Callback() {
                @Override
                public void onAdapterItemClicked(@Nullable View v, int adapterPosition) {
                    if (mCallback != null){
                        mCallback.onSubItemClicked(v, getAdapterPosition(), adapterPosition);
                    }
                }
            });
        }

        protected void applyWidthFactor(float widthFactor){
            mViewPager.setWidthFactor(widthFactor);
        }

        /**
         * Removing first leaves at most one pending run of this task, so repeated binds or page
         * changes do not stack timers.
         */
        protected void scheduleAutoScroll(){
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, 5000);
        }
    }

    /**
     * Adds nothing to MultipleHomeItemsViewHolder; the post, profile, collection and groups
     * subclasses differ only in class.
     */
    public class MultiplePostViewHolder extends MultipleHomeItemsViewHolder {

        public MultiplePostViewHolder(View itemView, int type) {
            super(itemView, type);
        }

    }

    public class MultipleProfileViewHolder extends MultipleHomeItemsViewHolder {

        public MultipleProfileViewHolder(View itemView, int type) {
            super(itemView, type);
        }

    }

    public class MultipleCollectionViewHolder extends MultipleHomeItemsViewHolder {

        public MultipleCollectionViewHolder(View itemView, int type) {
            super(itemView, type);
        }
    }

    public class MultipleGroupsViewHolder extends MultipleHomeItemsViewHolder {

        public MultipleGroupsViewHolder(View itemView, int type) {
            super(itemView, type);
        }
    }

    public class MultipleHomeItemsViewHolder extends HorizontalItemsViewHolder {

        /**
         * Passes the context, image provider, screen width, row type, the current callback three
         * times and the shared index map to HorizontalItemsViewHolder.
         */
        public MultipleHomeItemsViewHolder(View itemView, int type) {
            super(mContext, itemView, mProvider, SCREEN_WIDTH, type, mCallback, mCallback, mCallback, indexMap);
            // Only follow, like and item clicks are forwarded to the callback; every other event
            // is ignored here.
            setSubListCallback(new HomeFeedItemAdapter2.SubListCallback() {
                @Override
                public void onImageClicked(int position) {

                }

                @Override
                public void onFollowClicked(int position) {
                    // Follow clicks are reported through onSubItemLiked with the row's adapter
                    // position and the nested item's position.
                    if (mCallback != null){
                        mCallback.onSubItemLiked(getAdapterPosition(), position);
                    }
                }

                @Override
                public void onUnfollowDialogShow(String username, int pos) {
                    // Asks for confirmation before unfollowing; the negative button only closes
                    // the dialog.
                    new MaterialDialog.Builder(mContext)
                            .content("Unfollow @" + username)
                            .positiveText("Unfollow")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Reported as a follow click, which unfollows a followed
                                    // profile; the row is then redrawn from its updated item.
                                    onFollowClicked(pos);
                                    notifyDataSetChanged();
                                }
                            })
                            .build()
                            .show();
                }

                @Override
                public void onShareClicked(int position) {

                }

                @Override
                public void onLikeClicked(int position) {
                    // Likes use the same onSubItemLiked report as follows, with the row position
                    // first and the nested position second.
                    if (mCallback != null){
                        mCallback.onSubItemLiked(getAdapterPosition(), position);
                    }
                }

                @Override
                public void onInvitePerson(int adapterPosition) {

                }

                @Override
                public void onNestedImageClicked(int outerPosition, int nestedPosition) {

                }

                @Override
                public void onNestedShareClicked(int outerPosition, int nestedPosition) {

                }

                @Override
                public void onGroupItemClicked(@Nullable View v, @NonNull String groupId, @Nullable String screenName) {

                }

                @Override
                public void onPostItemClicked(@Nullable View v, @NonNull String postId, @Nullable String sectionName) {

                }

                @Override
                public void onProfileClicked(@Nullable View v, @NonNull String username, @Nullable String sectionName) {

                }

                @Override
                public void onViewGroupsRequested(@NonNull String id) {

                }

                @Override
                public void onItemClicked(@Nullable View v, int position) {
                    if (mCallback != null){
                        mCallback.onSubItemClicked(v, getAdapterPosition(), position);
                    }
                }

                @Override
                public void onChildAdded(int position, View view) {

                }
            });
        }
    }

    @Override
    public boolean isValidViewType(int viewType) {
        // Accepts the inclusive range 11 to 18 plus the header, group header, groups, multi-group,
        // timer and tag types listed by name.
        return (viewType >= 11 && viewType <= 18)
                || viewType == HomeFeedItem.TYPE_HEADER
                || viewType == HomeFeedItem.TYPE_GROUP_HEADER
                || viewType == HomeFeedItem.TYPE_GROUPS
                || viewType == HomeFeedItem.TYPE_GROUPS_MULTIPLE
                || viewType == HomeFeedItem.TYPE_HEADER_TIMER
                || viewType == HomeFeedItem.TYPE_HASH_TAGS;
    }

    public void setProductSelectListener(ProductSelectListener productSelectListener) {
        this.productSelectListener = productSelectListener;
    }

    /**
     * Combines the holder callback interfaces so a single object can be handed to every holder
     * setter and to HorizontalItemsViewHolder.
     */
    public interface Callback extends AdapterCallbacks.DirectCallback, AdapterCallbacks.DeepLinkCallback,
            AdapterCallbacks.GenericCallback, AdapterCallbacks.ProfileCallback, AdapterCallbacks.PostCallback,
            AdapterCallbacks.GroupCallback, AdapterCallbacks.NestedCallback, AdapterCallbacks.TagsCallBack {

    }
}
