/*
 * Binds gallery items to thumbnail image views in a RecyclerView, outlining the selected item with
 * a background drawable and loading each thumbnail through the image provider. The constructor
 * caches the inflater and the drawable, and onBindViewHolder reads each item's selected and loaded
 * flags. Each holder's click listener passes the holder position to the optional Callback set
 * through setCallback. The list is held by reference and handed back by getItems, so callers that
 * edit it share it with the adapter.
 */
package com.bradalia.product.features.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.product.features.product_page.carousel.GalleryItem;

import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {

    /**
     * May be null: getItemCount then reports 0, but onBindViewHolder and getItemId index it
     * directly.
     */
    private ArrayList<GalleryItem> mList;
    private LayoutInflater mInflater;
    private ImageProvider mImageProvider;
    /**
     * One drawable instance is shared by every selected holder.
     */
    private Drawable mBackgroundDrawable;
    private Callback mCallback;

    public interface Callback {
        void onClick(View v, int position);
    }

    public ThumbnailAdapter(Context context, ArrayList<GalleryItem> list, ImageProvider mImageProvider) {
        this.mList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mImageProvider = mImageProvider;

        mBackgroundDrawable = context.getResources().getDrawable(R.drawable.background_gallery_rv_thumbnail_item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_gallery_thumbnail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbnailAdapter.ViewHolder holder, int position) {
        GalleryItem item = mList.get(position);
        // Unselected items get null, so a recycled holder does not keep the highlight of the item
        // it showed before.
        Drawable drawable = item.isSelected() ? mBackgroundDrawable : null;
        holder.imageView.setBackground(drawable);

        // The image is requested on an item's first bind, and whenever the holder last showed a
        // different item. The loaded flag lives on the GalleryItem itself and is set after every bind.
        if (!item.isLoaded() || holder.imageView.getTag(R.id.imageview) != item) {
            mImageProvider.displayImage(item.getThumbnailUrl(), 0.3f, holder.imageView);
        }
        holder.imageView.setTag(R.id.imageview, item);

        item.setLoaded(true);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the full image URL, widened to long, so two items with the same
        // URL get the same id.
        return mList.get(position).getFullImageUrl().hashCode();
    }

    public ArrayList<GalleryItem> getItems() {
        return mList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        /**
         * The listener is set once per holder and reads the position only when clicked, so a
         * recycled holder reports the item it shows now.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive before setCallback has been called are dropped.
                    if (mCallback != null) {
                        mCallback.onClick(v, getPosition());
                    }
                }
            });
        }
    }
}
