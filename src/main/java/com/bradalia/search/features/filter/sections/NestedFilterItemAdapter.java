/*
 * Displays a flattened tree of NestedFilterItem rows, choosing a layout per row from the item's
 * type: leaf filters use FilterViewHolder, while parent and sub-parent rows share a header layout
 * with an up or down arrow for their expanded state. The owner supplies the visible list through
 * setData and must call notifyDataSetChanged itself. One NestedClickCallback receives both leaf
 * check changes and header taps.
 */
package com.bradalia.search.features.filter.sections;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.search.features.filter.NestedFilterItem;
import com.bradalia.search.features.filter.FilterContract;

import java.util.List;

public class NestedFilterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private List<NestedFilterItem> mItems;
    private NestedClickCallback mCallback;

    private Context context;

    /**
     * Extends the leaf callback so a single object can serve both FilterViewHolder rows and header
     * rows.
     */
    public interface NestedClickCallback extends FilterViewHolder.ClickCallback {
        void onParentItemClicked(int position);
    }

    public NestedFilterItemAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 4: child item, 5: parent, 6: sub-parent
        if (viewType == FilterContract.TYPE_FILTER_ITEM) {
            // The leaf holder captures mCallback now, so setCallback must run before rows are
            // created; holders made earlier keep the value they were given.
            return FilterViewHolder.newInstance(mInflater, parent, mCallback);
        } else if (viewType == FilterContract.TYPE_PARENT_ITEM
                || viewType == FilterContract.TYPE_PARENT_NESTED) {
            View view = mInflater.inflate(R.layout.nested_filter_parent_item_layout, parent, false);
            return new ParentViewHolder(view);
        } else {
            throw new IllegalArgumentException("Invalid viewType: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NestedFilterItem item = mItems.get(position);

        switch (getItemViewType(position)) {
            case FilterContract.TYPE_FILTER_ITEM:
                FilterViewHolder viewHolder = (FilterViewHolder) holder;
                viewHolder.setFilter(item);
                break;
            case FilterContract.TYPE_PARENT_ITEM:
                ParentViewHolder parentHolder = (ParentViewHolder) holder;
                parentHolder.mTextView.setText(item.getName());
                if (item.isExpanded()) {
                    parentHolder.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.ic_keyboard_arrow_up_blue_grey_900_24dp, 0);
                } else {
                    parentHolder.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.ic_keyboard_arrow_down_blue_grey_900_24dp, 0);
                }
                break;
            case FilterContract.TYPE_PARENT_NESTED:
                ParentViewHolder subParentHolder = (ParentViewHolder) holder;
                subParentHolder.mTextView.setText(item.getName());
                // Sub-parent headers are dimmed to 60% opacity to set them apart from top-level
                // ones; the two use separate view types, so RecyclerView never recycles a dimmed
                // holder into a top-level row.
                subParentHolder.mTextView.setAlpha(0.6f);
                if (item.isExpanded()) {
                    subParentHolder.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.ic_keyboard_arrow_up_blue_grey_900_24dp, 0);
                } else {
                    subParentHolder.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.ic_keyboard_arrow_down_blue_grey_900_24dp, 0);
                }
                break;
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty, so RecyclerView asks for no view types or bindings before
        // setData.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are the hash of the item's string id; the owning fragment turns stable ids
        // on.
        return mItems.get(position).getId().hashCode();
    }

    public void setCallback(NestedClickCallback callback) {
        this.mCallback = callback;
    }

    /**
     * The list is kept by reference, not copied, so the owner's later edits to it appear after a
     * notify call.
     */
    public void setData(List<NestedFilterItem> items) {
        this.mItems = items;
    }

    public class ParentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview)
        TextView mTextView;

        public ParentViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // ParentViewHolder is an inner class, so it reads the adapter's current mCallback at
            // click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallback != null) {
                        mCallback.onParentItemClicked(getAdapterPosition());
                    }
                }
            });
        }
    }

}
