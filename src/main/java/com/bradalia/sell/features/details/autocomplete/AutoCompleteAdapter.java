/*
 * Backs an autocomplete text view with suggestions fetched from an AutoCompleteProvider. The
 * Filter from getFilter asks the provider for matches on the framework's worker thread and reports
 * the start and the result to the optional callback. It then hands the list to publishResults,
 * which swaps it into items on the UI thread. getView, getCount and getItem all read that shared
 * items list. Clicking a row passes that row's item to the callback's onSuggestionSelected.
 */
package com.bradalia.sell.features.details.autocomplete;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.bradalia.R;

import java.util.List;

public class AutoCompleteAdapter<T extends AutoCompleteItem> extends ArrayAdapter<T> implements Filterable {

    private static final String TAG = "AutoCompleteAdapter";
    private LayoutInflater inflater;
    /**
     * Stays null until the first non-empty result is published, and getCount treats null as zero
     * rows.
     */
    private List<T> items;
    private Context context;
    private AutoCompleteProvider<T> provider;
    private AutoCompleteCallback<T> callback;

    public AutoCompleteAdapter(Context context, AutoCompleteProvider<T> provider) {
        // The resource id -1 is never used because getView inflates its own layout. ArrayAdapter's
        // own list stays empty, and count and items come from the items field instead.
        super(context, -1);

        this.context = context;
        this.provider = provider;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.brand_autocomplete_item_view, parent, false);
        }

        TextView nameView = (TextView) convertView.findViewById(R.id.brand_view);
        nameView.setText(items.get(position).getName());
        // A new listener is set on every bind, so a recycled view reports the position it was most
        // recently bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSuggestionSelected(items.get(position));
                }
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null result makes publishResults call notifyDataSetInvalidated instead of
                // replacing items.
                if (constraint == null) {
                    return null;
                }

                // performFiltering runs off the UI thread, so both callback hooks are called on
                // the filtering thread.
                if (callback != null) {
                    callback.onSearchStarted(constraint.toString());
                }

                FilterResults results = new FilterResults();
                List<T> result = provider.provideData(constraint.toString());
                if (callback != null) {
                    callback.onSearchCompleted(constraint.toString(), result);
                }

                // A null list from the provider is handled like no match: publishResults receives
                // null and only invalidates.
                if (result == null)
                    return null;

                Log.i(TAG, "Received suggestions: " + result.size());
                results.values = result;
                results.count = result.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // An empty or null result leaves the previous list in items. For example, a query
                // with 0 matches keeps the last suggestions and only signals invalidation.
                if (filterResults != null && filterResults.count > 0) {
                    // The unchecked cast holds because performFiltering stored the provider's
                    // List<T> in values.
                    items = (List<T>) filterResults.values;
                    Log.i(TAG, "Publish results: " + filterResults.count);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids refer to different items after a new list is
        // published.
        return position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    public void setCallback(AutoCompleteCallback<T> callback) {
        this.callback = callback;
    }

    public static abstract class AutoCompleteCallback<T extends AutoCompleteItem> {
        private AppCompatAutoCompleteTextView autoCompleteView;

        public AutoCompleteCallback(AppCompatAutoCompleteTextView autoCompleteView) {
            this.autoCompleteView = autoCompleteView;
        }

        /**
         * These two hooks are default no-ops that receive the query string. onSearchCompleted also
         * receives the provider's list, which may be null.
         */
        public void onSearchStarted(String query) {

        }

        public void onSearchCompleted(String query, List<T> items) {

        }

        /**
         * This is the only hook a subclass must supply. It is called on a row click with the item
         * at that row's bound position.
         */
        public abstract void onSuggestionSelected(T item);
    }
}
