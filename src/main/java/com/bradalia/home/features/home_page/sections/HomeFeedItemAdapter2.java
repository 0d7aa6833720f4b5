/*
 * Binds home-feed sub-items into a RecyclerView. Every row uses the view type fixed at
 * construction. onCreateViewHolder builds the widget and holder for that type and hands it the
 * callbacks stored at that moment, so the callback setters must be called before the list creates
 * holders. onBindViewHolder picks the branch by holder class, casts the item to the matching
 * model, and first forces the row width to SCREEN_WIDTH times mPageWidth for most types. The item
 * list is supplied by reference through setItems, with no notification.
 */
package com.bradalia.home.features.home_page.sections;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bradalia.home.models.CollectionItem2;
import com.bradalia.home.models.GroupItem2;
import com.bradalia.home.models.HomeFeedItem;
import com.bradalia.home.models.HomeFeedSubItem;
import com.bradalia.home.models.PostItem2;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.home.models.SyncItem;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.looks.models.MyLooksItem;
import com.bradalia.sales_agent.models.SharableContentItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.DimensionUtils;
import com.bradalia.views.widgets.home.CollectionWidgetView;
import com.bradalia.views.widgets.home.FeaturedGroupsWidgetView;
import com.bradalia.views.widgets.home.FeaturedPostWidgetView;
import com.bradalia.views.widgets.home.FeaturedSyncView;
import com.bradalia.views.widgets.home.ProfileWidgetView2;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;
import com.bradalia.views.widgets.home.holders.CollectionViewHolder;
import com.bradalia.views.widgets.home.holders.CompactProfileViewHolder;
import com.bradalia.views.widgets.home.holders.GroupsViewHolder;
import com.bradalia.views.widgets.home.holders.LooksItemViewHolder;
import com.bradalia.views.widgets.home.holders.PostViewHolder;
import com.bradalia.views.widgets.looks.LooksView;
import com.bradalia.views.widgets.sales_agent.SharableContentView;
import com.bradalia.views.widgets.sales_agent.SharableContentViewHolder;

import java.util.List;

