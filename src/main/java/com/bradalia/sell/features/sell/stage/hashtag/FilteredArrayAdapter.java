package com.bradalia.sell.features.sell.stage.hashtag;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter whose filter keeps the items for which matches(item, typed text) is true.
 * setData replaces the full list the filter works on.
 */
public abstract class FilteredArrayAdapter<T> extends ArrayAdapter<T> {

    private List<T> originalObjects;
    private Filter filter;

    public FilteredArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, new ArrayList<T>(objects));
        this.originalObjects = new ArrayList<>(objects);
    }

    /**
     * Replaces the items; the shown list is the new items until the next filtering.
     */
    public void setData(List<T> objects) {
        originalObjects = objects != null ? new ArrayList<>(objects) : new ArrayList<T>();
        setNotifyOnChange(false);
        clear();
        addAll(originalObjects);
        setNotifyOnChange(true);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new AppFilter();
        }
        return filter;
    }

    /**
     * Whether the item should be offered for the typed text.
     */
    protected abstract boolean matches(T obj, String mask);

    private class AppFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence chars) {
            FilterResults result = new FilterResults();
            List<T> source = new ArrayList<>(originalObjects);
            if (chars != null && chars.length() > 0) {
                String mask = chars.toString();
                List<T> keptObjects = new ArrayList<>();
                for (T object : source) {
                    if (matches(object, mask)) {
                        keptObjects.add(object);
                    }
                }
                result.count = keptObjects.size();
                result.values = keptObjects;
            } else {
                result.values = source;
                result.count = source.size();
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            setNotifyOnChange(false);
            clear();
            if (results.values != null) {
                addAll((List<T>) results.values);
            }
            setNotifyOnChange(true);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
