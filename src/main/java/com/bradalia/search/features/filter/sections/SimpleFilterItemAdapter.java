/*
 * Lists flat FilterItem rows and narrows them by name through Filterable. A search session needs
 * putSearchModeOn first, which snapshots the current items into tempCopy; each filtering pass then
 * replaces items with its result, and reset puts the snapshot back. previousText lives on the
 * adapter, so it carries over between the Filter objects getFilter returns.
 */
package com.bradalia.search.features.filter.sections;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.bradalia.search.features.filter.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class SimpleFilterItemAdapter extends RecyclerView.Adapter<FilterViewHolder>
        implements Filterable {

    private static final String TAG = "SimpleFilterItemAdapter";

    private LayoutInflater inflater;
    private List<FilterItem> items;
    private List<FilterItem> tempCopy;
    private FilterViewHolder.ClickCallback mCallback;
    private CharSequence previousText = "";

    public SimpleFilterItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders capture mCallback when created, so setCallback must run before the list is first
        // laid out.
        return FilterViewHolder.newInstance(inflater, parent, mCallback);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.setFilter(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId().hashCode();
    }

    /**
     * No notify here; publishResults and reset call notifyDataSetChanged themselves.
     */
    public void setData(List<FilterItem> items) {
        this.items = items;
    }

    public void setCallback(FilterViewHolder.ClickCallback callback) {
        mCallback = callback;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            private List<FilterItem> source;

            // Runs on the Filter's worker thread; publishResults then applies the result on the
            // main thread.
            @Override
            protected FilterResults performFiltering(CharSequence searchText) {
                // A query that extends the previous one filters the already narrowed list. Any
                // other query filters the full copy: "red" then "re" filters tempCopy by "re". This
                // needs putSearchModeOn first.
                source = items;
                if (!searchText.toString().startsWith(previousText.toString())) {
                    source = tempCopy;
                }

                // Recorded before the empty check, so the next query is compared with this one
                // even when it is empty.
                previousText = searchText;

                List<FilterItem> tempItems;

                // An empty query returns the chosen source unfiltered: after "re", an empty query
                // does not start with "re", so source becomes tempCopy and the full snapshot comes
                // back.
                if (searchText.length() == 0) {
                    tempItems = source;
                } else {
                    tempItems = filterByName(searchText.toString().toLowerCase());
                }

                FilterResults results = new FilterResults();
                results.values = tempItems;

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                setData((List<FilterItem>) filterResults.values);
                notifyDataSetChanged();
            }

            // Case-insensitive substring match over source, with the query already lowercased by
            // the caller: "Re" matches "Dark red".
            protected List<FilterItem> filterByName(String name) {
                List<FilterItem> matches = new ArrayList<>();

                for (FilterItem item : source) {
                    if (item.getName().toLowerCase().contains(name)) {
                        matches.add(item);
                    }
                }

                return matches;
            }
        };
    }

    public void putSearchModeOn() {
        // The snapshot is a new list, so later narrowing of items never changes it; with items
        // null the previous snapshot is kept.
        if (items != null) tempCopy = new ArrayList<>(items);
    }

    public void reset() {
        // Restores the snapshot list object itself, not a copy of it.
        setData(tempCopy);
        notifyDataSetChanged();
    }

    public List<FilterItem> getCurrentItems() {
        return items;
    }
}
