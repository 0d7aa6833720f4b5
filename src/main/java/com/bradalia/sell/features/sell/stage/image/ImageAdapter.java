package com.bradalia.sell.features.sell.stage.image;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.sell.features.sell.models.PostImageItem;
import com.bradalia.sell.widgets.dragswipe.OnStartDragListener;

import java.util.List;

/**
 * Grid of the post's images followed by an "add" tile. The selected image is framed; a long press
 * starts dragging an image, and every step of the drag is reported through Callback.onItemMoved
 * (the owner reorders its list).
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_ADD = 2;
    private static final long ADD_ITEM_ID = Long.MIN_VALUE;

    private final Context context;
    private final ImageProvider imageProvider;
    private final OnStartDragListener dragListener;
    private final int itemSize;
    private final int itemMargin;

    private List<PostImageItem> images;
    private int selectedIndex = 0;
    private Callback callback;
    private ItemTouchHelper touchHelper;

    public ImageAdapter(@NonNull Context context, @NonNull ImageProvider imageProvider,
                        @Nullable OnStartDragListener dragListener) {
        this.context = context;
        this.imageProvider = imageProvider;
        this.dragListener = dragListener;
        this.itemSize = context.getResources().getDimensionPixelSize(R.dimen.image_preview_size_small);
        this.itemMargin = context.getResources().getDimensionPixelOffset(R.dimen.image_preview_holder_margin);
    }

    public void setImages(@Nullable List<PostImageItem> images) {
        this.images = images;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private int getImageCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public int getItemCount() {
        return getImageCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getImageCount() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public long getItemId(int position) {
        if (position >= getImageCount()) {
            return ADD_ITEM_ID;
        }
        // The same item object keeps its id when it is moved.
        return System.identityHashCode(images.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0) {
            @Override
            public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
                if (holder.getItemViewType() != TYPE_IMAGE) {
                    return 0;
                }
                return super.getMovementFlags(rv, holder);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from,
                                  @NonNull RecyclerView.ViewHolder to) {
                if (to.getItemViewType() != TYPE_IMAGE) {
                    return false;
                }
                int fromPosition = from.getAdapterPosition();
                int toPosition = to.getAdapterPosition();
                if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
                    return false;
                }
                if (callback != null) {
                    callback.onItemMoved(fromPosition, toPosition);
                }
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
            touchHelper = null;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemSize, itemSize);
        params.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
        frame.setLayoutParams(params);

        if (viewType == TYPE_ADD) {
            TextView addView = new TextView(context);
            addView.setText("+");
            addView.setTextSize(32);
            addView.setGravity(Gravity.CENTER);
            addView.setBackgroundColor(Color.LTGRAY);
            frame.addView(addView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new AddViewHolder(frame);
        }

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int border = Math.max(1, itemMargin / 2);
        imageParams.setMargins(border, border, border, border);
        frame.addView(imageView, imageParams);
        return new ImageViewHolder(frame, imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            PostImageItem item = images.get(position);
            String url = item.getSmallImage();
            if (url != null) {
                imageProvider.displayImage(url, imageHolder.imageView);
            } else {
                imageHolder.imageView.setImageDrawable(null);
            }
            imageHolder.itemView.setBackgroundColor(position == selectedIndex
                    ? ContextCompat.getColor(context, R.color.colorAccent) : Color.TRANSPARENT);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageViewHolder(View itemView, ImageView imageView) {
            super(itemView);
            this.imageView = imageView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onImageClicked(getAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (dragListener != null) {
                        dragListener.onStartDrag(ImageViewHolder.this);
                    }
                    // The touch helper starts the drag on the same long press.
                    return false;
                }
            });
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
        void onImageClicked(int position);

        void onAddImageClicked();

        void onItemMoved(int fromPosition, int toPosition);
    }
}