public class HomeFeedItemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * This combined callback is handed to most holders. The deep-link, direct and group callbacks
     * below are stored separately and used only by the holder types that take them.
     */
    private SubListCallback callback;
    private AdapterCallbacks.DeepLinkCallback deepLinkCallback;
    private AdapterCallbacks.DirectCallback directCallback;
    private AdapterCallbacks.GroupCallback groupCallback;

    /**
     * Fraction of SCREEN_WIDTH used as the row width; with a screen width of 1080 and the default
     * 0.8, rows are 864 pixels wide.
     */
    private float mPageWidth = 0.8f;
    private final int SCREEN_WIDTH;
    private List<HomeFeedSubItem> mItems;
    private final ImageProvider mImageProvider;
    private final int mType;
    /**
     * Made by the no-argument Handler constructor, so the adapter must be created on a thread that
     * has a Looper; it is passed to collection and sharable-content holders.
     */
    private Handler handler;


    public HomeFeedItemAdapter2(Context context, int screenWidth, ImageProvider imageProvider, int type) {
        mContext = context;
        SCREEN_WIDTH = screenWidth;
        mImageProvider = imageProvider;
        mType = type;
        this.handler = new Handler();
    }

    /**
     * Image-click hooks default to no-ops, so implementers need to handle only the other callback
     * methods.
     */
    public interface SubListCallback extends
            AdapterCallbacks.DirectCallback,
            AdapterCallbacks.GenericCallback,
            AdapterCallbacks.GroupCallback,
            AdapterCallbacks.PostCallback,
            AdapterCallbacks.ProfileCallback,
            AdapterCallbacks.SharableContentCallback {

        @Override
        default void onImageClicked(int position) {}

        @Override
        default void onNestedImageClicked(int position, int nestedPosition) {}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case HomeFeedItem.TYPE_COLLECTION_MULTIPLE: { // collections
                CollectionWidgetView view = new CollectionWidgetView(mContext, true);
                // WRAP_CONTENT is replaced by the page width on the first bind through
                // updateLayoutParams.
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));

                CollectionViewHolder collectionViewHolder = new CollectionViewHolder(view, handler);
                collectionViewHolder.setCallback(callback);
                return collectionViewHolder;
            }

            case HomeFeedItem.TYPE_POST_MULTIPLE: { // posts
                FeaturedPostWidgetView featuredPostWidgetView = new FeaturedPostWidgetView(mContext, false);
                featuredPostWidgetView.setLayoutParams(new RecyclerView.LayoutParams(getPageWidth(), RecyclerView.LayoutParams.WRAP_CONTENT));

                PostViewHolder postViewHolder = new PostViewHolder(featuredPostWidgetView);
                postViewHolder.setGenericCallback(callback);
                postViewHolder.setPostCallback(callback);
                AppLog.d("HomeFeedItemAdapter2", "deeplinkcallback: "+ deepLinkCallback);
                // Posts take the separately set direct callback, while looks rows use the combined
                // callback for the same role.
                postViewHolder.setDeepLinkCallback(deepLinkCallback);
                postViewHolder.setDirectCallback(directCallback);
                return postViewHolder;
            }

            case HomeFeedItem.TYPE_PROFILE_MULTIPLE: { // profiles
                ProfileWidgetView2 profileView = new ProfileWidgetView2(mContext);


                CompactProfileViewHolder profileViewHolder = new CompactProfileViewHolder(profileView);

                // Profile rows get 4 dp right and bottom margins, converted using the display
                // density.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(getPageWidth(), RecyclerView.LayoutParams.WRAP_CONTENT);
                params.rightMargin = DimensionUtils.dpToPx(4, mContext.getResources().getDisplayMetrics().density);
                params.bottomMargin = DimensionUtils.dpToPx(4, mContext.getResources().getDisplayMetrics().density);

                profileView.setLayoutParams(params);

                profileViewHolder.setDirectCallback(directCallback);
                profileViewHolder.setProfileCallback(callback);
                profileViewHolder.setGenericCallback(callback);

                return profileViewHolder;
            }

            case HomeFeedItem.TYPE_GROUPS_MULTIPLE: { // groups
                FeaturedGroupsWidgetView groupView = new FeaturedGroupsWidgetView(mContext, false);
                groupView.setLayoutParams(new RecyclerView.LayoutParams(getPageWidth(), RecyclerView.LayoutParams.WRAP_CONTENT));

                GroupsViewHolder groupsViewHolder = new GroupsViewHolder(groupView);
                // Stays null unless setGroupCallback was called before this holder was created.
                groupsViewHolder.setGroupCallback(groupCallback);
                groupsViewHolder.setGenericCallback(callback);

                return groupsViewHolder;
            }

            case HomeFeedItem.TYPE_LOOKS_MULTIPLE: { // looks
                LooksView view = new LooksView(mContext, mImageProvider, false);
                // Looks rows keep WRAP_CONTENT, because their bind branch does not call
                // updateLayoutParams.
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));

                LooksItemViewHolder looksItemViewHolder = new LooksItemViewHolder(view);
                looksItemViewHolder.setGenericCallback(callback);
                looksItemViewHolder.setDirectCallback(callback);
                return looksItemViewHolder;
            }

            case HomeFeedItem.TYPE_SYNC_DB_MULTIPLE: { // sync
                FeaturedSyncView featuredSyncView = new FeaturedSyncView(mContext, false);
                featuredSyncView.setLayoutParams(new RecyclerView.LayoutParams(getPageWidth(), RecyclerView.LayoutParams.WRAP_CONTENT));

                SyncViewHolder syncViewHolder = new SyncViewHolder(featuredSyncView);
                syncViewHolder.setCallback(callback);
                return syncViewHolder;
            }

            case HomeFeedItem.TYPE_SHARABLE_CONTENT_MULTIPLE: { // sharable content
                SharableContentView view = new SharableContentView(mContext, true);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));

                SharableContentViewHolder sharableContentViewHolder = new SharableContentViewHolder(view, handler);
                sharableContentViewHolder.setCallback(callback);
                return sharableContentViewHolder;
            }

            default: {
                // With a fixed mType, an unsupported type fails on the first row created.
                throw new IllegalArgumentException("Invalid view type: "+ viewType);
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CollectionViewHolder) {
            CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
            updateLayoutParams(collectionViewHolder.getView());

            CollectionItem2 item = (CollectionItem2) mItems.get(position);
            // Collections use the item's own size factors on a white background.
            collectionViewHolder.setCollectionItem(item, mImageProvider, item.getWidthFactor(), item.getHeightFactor(), Color.WHITE);
        } else if (holder instanceof PostViewHolder) {
            PostViewHolder postViewHolder = (PostViewHolder) holder;
            updateLayoutParams(postViewHolder.getView());

            PostItem2 item = (PostItem2) mItems.get(position);
            postViewHolder.setPost(item, mImageProvider, false);
        } else if (holder instanceof CompactProfileViewHolder) {
            CompactProfileViewHolder profileViewHolder = (CompactProfileViewHolder) holder;
            updateLayoutParams(profileViewHolder.getView());

            ProfileItem2 item = (ProfileItem2) mItems.get(position);
            profileViewHolder.setProfile(item, mImageProvider);
        } else if (holder instanceof GroupsViewHolder) {
            GroupsViewHolder groupsViewHolder = (GroupsViewHolder) holder;
            updateLayoutParams(groupsViewHolder.getView());

            GroupItem2 item = (GroupItem2) mItems.get(position);
            groupsViewHolder.setGroupsPost(item, mImageProvider);
        } else if (holder instanceof LooksItemViewHolder) {
            LooksItemViewHolder looksItemViewHolder = (LooksItemViewHolder) holder;

            MyLooksItem item = (MyLooksItem) mItems.get(position);
            looksItemViewHolder.setLooksPost(item, mImageProvider);
        } else if (holder instanceof SyncViewHolder) {
            SyncViewHolder syncViewHolder = (SyncViewHolder) holder;
            updateLayoutParams(syncViewHolder.getView());

            SyncItem item = (SyncItem) mItems.get(position);
            // Sync rows always use a factor of 1.0.
            syncViewHolder.setItems(item, mImageProvider, 1.0f);
        } else if (holder instanceof SharableContentViewHolder) {
            SharableContentViewHolder sharableContentViewHolder = (SharableContentViewHolder) holder;
            updateLayoutParams(sharableContentViewHolder.getView());

            SharableContentItem item = (SharableContentItem) mItems.get(position);
            // Sharable content also uses the item's size factors on a white background.
            sharableContentViewHolder.setSharableContentItem(item, mImageProvider, item.getWidthFactor(), item.getHeightFactor(), Color.WHITE);
        }

    }

    /**
     * Requires RecyclerView.LayoutParams, which every branch of onCreateViewHolder sets. Params
     * are reassigned only when the width differs, so steady binds do not request layout. After
     * setPageWidth(0.5) on a 1080-wide screen, a recycled 864-pixel row is reset to 540.
     */
    private void updateLayoutParams(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (layoutParams.width != getPageWidth()) {
            layoutParams.width = getPageWidth();
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero until setItems is called.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Equal ids give equal values, but different ids can collide, since this is a hash.
        return mItems.get(position).getId().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type, so holders of any row can be recycled for any other.
        return mType;
    }

    public void setCallback(SubListCallback callback) {
        this.callback = callback;
    }

    public void setItems(List<HomeFeedSubItem> items) {
        // The list is kept by reference, so later changes to it show on the next bind; the caller
        // must notify the adapter.
        this.mItems = items;
    }

    public void setPageWidth(float pageWidth) {
        // Rows that are already bound keep their width until they are bound again.
        this.mPageWidth = pageWidth;
    }

    /**
     * The product is truncated toward zero: 1081 × 0.8 = 864.8 gives 864.
     */
    private int getPageWidth() { return (int) (SCREEN_WIDTH * mPageWidth); }

    public void setDeepLinkCallback(AdapterCallbacks.DeepLinkCallback deepLinkCallback) {
        this.deepLinkCallback = deepLinkCallback;
    }

    public void setDirectCallback(AdapterCallbacks.DirectCallback directCallback) {
        this.directCallback = directCallback;
    }

    public void setGroupCallback(AdapterCallbacks.GroupCallback groupCallback) {
        this.groupCallback = groupCallback;
    }
}
