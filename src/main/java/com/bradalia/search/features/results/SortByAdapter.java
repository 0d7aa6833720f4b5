/*
 * Renders a list of SortByItem rows, each an icon and a name tinted with the active color when the
 * item is flagged selected and with the inactive color otherwise. A tap on a row sends the row's
 * adapter position to the SortSelectionCallback, so setCallback must run before the first tap.
 * setSelectedSort only rewrites the items' selected flags, so rows show the change the next time
 * they are bound.
 */
package com.bradalia.search.features.results;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.search.features.filter.FilterContract;
import com.bradalia.search.models.SortByItem;

import java.util.ArrayList;

public class SortByAdapter extends RecyclerView.Adapter<SortByAdapter.ListViewHolder> {

    FilterContract.SortSelectionCallback callback;
    Activity activity;
    LayoutInflater inflater;
    ArrayList<SortByItem> items;

    public SortByAdapter(Activity activity, ArrayList<SortByItem> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself, so the parent is used here only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sort_item_layout, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        holder.sortImage.setImageResource(items.get(position).getImageId());
        holder.sortTypeText.setText(items.get(position).getName());
        // Icon and text share one color resource, so both switch together between active and
        // inactive.
        if (items.get(position).isSelected()) {
            holder.sortImage.setColorFilter(ContextCompat.getColor(activity,
                    R.color.filter_category_active_color));
            holder.sortTypeText.setTextColor(ContextCompat.getColor(activity,
                    R.color.filter_category_active_color));
        } else {
            holder.sortImage.setColorFilter(ContextCompat.getColor(activity,
                    R.color.sort_inactive));
            holder.sortTypeText.setTextColor(ContextCompat.getColor(activity,
                    R.color.sort_inactive));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes if the list is reordered.
        return position;
    }

    public void setCallback(FilterContract.SortSelectionCallback callback) {
        this.callback = callback;
    }

    /**
     * Flips the flag of each item whose sort mode equals filter and clears every other item; for
     * example with A selected, passing A's mode leaves nothing selected, while passing B's mode
     * selects B and clears A.
     */
    public void setSelectedSort(String filter) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSortMode().equals(filter)) {
                if (items.get(i).isSelected()) {
                    items.get(i).setSelected(false);
                } else {
                    items.get(i).setSelected(true);
                }
            } else {
                items.get(i).setSelected(false);
            }
        }

    }

    public class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView sortTypeText;
        protected ImageView sortImage;

        public ListViewHolder(View view) {
            super(view);
            sortTypeText = (TextView) view.findViewById(R.id.sort_type);
            sortImage = (ImageView) view.findViewById(R.id.sort_image);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and that value is passed on as is.
            callback.onSortItemSelected(getAdapterPosition());
        }
    }
}
