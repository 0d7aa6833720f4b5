/*
 * A TabLayout that runs the standard ViewPager setup and then replaces each tab's content with a
 * ChatTabView supplied by ChatFragmentStatePagerAdapter. With any other adapter, or none, it
 * behaves just like TabLayout.
 */
package com.bradalia.chat.features.chatlist.container;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;

import com.bradalia.chat.widgets.ChatTabView;

public class ChatTabLayout extends TabLayout {
    public ChatTabLayout(Context context) {
        super(context);
    }

    public ChatTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        // The standard setup runs first so the tabs exist before getTabAt is called.
        super.setupWithViewPager(viewPager);
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        // instanceof is already false for null, so both cases return without changing the tabs.
        if (pagerAdapter == null || !(pagerAdapter instanceof ChatFragmentStatePagerAdapter)) {
            return;
        }

        ChatFragmentStatePagerAdapter adapter = (ChatFragmentStatePagerAdapter) pagerAdapter;
        int tabCount = adapter.getCount();
        // A position with no tab is skipped; otherwise the adapter's view for that index becomes
        // the tab's centered custom view.
        for (int i=0; i<tabCount; i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                ChatTabView chatTabView = adapter.getTabView(i);
                chatTabView.setGravity(Gravity.CENTER);
                tab.setCustomView(chatTabView);

                // The tab selected at setup time passes its selected state on to its new custom
                // view.
                if (tab.isSelected()) {
                    chatTabView.setSelected(true);
                }
            }
        }
    }
}
