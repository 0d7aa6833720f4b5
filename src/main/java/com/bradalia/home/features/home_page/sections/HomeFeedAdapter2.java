/*
 * Feeds a RecyclerView home feed in which each HomeFeedItem's type picks the row: single-item
 * types get one widget view, while the "multiple" types get a horizontal pager or list holder fed
 * the item's whole content list. getYourItemViewHolder builds each holder and hands it the shared
 * callback, and bindYourViewHolder reads type, width factor and background colour for a position
 * and fills the matching holder, substituting default factors for some types when the factor is
 * zero or negative. One Handler is shared by holders for delayed work such as banner auto-scroll,
 * and pause and release drop everything queued on it. Several holders copy the callback value at
 * creation, so setCallback needs to run before the list creates its first rows. getSpanSize tells
 * a grid layout whether a row takes one span or two.
 */
package com.bradalia.home.features.home_page.sections;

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
import com.bradalia.home.models.BannerItem2;
import com.bradalia.home.models.CollectionItem2;
import com.bradalia.home.models.GroupHeaderItem;
import com.bradalia.home.models.GroupItem2;
import com.bradalia.home.models.GroupsHeaderViewHolder;
import com.bradalia.home.models.HomeFeedItem;
import com.bradalia.home.models.HtmlContentItem;
import com.bradalia.home.models.MultipleBannerFeedItem;
import com.bradalia.home.models.PostItem2;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.home.models.SyncItem;
import com.bradalia.home.models.TagsItem;
import com.bradalia.home.models.TagsViewHolder;
import com.bradalia.home.models.TimerItem;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.looks.models.MyLooksItem;
import com.bradalia.sales_agent.SalesAgentFeedFragment;
import com.bradalia.sales_agent.models.SharableContentItem;
import com.bradalia.utils.AppLog;
import com.bradalia.views.widgets.CustomCirclePageIndicator;
import com.bradalia.views.widgets.FollowButton;
import com.bradalia.views.widgets.WidthFactorViewPager;
import com.bradalia.views.widgets.home.CollectionWidgetView;
import com.bradalia.views.widgets.home.FeaturedGroupsWidgetView;
import com.bradalia.views.widgets.home.FeaturedPostWidgetView;
import com.bradalia.views.widgets.home.FeaturedSyncView;
import com.bradalia.views.widgets.home.PromoWidgetView;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;
import com.bradalia.views.widgets.home.holders.CollectionViewHolder;
import com.bradalia.views.widgets.home.holders.GroupsViewHolder;
import com.bradalia.views.widgets.home.holders.HeadersViewHolder;
import com.bradalia.views.widgets.home.holders.HorizontalItemsViewHolder;
import com.bradalia.views.widgets.home.holders.HtmlContentViewHolder;
import com.bradalia.views.widgets.home.holders.LooksItemViewHolder;
import com.bradalia.views.widgets.home.holders.PostViewHolder;
import com.bradalia.views.widgets.home.holders.ProfileViewHolder;
import com.bradalia.views.widgets.home.holders.TimerHeaderViewHolder;
import com.bradalia.views.widgets.looks.LooksView;
import com.bradalia.views.widgets.sales_agent.SharableContentView;
import com.bradalia.views.widgets.sales_agent.SharableContentViewHolder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Positions given to the overridden methods index the inherited items list directly.
 */
public class HomeFeedAdapter2 extends FooterLoaderAdapter<HomeFeedItem> {

    private static final String TAG = "HomeFeedAdapter2";

    /**
     * Some holders copy this at creation, while click listeners in the inner holders read the
     * field when clicked, so a later setCallback reaches only the latter.
     */
    protected Callback callback;
    private FollowButton mFollowButton;
    /**
     * Passed to banner, collection, tag, timer and sharable holders;
     * removeCallbacksAndMessages(null) in pause and release cancels every task posted to it at
     * once.
     */
    private Handler handler;
    /**
     * Holders registered at creation so notifyCleared can reset banner pagers and release can
     * forget them.
     */
    private HashSet<RecyclerView.ViewHolder> mViewHolders;
    /**
     * Read once at construction and passed to profile holders on each bind.
     */
    private final int densityDpi;

    private LayoutInflater mInflater;
    protected Context context;
    private ImageProvider mProvider;
    /**
     * Taken as given from the caller, not measured, and handed to every horizontal-items holder.
     */
    private final int SCREEN_WIDTH;

    /**
     * One map passed to every horizontal-items holder's constructor, so whatever they store in it
     * lives as long as the adapter rather than the holder.
     */
    private Map<String, Integer> indexMap;

