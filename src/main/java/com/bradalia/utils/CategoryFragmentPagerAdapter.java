package com.bradalia.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.bradalia.base.BasicFragmentStatePagerAdapter;
import com.bradalia.views.widgets.CategoryTabView;

/**
 * Pager adapter whose tabs are CategoryTabViews showing the page titles (CategoryTabLayout puts
 * them on its tabs).
 */
public class CategoryFragmentPagerAdapter extends BasicFragmentStatePagerAdapter {

    private final Context context;

    public CategoryFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public CategoryTabView getTabView(int position) {
        CategoryTabView tabView = new CategoryTabView(context);
        tabView.setText(getPageTitle(position));
        return tabView;
    }
}
