/*
 * Fragment pager adapter whose pages and tab titles come from two parallel lists filled by
 * addFragment. getItem and getPageTitle index those lists by position.
 */
package com.bradalia.profile.features.about_page;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bradalia.profile.features.about_page.views.ViewAllFragment;

import java.util.ArrayList;

public class ViewAllViewPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    ArrayList<ViewAllFragment> fragments;
    ArrayList<String> titles;

    public ViewAllViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void addFragment(ViewAllFragment fragment, String title){
        // The fragment and its title are appended together so both lists share indices.
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        // The pager is told there are two pages, so positions 0 and 1 are read and both lists need
        // at least two entries by then.
        return 2;
    }
}
