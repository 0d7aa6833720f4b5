/*
 * Pages over a list of prebuilt fragments and a parallel list of titles. addFragment appends to
 * both lists, so one position names the same page in each, and getItem returns the stored instance
 * instead of creating a new one.
 */
package com.bradalia.looks.features.my_looks.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyLooksFragmentPagerAdapter extends FragmentStatePagerAdapter{
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    public MyLooksFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Pages added after the adapter is attached appear only after notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment, String title){
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