    private static final float DEFAULT_MULTIPLE_COLLECTION_WIDTH_FACTOR = 0.7f;
    private static final float DEFAULT_MULTIPLE_PROFILE_WIDTH_FACTOR = 0.45f;
    private static final float DEFAULT_MULTIPLE_POST_WIDTH_FACTOR = 0.45f;
    /**
     * Applied in bindYourViewHolder when an item's own factor is zero or negative: a single banner
     * then gets 0.25, a banner pager 0.33, collection, sync and sharable rows 1.
     */
    private static final float DEFAULT_SINGLE_BANNER_WIDTH_FACTOR = 0.25f;
    private static final float DEFAULT_MULTIPLE_BANNER_WIDTH_FACTOR = 0.33f;
    private static final float DEFAULT_COLLECTION_WIDTH_FACTOR = 1f;

    public static final int MIN_ITEMS_FOR_ARROW = 6;

    /**
     * Width and density are captured once here, so later configuration changes are not picked up
     * by this adapter.
     */
    public HomeFeedAdapter2(Context context, ImageProvider provider, int parentScreenWidth) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mProvider = provider;

        mViewHolders = new HashSet<>();
        // A Handler built this way binds to the constructing thread's looper, so the adapter has
        // to be created on a looper thread.
        handler = new Handler();
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        SCREEN_WIDTH = parentScreenWidth;
        indexMap = new HashMap<>();
    }

    @Override
    public long getYourItemId(int position) {
        // Uses the hashCode of the item's id, so equal ids always give the same stable id, and two
        // distinct ids whose hashes match would share one.
        return items.get(position).getId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        AppLog.d("ViewHolder position", " " + viewType);
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case HomeFeedItem.TYPE_GROUPS: {
                FeaturedGroupsWidgetView view = new FeaturedGroupsWidgetView(context, true);

                // Views made in code carry no layout params; match-parent width and wrap-content
                // height make the row span the list and size to its content.
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new GroupsViewHolder(view);
                ((GroupsViewHolder) holder).setGroupCallback(callback);
                ((GroupsViewHolder) holder).setGenericCallback(callback);

                break;
            }
            case HomeFeedItem.TYPE_GROUPS_MULTIPLE: {
                View groupsView = mInflater.inflate(R.layout.groups_item_layout, parent, false);
                holder = new MultipleGroupsViewHolder(groupsView, HomeFeedItem.TYPE_GROUPS_MULTIPLE);
                // Registered so notifyCleared and release can reach it later.
                mViewHolders.add(holder);
                break;
            }
            case HomeFeedItem.TYPE_HTML_CONTENT: {
                View view = mInflater.inflate(R.layout.html_content_text_view, parent, false);
                // Web-view clicks are forwarded with a null view, and the holder gets back
                // whatever onWebViewItemClicked returns, false under the Callback default.
                holder = new HtmlContentViewHolder(view, new HtmlContentViewHolder.WebviewClick() {
                    @Override
                    public boolean onWebView(int position) {
                        return callback.onWebViewItemClicked(null, position);
                    }
                });
                break;
            }
            case HomeFeedItem.TYPE_HEADER: {
                View headerView = mInflater.inflate(R.layout.home_feed_groups_header_layout, parent, false);
                holder = new HeadersViewHolder(headerView);
                ((HeadersViewHolder) holder).setCallback(callback);
                break;
            }
            case HomeFeedItem.TYPE_PROFILE: {
                View view = mInflater.inflate(R.layout.home_feed_single_profile_layout, parent, false);
                holder = new ProfileViewHolder(view);

                ((ProfileViewHolder) holder).setGenericCallback(callback);
                ((ProfileViewHolder) holder).setProfileCallback(callback);
                ((ProfileViewHolder) holder).setNestedCallback(callback);

                break;
            }
            case HomeFeedItem.TYPE_PROFILE_MULTIPLE: {
                // The profile, post, collection, looks, sync and sharable pager types all inflate
                // this same layout and differ only in the type code handed to their holder.
                View view = mInflater.inflate(R.layout.home_feed_featured_post_adapter_layout, parent, false);
                holder = new MultipleProfileViewHolder(view, HomeFeedItem.TYPE_PROFILE_MULTIPLE);
                mViewHolders.add(holder);
                break;
            }
            case HomeFeedItem.TYPE_POST: {
                FeaturedPostWidgetView view = new FeaturedPostWidgetView(context, true);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new PostViewHolder(view);
                ((PostViewHolder) holder).setGenericCallback(callback);
                ((PostViewHolder) holder).setPostCallback(callback);
                ((PostViewHolder) holder).setDeepLinkCallback(callback);
                ((PostViewHolder) holder).setDirectCallback(callback);

                break;
            }
            case HomeFeedItem.TYPE_POST_MULTIPLE: {
                View view = mInflater.inflate(R.layout.home_feed_featured_post_adapter_layout, parent, false);
                holder = new MultiplePostViewHolder(view, HomeFeedItem.TYPE_POST_MULTIPLE);
                mViewHolders.add(holder);
                break;
            }
            case HomeFeedItem.TYPE_BANNER_MULTIPLE: {
                View view = mInflater.inflate(R.layout.home_feed_multiple_banner_layout, parent, false);
                holder = new MultipleBannerViewHolder(view);
                mViewHolders.add(holder);
                break;
            }
            case HomeFeedItem.TYPE_COLLECTION: {
                // The collection widget gets no layout params here, unlike the groups, post and
                // banner widgets.
                holder = new CollectionViewHolder(new CollectionWidgetView(context), handler);
                ((CollectionViewHolder) holder).setCallback(callback);
                break;
            }
            case HomeFeedItem.TYPE_COLLECTION_MULTIPLE: {
                View view = mInflater.inflate(R.layout.home_feed_featured_post_adapter_layout, parent, false);
                holder = new MultipleCollectionViewHolder(view, HomeFeedItem.TYPE_COLLECTION_MULTIPLE);
                mViewHolders.add(holder);
                break;
            }
            case HomeFeedItem.TYPE_BANNER: {
                PromoWidgetView promoWidget = new PromoWidgetView(context);
                promoWidget.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new BannerViewHolder(promoWidget);
                break;
            }
            case HomeFeedItem.TYPE_GROUP_HEADER:
                // Reuses the header layout but with a different holder class and callback.
                View view = mInflater.inflate(R.layout.home_feed_groups_header_layout, parent, false);
                holder = new GroupsHeaderViewHolder(view);
                ((GroupsHeaderViewHolder) holder).setGroupCallback(callback);
                break;
            case HomeFeedItem.TYPE_HASH_TAGS: {
                View tagsView = mInflater.inflate(R.layout.home_feed_tags_layout, parent, false);
                holder = new TagsViewHolder(tagsView, handler);
                ((TagsViewHolder) holder).setCallback(callback);
                break;
            }
            case HomeFeedItem.TYPE_LOOKS: {
                // Each looks holder gets its own GlideImageProvider instead of the shared
                // mProvider.
                LooksView looksView = new LooksView(context, new GlideImageProvider(context));
                holder = new LooksItemViewHolder(looksView);

                ((LooksItemViewHolder) holder).setGenericCallback(callback);
                ((LooksItemViewHolder) holder).setDirectCallback(callback);
                ((LooksItemViewHolder) holder).setLooksCallback(callback);
                break;
            }
            case HomeFeedItem.TYPE_LOOKS_MULTIPLE: {
                View v = mInflater.inflate(R.layout.home_feed_featured_post_adapter_layout, parent, false);
                holder = new MultipleLooksItemViewHolder(v, HomeFeedItem.TYPE_LOOKS_MULTIPLE);
                break;
            }
            case HomeFeedItem.TYPE_SYNC_DB: {
                FeaturedSyncView syncView = new FeaturedSyncView(context, true);
                SyncViewHolder syncViewHolder = new SyncViewHolder(syncView);
                syncViewHolder.setCallback(callback);
                holder = syncViewHolder;
                break;
            }
            case HomeFeedItem.TYPE_SYNC_DB_MULTIPLE: {
                View view2 = mInflater.inflate(R.layout.home_feed_featured_post_adapter_layout, parent, false);
                holder = new MultipleSyncViewHolder(view2, HomeFeedItem.TYPE_SYNC_DB_MULTIPLE);
                mViewHolders.add(holder);
                break;
            }
            case HomeFeedItem.TYPE_SHARABLE_CONTENT_MULTIPLE: {
                View view2 = mInflater.inflate(R.layout.home_feed_featured_post_adapter_layout, parent, false);
                holder = new MultipleShareableContentItemViewHolder(view2, HomeFeedItem.TYPE_SHARABLE_CONTENT_MULTIPLE);
                // Tags the row's view with SalesAgentFeedFragment.TOOLTIP_FLAG as its content
                // description; bind also reports the same view through onChildAdded.
                holder.itemView.setContentDescription(SalesAgentFeedFragment.TOOLTIP_FLAG);

                break;
            }
            case HomeFeedItem.TYPE_SHARABLE_CONTENT: {
                SharableContentViewHolder sharableContentViewHolder = new SharableContentViewHolder(new SharableContentView(context), handler);
                sharableContentViewHolder.setCallback(callback);
                holder = sharableContentViewHolder;
                break;
            }
            case HomeFeedItem.TYPE_HEADER_TIMER:
                TimerHeaderViewHolder timerHeaderViewHolder = new TimerHeaderViewHolder(mInflater.inflate(R.layout.timer_header_item_layout, parent, false), handler);
                timerHeaderViewHolder.setCallback(callback);
                holder = timerHeaderViewHolder;
                break;
            default:
                // A new type needs a case both here and in bindYourViewHolder, or creation or
                // binding throws.
                throw new IllegalArgumentException("Invalid viewType: " + viewType);
        }
        return holder;
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = items.get(position).getType();
        double widthFactor = items.get(position).getWidthFactor();
        // Resolved for every row; only the banner, collection and sharable content cases pass it
        // on.
        int bgColor = BGColorPalette.getColorOrRandomInt(context, items.get(position).getBGColor());
        AppLog.d(TAG, "holder type: " + getViewType(position));
        switch (type) {
            case HomeFeedItem.TYPE_GROUPS:
                ((GroupsViewHolder) holder).setGroupsPost((GroupItem2) items.get(position).getContent().get(0), mProvider);
                break;
            // Pager cases share one order: page width, content list, refresh, collection id, then
            // moveToSavedPosition last, once this row's content and id are in place; the factor
            // passes through unchanged, with no fallback for zero or less.
            case HomeFeedItem.TYPE_GROUPS_MULTIPLE: {
                MultipleGroupsViewHolder multipleGroupsViewHolder = (MultipleGroupsViewHolder) holder;
                multipleGroupsViewHolder.setPageWidth((float) widthFactor);
                multipleGroupsViewHolder.setItems(items.get(position).getContent());
                multipleGroupsViewHolder.notifyDataSetChanged();
                multipleGroupsViewHolder.setCollectionId(items.get(position).getId());
                multipleGroupsViewHolder.moveToSavedPosition();
                break;
            }
            case HomeFeedItem.TYPE_HTML_CONTENT:
                ((HtmlContentViewHolder) holder).setHtmlContent(((HtmlContentItem) items.get(position).getContent().get(0)).getText());
                break;
            case HomeFeedItem.TYPE_HEADER:
                ((HeadersViewHolder) holder).setHeaderItem(items.get(position).getHeader(), items.get(position).getHeaderRedirectUrl());
                break;
            case HomeFeedItem.TYPE_PROFILE: {
                ProfileViewHolder profile = (ProfileViewHolder) holder;

                ProfileItem2 item = (ProfileItem2) items.get(position).getContent().get(0);
                // A null first entry ends the bind early, leaving a reused holder showing whatever
                // it last displayed.
                if (item == null) {
                    return;
                }

                profile.setProfile(item, mProvider, densityDpi);
                break;
            }
            case HomeFeedItem.TYPE_PROFILE_MULTIPLE: {
                MultipleProfileViewHolder multipleProfileViewHolder = (MultipleProfileViewHolder) holder;

                multipleProfileViewHolder.setPageWidth((float) widthFactor);
                multipleProfileViewHolder.setItems(items.get(position).getContent());
                multipleProfileViewHolder.notifyDataSetChanged();
                multipleProfileViewHolder.setCollectionId(items.get(position).getId());
                multipleProfileViewHolder.moveToSavedPosition();
                break;
            }
            case HomeFeedItem.TYPE_POST: {
                boolean isFullWidth = false;
                // Factors above 0.5 draw the post full width, matching getSpanSize's two-span
                // rule: 0.45 gives false, 0.7 gives true, and a missing 0 gives false.
                if (widthFactor > 0.5) {
                    isFullWidth = true;
                }
                ((PostViewHolder) holder).setPost((PostItem2) items.get(position).getContent().get(0), mProvider, isFullWidth);
                break;
            }
            case HomeFeedItem.TYPE_POST_MULTIPLE: {
                MultiplePostViewHolder multiplePostViewHolder = (MultiplePostViewHolder) holder;
                multiplePostViewHolder.setPageWidth((float) widthFactor);
                multiplePostViewHolder.setItems(items.get(position).getContent());
                multiplePostViewHolder.notifyDataSetChanged();
                multiplePostViewHolder.setCollectionId(items.get(position).getId());
                multiplePostViewHolder.moveToSavedPosition();
                break;
            }
            case HomeFeedItem.TYPE_BANNER_MULTIPLE: {
                MultipleBannerViewHolder multipleBannerViewHolder = (MultipleBannerViewHolder) holder;
                // Cleared first so pages from an earlier row do not remain when the holder is
                // reused.
                multipleBannerViewHolder.adapter.reset();

                // The feed item itself is cast, not an entry of its content, so banner pager rows
                // have to be MultipleBannerFeedItem instances.
                MultipleBannerFeedItem item = (MultipleBannerFeedItem) items.get(position);
                // A factor of 0 becomes 0.33, while 0.8 is kept; this sizes the pager, not the
                // pages.
                multipleBannerViewHolder.setWidthFactor((float) ((widthFactor <= 0) ? DEFAULT_MULTIPLE_BANNER_WIDTH_FACTOR : widthFactor));
                // Every page is given factor 1 and the row's resolved colour.
                multipleBannerViewHolder.adapter.addItems(item.getContent(), DEFAULT_COLLECTION_WIDTH_FACTOR, bgColor);
                multipleBannerViewHolder.adapter.notifyDataSetChanged();

                // Dots are hidden for zero or one banner and shown from two up.
                multipleBannerViewHolder.mPageIndicator.setVisibility(items.get(position).getContent().size()<=1?View.GONE:View.VISIBLE);
                // Starts the 5-second auto-advance, which does nothing while the pager has fewer
                // than two pages.
                multipleBannerViewHolder.scheduleAutoScroll();
                break;
            }
            case HomeFeedItem.TYPE_BANNER: {
                BannerViewHolder singleBannerViewHolder = (BannerViewHolder) holder;
                BannerItem2 item = (BannerItem2) items.get(position).getContent().get(0);
                // For example, a factor of 0 becomes 0.25, while 0.6 is kept.
                widthFactor = (widthFactor <= 0) ? DEFAULT_SINGLE_BANNER_WIDTH_FACTOR : widthFactor;
                singleBannerViewHolder.promoWidget.setWidthFactorForSingleBanner((float) widthFactor);
                singleBannerViewHolder.promoWidget.setItem(item, mProvider, handler, bgColor);
                break;
            }
            case HomeFeedItem.TYPE_COLLECTION: {
                CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
                CollectionItem2 item = (CollectionItem2) items.get(position).getContent().get(0);
                // Zero or negative falls back to 1; the same rule is used for sync and sharable
                // single rows below.
                widthFactor = (widthFactor <= 0) ? DEFAULT_COLLECTION_WIDTH_FACTOR : widthFactor;
                collectionViewHolder.setCollectionItem(item, mProvider, (float) widthFactor, 0, bgColor);
                break;
            }
            case HomeFeedItem.TYPE_COLLECTION_MULTIPLE: {
                MultipleCollectionViewHolder multipleCollectionViewHolder = (MultipleCollectionViewHolder) holder;
                multipleCollectionViewHolder.setPageWidth((float) widthFactor);
                multipleCollectionViewHolder.setItems(items.get(position).getContent());
                multipleCollectionViewHolder.notifyDataSetChanged();
                multipleCollectionViewHolder.setCollectionId(items.get(position).getId());
                multipleCollectionViewHolder.moveToSavedPosition();
                break;
            }
            case HomeFeedItem.TYPE_GROUP_HEADER:
                ((GroupsHeaderViewHolder) holder).setGroupHeaderItem((GroupHeaderItem) items.get(position).getContent().get(0));
                break;
            case HomeFeedItem.TYPE_HASH_TAGS:
                ((TagsViewHolder) holder).setTagsItem((TagsItem) items.get(position).getContent().get(0));
                break;
            case HomeFeedItem.TYPE_HEADER_TIMER:
                TimerHeaderViewHolder timerHeaderViewHolder = (TimerHeaderViewHolder) holder;
                timerHeaderViewHolder.setTimerItem((TimerItem) items.get(position).getContent().get(0));
                // Runs after setTimerItem so it works from the item just bound.
                timerHeaderViewHolder.updateTimer();
                break;
            case HomeFeedItem.TYPE_LOOKS: {
                LooksItemViewHolder looksItemViewHolder = (LooksItemViewHolder) holder;
                looksItemViewHolder.setLooksPost((MyLooksItem) items.get(position).getContent().get(0), null);
                break;
            }
            case HomeFeedItem.TYPE_LOOKS_MULTIPLE: {
                MultipleLooksItemViewHolder multipleLooksItemViewHolder = (MultipleLooksItemViewHolder) holder;
                multipleLooksItemViewHolder.setPageWidth((float) widthFactor);
                multipleLooksItemViewHolder.setItems(items.get(position).getContent());
                multipleLooksItemViewHolder.notifyDataSetChanged();
                multipleLooksItemViewHolder.setCollectionId(items.get(position).getId());
                multipleLooksItemViewHolder.moveToSavedPosition();
                break;
            }
            case HomeFeedItem.TYPE_SYNC_DB: {
                SyncViewHolder syncViewHolder = (SyncViewHolder) holder;
                widthFactor = (widthFactor <= 0) ? DEFAULT_COLLECTION_WIDTH_FACTOR : widthFactor;
                syncViewHolder.setItems((SyncItem) items.get(position).getContent().get(0), mProvider, (float) widthFactor);
                break;
            }
            case HomeFeedItem.TYPE_SYNC_DB_MULTIPLE: {
                MultipleSyncViewHolder multipleSyncViewHolder = (MultipleSyncViewHolder) holder;
                multipleSyncViewHolder.setPageWidth((float) widthFactor);
                multipleSyncViewHolder.setItems(items.get(position).getContent());
                multipleSyncViewHolder.notifyDataSetChanged();
                multipleSyncViewHolder.setCollectionId(items.get(position).getId());
                multipleSyncViewHolder.moveToSavedPosition();
                break;
            }
            case HomeFeedItem.TYPE_SHARABLE_CONTENT_MULTIPLE: {
                MultipleShareableContentItemViewHolder multipleShareableContentItemViewHolder = (MultipleShareableContentItemViewHolder) holder;
                multipleShareableContentItemViewHolder.setPageWidth((float) widthFactor);
                multipleShareableContentItemViewHolder.setItems(items.get(position).getContent());
                multipleShareableContentItemViewHolder.notifyDataSetChanged();
                multipleShareableContentItemViewHolder.setCollectionId(items.get(position).getId());
                multipleShareableContentItemViewHolder.moveToSavedPosition();
                // Called on every bind, so the receiver can see the same row many times as it is
                // rebound or recycled.
                callback.onChildAdded(position, holder.itemView);
                break;
            }
            case HomeFeedItem.TYPE_SHARABLE_CONTENT: {
                SharableContentViewHolder holder1 = (SharableContentViewHolder) holder;
                SharableContentItem item = (SharableContentItem) items.get(position).getContent().get(0);
                widthFactor = (widthFactor <= 0) ? DEFAULT_COLLECTION_WIDTH_FACTOR : widthFactor;
                holder1.setSharableContentItem(item, mProvider, (float) widthFactor, 0, bgColor);
                break;
            }
            default:
                // Reached when an item's type has a holder but no bind case.
                throw new IllegalArgumentException("Invalid viewType: " + type);
        }
    }

    @Override
    public int getViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Resets only the banner pagers among registered holders; other horizontal holders keep their
     * lists until rebound.
     */
    public void notifyCleared() {
        if (mViewHolders != null) {

            for (RecyclerView.ViewHolder holder : mViewHolders) {
                if (holder instanceof HomeFeedAdapter2.MultipleBannerViewHolder) {
                    ((HomeFeedAdapter2.MultipleBannerViewHolder) holder).adapter.resetAndClear();
                }
            }
        }
    }

    @Override
    public void release() {
        // Cancels every pending task on the shared handler, banner auto-scroll included, then
        // forgets registered holders, so notifyCleared afterwards finds none.
        super.release();
        handler.removeCallbacksAndMessages(null);
        if (mViewHolders != null) {
            mViewHolders.clear();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof BannerViewHolder){
            ((BannerViewHolder) holder).promoWidget.getImageView().setImageBitmap(null);
        }
    }

    /**
     * Holders already built keep the callback value they were given at creation.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void resume() {

    }

    public void pause() {
        // Stops auto-scroll and any other posted task; banner timers restart only when a banner
        // row is rebound or its page changes.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isValidViewType(int viewType) {
        return (viewType >= 11 && viewType <= 18) ||
                viewType == HomeFeedItem.TYPE_SHARABLE_CONTENT
                || viewType == HomeFeedItem.TYPE_SHARABLE_CONTENT_MULTIPLE
                || viewType == HomeFeedItem.TYPE_HTML_CONTENT
                || viewType == HomeFeedItem.TYPE_HEADER
                || viewType == HomeFeedItem.TYPE_GROUP_HEADER
                || viewType == HomeFeedItem.TYPE_GROUPS
                || viewType == HomeFeedItem.TYPE_GROUPS_MULTIPLE
                || viewType == HomeFeedItem.TYPE_HEADER_TIMER
                || viewType == HomeFeedItem.TYPE_HASH_TAGS
                || viewType == HomeFeedItem.TYPE_LOOKS
                || viewType == HomeFeedItem.TYPE_LOOKS_MULTIPLE
                || viewType == HomeFeedItem.TYPE_SYNC_DB
                || viewType == HomeFeedItem.TYPE_SYNC_DB_MULTIPLE;
    }

    /**
     * Returns 1 or 2 spans: groups and post rows take 1 at factor 0.5 or below and 2 above it,
     * collection, sharable and sync single rows take 1, and all other types take 2; for example, a
     * post at 0.5 gives 1 and at 0.7 gives 2.
     */
    public int getSpanSize(int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case HomeFeedItem.TYPE_GROUPS: {
                HomeFeedItem item = getItemAt(position);
                // A position with no item, which getItemAt can return as null, counts as one span.
                if (item == null) {
                    return 1;
                }

                double widthFactor = item.getWidthFactor();
                if (widthFactor <= 0.5) {
                    return 1;
                } else {
                    return 2;
                }
            }
            case HomeFeedItem.TYPE_POST: {
                HomeFeedItem item = getItemAt(position);
                if (item == null) {
                    return 1;
                }

                double widthFactor = item.getWidthFactor();
                if (widthFactor <= 0.5) {
                    return 1;
                } else {
                    return 2;
                }
            }
            case HomeFeedItem.TYPE_COLLECTION:
                return 1;
            case HomeFeedItem.TYPE_SHARABLE_CONTENT:
            case HomeFeedItem.TYPE_SYNC_DB:
                return 1;
            case HomeFeedItem.TYPE_HTML_CONTENT:
            case HomeFeedItem.TYPE_HEADER:
                return 2;
            case HomeFeedItem.TYPE_POST_MULTIPLE:
            case HomeFeedItem.TYPE_BANNER_MULTIPLE:
            case HomeFeedItem.TYPE_LOOKS_MULTIPLE:
            case HomeFeedItem.TYPE_PROFILE_MULTIPLE:
            case HomeFeedItem.TYPE_SYNC_DB_MULTIPLE:
            case HomeFeedItem.TYPE_SHARABLE_CONTENT_MULTIPLE:
            case HomeFeedItem.TYPE_COLLECTION_MULTIPLE: {
                return 2;
            }
            default:
                return 2;
        }
    }

    /**
     * Gathers every holder callback into one interface so a single object serves them all; the
     * defaults below let implementers ignore image clicks and have web-view clicks report false.
     */
    public interface Callback extends
            AdapterCallbacks.GenericCallback,
            AdapterCallbacks.TagsCallBack,
            AdapterCallbacks.PostCallback,
            AdapterCallbacks.DeepLinkCallback,
            AdapterCallbacks.ProfileCallback,
            AdapterCallbacks.GroupCallback,
            AdapterCallbacks.NestedCallback,
            AdapterCallbacks.WebViewClickCallback,
            AdapterCallbacks.DirectCallback,
            AdapterCallbacks.LooksCallback,
            AdapterCallbacks.SharableContentCallback {

        @Override
        default void onImageClicked(int position){
        }

        @Override
        default void onNestedImageClicked(int position, int index){
        }

        @Override
        default boolean onWebViewItemClicked(@Nullable View view, int position) {
            return false;
        }
    }

    /**
     * Reads callback and the adapter position when clicked, so a later setCallback and any row
     * moves since binding are both reflected.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        PromoWidgetView promoWidget;

        public BannerViewHolder(PromoWidgetView view) {
            super(view);
            promoWidget = view;
            view.getRippleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        // getAdapterPosition is -1 (RecyclerView.NO_POSITION) while the row is
                        // pending layout, and that value would be passed on.
                        callback.onItemClicked(promoWidget.getImageView(), getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Horizontal banner pager with its own HomeFeedItemAdapter and page dots, auto-advancing every
     * 5 seconds on the adapter's shared handler.
     */
    public class MultipleBannerViewHolder extends RecyclerView.ViewHolder {
        HomeFeedItemAdapter adapter;

        @BindView(R.id.vp_content)
        WidthFactorViewPager mViewPager;

        @BindView(R.id.cpi_content)
        CustomCirclePageIndicator mPageIndicator;

        Runnable autoScrollTask;

        public MultipleBannerViewHolder(View view) {
            super(view);

            // Has to come first: the pager and indicator stay null until ButterKnife fills them,
            // and the code below uses both.
            ButterKnife.bind(this, view);

            adapter = new HomeFeedItemAdapter(context, mProvider, handler, HomeFeedItem.TYPE_BANNER_MULTIPLE);
            // Advances to the next banner page, wrapping back to the first one
            autoScrollTask = new Runnable() {
                @Override
                public void run() {
                    // The null checks let a queued run end quietly if the pager or its adapter is
                    // gone.
                    if (mViewPager != null && mViewPager.getAdapter() != null) {
                        int count = mViewPager.getAdapter().getCount();
                        if (count > 1) {
                            int cur = mViewPager.getCurrentItem();
                            // With 3 pages, for example, 0 goes to 1, 1 goes to 2, and 2 wraps to
                            // 0.
                            int nextPos = cur < (count - 1) ? cur + 1 : 0;
                            // The page change fires onPageSelected, which schedules the next run
                            // and keeps the loop going.
                            mViewPager.setCurrentItem(nextPos, true);
                        }
                    }
                }
            };

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Any page change, a user swipe included, restarts the full 5-second wait.
                    scheduleAutoScroll();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mViewPager.setAdapter(adapter);
            mPageIndicator.setViewPager(mViewPager);

            adapter.setCallback(new HomeFeedItemAdapter.Callback() {
                @Override
                public void onAdapterItemClicked(@Nullable View view, int position) {
                    if (callback != null) {
                        // Reports the feed row's position together with the tapped page's index
                        // inside the pager.
                        callback.onSubItemClicked(view, getAdapterPosition(), position);
                    }
                }
            });
        }

        protected void setWidthFactor(float widthFactor) {
            mViewPager.setWidthFactor(widthFactor);
        }

        protected void scheduleAutoScroll() {
            // Removing first keeps at most one pending run for this holder, so repeated binds or
            // page changes do not stack timers; other holders' tasks on the shared handler are
            // untouched.
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, 5000);
        }
    }

    /**
     * This and the other pager holder subclasses add nothing to the base, so they serve only as
     * distinct classes for bindYourViewHolder's casts.
     */
    public class MultipleProfileViewHolder extends MultipleHomeItemsViewHolder {
        public MultipleProfileViewHolder(View view, int type) {
            super(view, type);
        }
    }

    public class MultiplePostViewHolder extends MultipleHomeItemsViewHolder {
        public MultiplePostViewHolder(View view, int type) {
            super(view, type);
        }
    }

    public class MultipleCollectionViewHolder extends MultipleHomeItemsViewHolder {
        public MultipleCollectionViewHolder(View view, int type) {
            super(view, type);
        }
    }

    public class MultipleGroupsViewHolder extends MultipleHomeItemsViewHolder {
        public MultipleGroupsViewHolder(View view, int type) {
            super(view, type);
        }
    }

    public class MultipleSyncViewHolder extends MultipleHomeItemsViewHolder {
        public MultipleSyncViewHolder(View view, int type) {
            super(view, type);
        }
    }

    public class MultipleLooksItemViewHolder extends MultipleHomeItemsViewHolder {
        public MultipleLooksItemViewHolder(View view, int type) {
            super(view, type);
        }
    }

    public class MultipleShareableContentItemViewHolder extends MultipleHomeItemsViewHolder {
        public MultipleShareableContentItemViewHolder(View view, int type) {
            super(view, type);
        }
    }

    /**
     * Base for the pager rows: it hands shared state to HorizontalItemsViewHolder and routes
     * sub-item events back to the outer callback, tagged with this row's adapter position.
     */
    public class MultipleHomeItemsViewHolder extends HorizontalItemsViewHolder {

        public MultipleHomeItemsViewHolder(View view, int type) {
            // The same callback fills three callback roles, with the value it has when the holder
            // is created.
            super(context, view, mProvider, SCREEN_WIDTH, type, callback, callback, callback, indexMap);

            setSubListCallback(new HomeFeedItemAdapter2.SubListCallback() {
                @Override
                public void onItemClicked(@Nullable View view, int position) {
                    if (callback != null) {
                        callback.onSubItemClicked(view, getAdapterPosition(), position);
                    }
                }

                @Override
                public void onChildAdded(int position, View view) {

                }

                @Override
                public void onFollowClicked(int position) {
                    if (callback != null) {
                        callback.onSubItemLiked(getAdapterPosition(), position);
                    }
                }

                @Override
                public void onLikeClicked(int position) {
                    if (callback != null) {
                        callback.onSubItemLiked(getAdapterPosition(), position);
                    }
                }

                @Override
                public void onShareClicked(int position) {
                    // Forwards with the row's adapter position first and the sub-item index
                    // second.
                    callback.onNestedShareClicked(getAdapterPosition(), position);
                }

                @Override
                public void onImageClicked(int position) {
                    callback.onNestedImageClicked(getAdapterPosition(), position);
                }

                @Override
                public void onProfileClicked(@Nullable View view, @NonNull String userName, @Nullable String profileUrl) {
                    if (callback != null)
                        callback.onProfileClicked(null, userName, profileUrl);
                }

                @Override
                public void onUnfollowDialogShow(String name, int position) {
                    // Only the positive button acts; Cancel just closes the dialog.
                    new MaterialDialog.Builder(context)
                            .content("Unfollow @" + name)
                            .positiveText("Unfollow")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(
                                        @NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Reported as a follow click, which unfollows a followed
                                    // profile; the row is then redrawn from its updated item.
                                    onFollowClicked(position);
                                    // This resolves to the holder's own notifyDataSetChanged,
                                    // inherited from HorizontalItemsViewHolder, not the feed
                                    // adapter's, so only this row's sub-list is refreshed.
                                    notifyDataSetChanged();
                                }
                            })
                            .build()
                            .show();
                }

                // The events from here to the end are accepted and ignored for pager rows.
                @Override
                public void onGroupItemClicked(@Nullable View view, @NonNull String title, @Nullable String url) {

                }

                @Override
                public void onInvitePerson(int position) {

                }

                @Override
                public void onPostItemClicked(@Nullable View view, @NonNull String title, @Nullable String url) {

                }

                @Override
                public void onNestedShareClicked(int i, int i1) {

                }

                @Override
                public void onNestedImageClicked(int i, int i1) {

                }

                @Override
                public void onViewGroupsRequested(@NonNull String url) {

                }
            });
        }
    }
}
