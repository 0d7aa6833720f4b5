/*
 * A fragment pager adapter that keeps one NotificationTabView per added fragment, in insertion
 * order. As a result, position i maps to tab view i, and unread counts set through this adapter
 * appear on the views that NotificationTabLayout installs.
 */
package com.bradalia.notifications.features.notification_page;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.bradalia.base.BasicFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotificationActionStatePagerAdapter extends BasicFragmentStatePagerAdapter {

    private Context mContext;
    private List<NotificationTabView> mTabViews;

    public NotificationActionStatePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
        mTabViews = new ArrayList<>();
    }

    @Override
    public void addFragment(Fragment fragment, String title) {
        super.addFragment(fragment, title);
        // Adding exactly one view per fragment keeps mTabViews indices aligned with fragment
        // positions.
        mTabViews.add(getNewTabView(title));
    }

    private NotificationTabView getNewTabView(String title) {
        NotificationTabView tabView = new NotificationTabView(mContext);
        tabView.setText(title);
        // A count of 0 hides the badge until a real count is set.
        tabView.setUnreadCount(0);
        return tabView;
    }

    public NotificationTabView getTabView(int position) {

        return mTabViews.get(position);
    }

    public void setUnreadCount(int index, int unreadCount) {
        // An index past the end is ignored. A negative index is not checked here, so get throws
        // for it.
        if (index >= mTabViews.size())
            return;
        NotificationTabView tabView = getTabView(index);
        tabView.setUnreadCount(unreadCount);
    }

}
