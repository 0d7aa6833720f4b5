/*
 * Supplies profile rows to a paginated RecyclerView list whose footer loader is handled by
 * FooterLoaderAdapter. Each holder is inflated from one row layout, wired to the one Callback
 * given through setCallback, and filled from the ProfileItem2 at its position, using the image
 * provider and screen density captured at construction. Call setCallback before rows are created,
 * because the callback is handed to each holder only when that holder is built.
 */
package com.bradalia.search.features.users;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;
import com.bradalia.views.widgets.home.holders.ProfileViewHolder;

public class PeopleFeedAdapter extends FooterLoaderAdapter<ProfileItem2> {
    private static final int IMAGE_LOADER_DELAY = 500;

    private LayoutInflater mInflater;
    private ImageProvider mImageProvider;
    private Callback mCallback;
    private int mProfilePicSize;
    /**
     * Read once from the display metrics in the constructor and passed to every bind, so it does
     * not follow later density changes.
     */
    private int densityDpi;
    /**
     * Holds the holder created most recently by getYourItemViewHolder; setUnfollowImage acts on
     * this holder.
     */
    ProfileViewHolder profileViewHolder;

    private Handler mHandler;

    private String userId;


    public static interface Callback extends
            AdapterCallbacks.GenericCallback,
            AdapterCallbacks.NestedCallback,
            AdapterCallbacks.ProfileCallback {

    }

    public PeopleFeedAdapter(Context context, ImageProvider imageProvider,
                             String userId) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mImageProvider = imageProvider;
        mProfilePicSize = context.getResources().getDimensionPixelSize(
                R.dimen.profile_image_medium);
        this.userId = userId;

        mHandler = new Handler();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        densityDpi = metrics.densityDpi;
    }


    /*************************
     * Implementing {@link FooterLoaderAdapter}
     ************************************/

    @Override
    public long getYourItemId(int position) {
        // The row's long id is the hash code of the item's id, so a row keeps its id across
        // refreshes as long as its item id is unchanged.
        return items.get(position).getId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the holder's view itself; attaching
        // it here as well would add the view twice.
        profileViewHolder = new ProfileViewHolder(mInflater.inflate(R.layout.home_feed_single_profile_layout,
                parent, false));

        // The callback in mCallback at this moment is the one the holder keeps, so a holder built
        // before setCallback gets whatever was stored then.
        profileViewHolder.setProfileCallback(mCallback);
        profileViewHolder.setGenericCallback(mCallback);
        profileViewHolder.setNestedCallback(mCallback);

        return profileViewHolder;
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ProfileViewHolder) {
            final ProfileItem2 profileItem = items.get(position);

            // A null slot leaves the holder showing whatever it was last bound to, rather than
            // clearing it.
            if (profileItem == null)
                return;

            ((ProfileViewHolder)holder).setProfile(profileItem,
                    mImageProvider, densityDpi);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setUnfollowImage(int position) {

        profileViewHolder.setUnfollowImage();
    }

    @Override
    public int getViewType(int position) {
        // Every position reports type 11, the only value isValidViewType accepts.
        return 11;
    }

    @Override
    public boolean isValidViewType(int viewType) {
        return viewType == 11;
    }
}
