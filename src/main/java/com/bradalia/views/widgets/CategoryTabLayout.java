/*
 * TabLayout that, after the normal pager setup, replaces each tab's content with a CategoryTabView
 * taken from the pager's adapter. Pagers with any other adapter keep the standard tabs.
 */
package com.bradalia.views.widgets;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;

import com.bradalia.utils.CategoryFragmentPagerAdapter;

public class CategoryTabLayout extends TabLayout {
    public CategoryTabLayout(Context context) {
        super(context);
    }

    public CategoryTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);

        PagerAdapter adapter = viewPager.getAdapter();
        if (!(adapter instanceof CategoryFragmentPagerAdapter)) {
            return;
        }

        CategoryFragmentPagerAdapter pagerAdapter = (CategoryFragmentPagerAdapter) adapter;
        int count = pagerAdapter.getCount();

        // Tabs follow the adapter's page order, so getTabView(i) belongs to tab i. An index with
        // no tab is skipped.
        for (int i = 0; i < count; i++) {
            Tab tab = getTabAt(i);

            if (tab != null) {
                CategoryTabView tabView = pagerAdapter.getTabView(i);
                tabView.setGravity(Gravity.CENTER);
                tab.setCustomView(tabView);

                // A freshly set custom view does not carry the tab's selection, so the view of the
                // tab already selected is marked by hand.
                if (tab.isSelected()) {
                    tabView.setSelected(true);
                }
            }
        }
    }
}
