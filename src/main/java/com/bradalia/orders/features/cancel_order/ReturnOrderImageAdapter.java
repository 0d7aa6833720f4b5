package com.bradalia.orders.features.cancel_order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;

import java.util.List;

/**
 * Grid of the photos attached to a return request, followed by one "add photo" tile. Items are
 * the uploaded image urls, in the order of the list handed to setImages.
 */
public class ReturnOrderImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_IMAGE = 1;
    private static final int VIEW_TYPE_ADD = 2;

    /**
     * Stable id of the add tile. Image rows use the hash of their url.
     */
    private static final long ITEM_ID_ADD = -1;

    private final LayoutInflater inflater;
    private final ImageProvider imageProvider;
    private List<String> images;
    private Callback callback;

    public ReturnOrderImageAdapter(@NonNull Context context, @NonNull ImageProvider imageProvider) {
        this.inflater = LayoutInflater.from(context);
        this.imageProvider = imageProvider;
    }

    /**
     * Keeps the given list (not a copy) and refreshes the grid. Null shows only the add tile.
     */
    public void setImages(@Nullable List<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    private int getImageCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public int getItemCount() {
        return getImageCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getImageCount() ? VIEW_TYPE_IMAGE : VIEW_TYPE_ADD;
    }

    @Override
    public long getItemId(int position) {
        if (position < getImageCount()) {
            return images.get(position).hashCode();
        }
        return ITEM_ID_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ADD) {
            return new AddViewHolder(inflater.inflate(R.layout.return_order_add_image_item, parent, false));
        }
        return new ImageViewHolder(inflater.inflate(R.layout.return_order_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            imageProvider.displayImage(images.get(position), R.color.holder_bg_dark_grey,
                    R.color.holder_bg_dark_grey, ((ImageViewHolder) holder).imageView);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.return_image_view);
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {

        AddViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAddImageClicked();
                    }
                }
            });
        }
    }

    public interface Callback {
        void onAddImageClicked();
    }
}
