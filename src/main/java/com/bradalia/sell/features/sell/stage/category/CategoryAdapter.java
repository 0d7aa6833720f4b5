/*
 * RecyclerView adapter that lists the direct subcategories of one CategoryItem. Each row is a
 * TextView inflated from a layout and shows the subcategory title, with a chevron when that
 * subcategory has children of its own. A tap is posted to a Handler and reported to the Callback
 * 200 ms later as an adapter position, which the owner maps back to a subcategory. The count is 0
 * until a category with a subcategory list is set.
 */
package com.bradalia.sell.features.sell.stage.category;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.base.category.CategoryItem;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "CategoryAdapter";
    private Callback callback;
    private Context context;
    private CategoryItem categoryItem;

    private LayoutInflater inflater;

    private Handler handler;

    public CategoryAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);

        // The Handler is bound to the looper of the thread that constructs the adapter, and click
        // callbacks run on that thread.
        handler = new Handler();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.category_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // The position indexes directly into the current category's subcategory list.
        CategoryItem subCategoryItem = categoryItem.getSubCategories().get(position);

        viewHolder.label.setText(subCategoryItem.getTitle());
        // A null subcategory list marks a leaf, which gets no drawable; any other subcategory gets
        // a right chevron at the end.
        if (subCategoryItem.getSubCategories() == null) {
            viewHolder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            viewHolder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_grey_600_18dp, 0);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the subcategory's id, so two distinct ids can give the same value.
        return categoryItem.getSubCategories().get(position).getId().hashCode();
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no category or no subcategory list is set, so onBindViewHolder receives
        // no positions in that case.
        return categoryItem != null && categoryItem.getSubCategories() != null ? categoryItem.getSubCategories().size() : 0;
    }

    /**
     * Accepts null, in which case getItemCount returns 0.
     */
    public void setCategoryItem(CategoryItem categoryItem) {
        this.categoryItem = categoryItem;
        Log.i(TAG, "set category item: " + categoryItem);

        if (categoryItem != null) {
            Log.i(TAG, "category sub size: " + categoryItem.getSubCategories());
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The root of category_item_layout is cast to TextView, so that layout's root must be
            // a TextView.
            this.label = (TextView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read when the delayed runnable runs, not at tap time.
                    // It reflects the list as it is then, and can be NO_POSITION if the row was
                    // removed in between.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onItemClicked(getAdapterPosition());
                            }
                        }
                    }, 200);
                }
            });
        }
    }

    public interface Callback {
        void onItemClicked(int adapterPosition);
    }
}
