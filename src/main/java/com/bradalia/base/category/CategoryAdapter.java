package com.bradalia.base.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.R;

/**
 * Lists the direct subcategories of one CategoryItem, in order, and reports taps by position. A
 * subcategory that has its own subcategories shows a chevron.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemViewHolder> {

    private final CategoryItem categoryItem;
    private final LayoutInflater inflater;
    private ClickCallback callback;

    public CategoryAdapter(Context context, CategoryItem categoryItem) {
        this.categoryItem = categoryItem;
        this.inflater = LayoutInflater.from(context);
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.category_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        CategoryItem subCategory = categoryItem.getSubCategories().get(position);
        holder.label.setText(subCategory.getTitle());
        if (subCategory.hasSubcategories()) {
            holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_grey_600_18dp, 0);
        } else {
            holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return categoryItem != null && categoryItem.getSubCategories() != null
                ? categoryItem.getSubCategories().size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        final TextView label;

        ItemViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (callback != null && position != RecyclerView.NO_POSITION) {
                        callback.onItemClicked(position);
                    }
                }
            });
        }
    }

    public interface ClickCallback {
        void onItemClicked(int position);
    }
}
