/*
 * Serves a pair of SalesSectionViewPagerFragment pages to a ViewPager. Fragments and tab titles
 * are kept in two parallel lists filled by addFragment, so index i of one list matches index i of
 * the other.
 */
package com.bradalia.profile.features.about_page.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SalesSectionFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    ArrayList<String> pageTitles;

    ArrayList<SalesSectionViewPagerFragment> fragments;


    public SalesSectionFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
        pageTitles = new ArrayList<>();
        fragments = new ArrayList<>();
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(SalesSectionViewPagerFragment fragment, String title){
        fragments.add(fragment);
        pageTitles.add(title);
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }

    /**
     * getCount always reports two pages, so addFragment must be called at least twice before the
     * pager asks for items or titles, or the list lookups throw IndexOutOfBoundsException.
     */
    @Override
    public int getCount() {
        return 2;
    }
}
