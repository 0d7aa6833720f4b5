/*
 * Feeds a paged list of PostItem2 into a RecyclerView through the FooterLoaderAdapter base, which
 * calls the getYour and bindYour hooks here for content rows. Every content row uses a single view
 * type and a FeaturedPostWidgetView wrapped in a PostViewHolder. The one Callback set on the
 * adapter serves as that holder's deep-link, generic and post callback.
 */
package com.bradalia.search.features.results;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.home.FeaturedPostWidgetView;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;
import com.bradalia.views.widgets.home.holders.PostViewHolder;

public class ProductAdapter extends FooterLoaderAdapter<PostItem2> {

    @SuppressWarnings("unused")
    private static final String TAG = "ProductAdapter";

    private Context mContext;
    private ImageProvider mImageProvider;
    private boolean showBrandName = true;
    private Callback mCallback;

    public ProductAdapter(Context context, ImageProvider imageProvider) {
        super(context);
        this.mContext = context;
        this.mImageProvider = imageProvider;
    }

    @Override
    public long getYourItemId(int position) {
        // Ids come from the post id's hashCode, so two posts whose hashes collide share an id.
        return items.get(position).getId().hashCode();
    }

    @Override
    public int getViewType(int position) {
        // All content rows share view type 14, and isValidViewType accepts only that value.
        return 14;
    }

    @Override
    public boolean isValidViewType(int viewType) {
        return viewType == 14;
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        FeaturedPostWidgetView postWidgetView = new FeaturedPostWidgetView(mContext, true);
        postWidgetView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        PostViewHolder postViewHolder = new PostViewHolder(postWidgetView);
        // mCallback is read when a holder is created, so setCallback must run before rows are
        // first built; holders made earlier keep the old value.
        postViewHolder.setDeepLinkCallback(mCallback);
        postViewHolder.setGenericCallback(mCallback);
        postViewHolder.setPostCallback(mCallback);
        return postViewHolder;
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostViewHolder) {

            // Positions past the end of the list, such as a footer slot, are skipped.
            if (position >= items.size()) {
                return;
            }

            PostViewHolder postViewHolder = (PostViewHolder) holder;
            PostItem2 item = items.get(position);
            postViewHolder.setPost(item, mImageProvider, false);
            // showBrandName is applied at bind time, so a change appears only once rows are
            // rebound.
            postViewHolder.setShowBrandName(showBrandName);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void setShowBrandName(boolean showBrandName) {
        this.showBrandName = showBrandName;
    }


    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Combines the three callback types so that one object can be passed to all three holder
     * setters.
     */
    public interface Callback extends AdapterCallbacks.DeepLinkCallback, AdapterCallbacks.GenericCallback, AdapterCallbacks.PostCallback {

    }
}
