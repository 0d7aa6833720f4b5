/*
 * A TabLayout that first runs the standard ViewPager setup and then replaces each tab's view with
 * the NotificationTabView held by a NotificationActionStatePagerAdapter. This lets the tabs show
 * unread-count badges that the adapter can update later. Any other adapter type keeps the default
 * tabs.
 */
package com.bradalia.notifications;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;

import com.bradalia.notifications.features.notification_page.NotificationActionStatePagerAdapter;
import com.bradalia.notifications.features.notification_page.NotificationTabView;

public class NotificationTabLayout extends TabLayout {

    public NotificationTabLayout(Context context) {
        super(context);
    }

    public NotificationTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);

        PagerAdapter pagerAdapter = viewPager.getAdapter();
        // With no adapter, or an adapter of another type, the tabs built by super are kept
        // unchanged.
        if (pagerAdapter == null || !(pagerAdapter instanceof NotificationActionStatePagerAdapter)) {
            return;
        }
        NotificationActionStatePagerAdapter adapter = (NotificationActionStatePagerAdapter) pagerAdapter;
        int size = adapter.getCount();
        // Walks positions 0 to count minus 1. A position for which getTabAt returns null is
        // skipped, and that tab keeps its default view.
        for (int i = 0; i<size; i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                NotificationTabView tabView = adapter.getTabView(i);
                tabView.setGravity(Gravity.CENTER);
                tab.setCustomView(tabView);
                // Copies the tab's current selection onto the new view, so the tab selected at
                // setup time renders as selected.
                if (tab.isSelected()) {
                    tabView.setSelected(true);
                }
            }
        }

    }
}
