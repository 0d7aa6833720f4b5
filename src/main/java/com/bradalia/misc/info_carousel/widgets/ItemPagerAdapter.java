/*
 * Generic PagerAdapter that keeps a list of items and builds one view per page through abstract
 * create and bind hooks. It also tracks the live views by position so callers can reach them.
 */
package com.bradalia.misc.info_carousel.widgets;

import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ItemPagerAdapter<T, V extends View> extends PagerAdapter {

    private List<T> items;
    /**
     * Holds only the pages that are currently instantiated; entries are removed in destroyItem.
     */
    private Map<Integer, V> viewMap;

    public ItemPagerAdapter() {
        items = new ArrayList<>();
        viewMap = new HashMap<>();
    }

    abstract public void bindView(T t, V view);
    abstract public V createView(int position);

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        V view = createView(position);
        // The view is created first and then filled with the item at the same position.
        bindView(items.get(position), view);
        viewMap.put(position, view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        viewMap.remove(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page when notifyDataSetChanged
        // is called.
        return POSITION_NONE;
    }

    public void add(T t) {
        // Adding an item does not notify the pager, so the caller must call notifyDataSetChanged.
        items.add(t);
    }

    @Nullable
    public V getViewAt(int position) {
        // Returns null for a position whose page is not currently instantiated.
        return viewMap.get(position);
    }
}
