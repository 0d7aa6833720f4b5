package com.bradalia.chat.features.chatlist.container;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bradalia.chat.widgets.ChatTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the chat list sections (BUYING, SELLING). Each tab shows its title and an unread
 * count through a {@link ChatTabView}.
 */
public class ChatFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<ChatTabView> tabViews = new ArrayList<>();

    public ChatFragmentStatePagerAdapter(@NonNull Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void addFragment(@NonNull Fragment fragment, @NonNull String title) {
        fragments.add(fragment);
        titles.add(title);
        ChatTabView tabView = new ChatTabView(context);
        tabView.setTitle(title);
        tabViews.add(tabView);
        notifyDataSetChanged();
    }

    public ChatTabView getTabView(int position) {
        return tabViews.get(position);
    }

    public void setUnreadCount(int position, int count) {
        if (position >= 0 && position < tabViews.size()) {
            tabViews.get(position).setUnreadCount(count);
        }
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
