/*
 * Shows bought and sold orders as two tabs of a ViewPager, with a toolbar search field and a
 * filter popup that act on whichever tab is selected. The shared field tab_position is set when a
 * tab is selected, and every search, filter, tint and popup step branches on it: 0 means bought
 * and 1 means sold. The fields mMenu, searchView, filterView and drawableMenu are set only in
 * onCreateOptionsMenu, so search, tooltip and tint depend on the options menu having been created.
 * Confirmed cancellations always go to the bought fragment.
 */
package com.bradalia.orders.features.feed;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.pagination.PaginationBaseFragment;
import com.bradalia.orders.features.feed.sections.OrderBoughtFragment;
import com.bradalia.orders.features.feed.sections.OrderSoldFragment;
import com.bradalia.orders.features.feed.sections.TrackingPagerAdapter;
import com.bradalia.search.features.search_page.SearchSuggestionsAdapter;
import com.bradalia.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class OrdersActivity extends BaseActivity implements OrderView {
    /**
     * Index of the selected tab: 0 is bought and 1 is sold. Any other value makes the routing
     * methods do nothing.
     */
    private int tab_position;
    /**
     * Null until onCreateOptionsMenu runs. showMenu checks for this before touching items.
     */
    private Menu mMenu;
    private SearchView searchView;
    private final String TAG = OrdersActivity.class.getSimpleName();
    private OrderBoughtFragment orderBoughtFragment;
    private OrderSoldFragment orderSoldFragment;
    private View filterView;
    private PopupMenu popupMenu;
    /**
     * Drawable of the filter action view, which setFilterColor tints. It stays null until the menu
     * is created, or if the filter item has no action view.
     */
    private Drawable drawableMenu;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        ButterKnife.bind(this);
        // The container starts hidden. Its empty click listener makes it clickable, so when shown
        // it absorbs taps instead of passing them to views underneath.
        fragmentContainer.setVisibility(View.GONE);
        fragmentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        setupToolbar();
        // Matches page 0, the bought fragment added first in setupViewPager.
        tab_position=0;
        setupViewPager(mViewPager);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        Log.d("destroyed", "true");
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        Log.d("on Start", "true");
        super.onStart();
    }

    /**
     * Builds an explicit intent for this activity and tags it with the caller's source through
     * Sources.putSource.
     */
    public static Intent getIntent(@NonNull Context context, @NonNull String source) {
        Intent intent = new Intent(context, OrdersActivity.class);
        return Sources.putSource(intent, source);
    }


    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Track Orders");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow behaves exactly like the back key.
                onBackPressed();
            }
        });
    }

    private void setupViewPager(final ViewPager viewPager) {
        final TrackingPagerAdapter adapter;
        adapter = new TrackingPagerAdapter(getSupportFragmentManager());

        // An existing bought fragment is reused, but a new sold fragment is created on every call.
        if (orderBoughtFragment == null) {
            orderBoughtFragment = new OrderBoughtFragment();
        }
        adapter.addFragment(orderBoughtFragment, "BUY");
        // Only the bought fragment gets the callback that toggles the search and filter toolbar
        // items.
        orderBoughtFragment.setCallBack(new OrderBoughtFragment.ShowMenuItemCallBack() {
            @Override
            public void showMenuItem(boolean showSearch, boolean showFilter) {
                showMenu(showSearch, showFilter);
            }
        });

        orderSoldFragment = new OrderSoldFragment();
        adapter.addFragment(orderSoldFragment, "SELL");
        // The order of addFragment calls fixes the positions, BUY at 0 and SELL at 1, which every
        // tab_position branch relies on.
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // After the index is stored, the search field is refilled with that tab's saved
                // query and the filter icon is re-tinted for that tab's filter state.
                tab_position = tab.getPosition();
                setSearchQuery(tab_position);
                setFilterIcon(tab_position);
                Log.d("Tab position", String.valueOf(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Reselecting a tab scrolls it to the top, but only for a PaginationBaseFragment.
                // The bounds check keeps adapter.getItem from being called with an invalid
                // position.
                int pos = tab.getPosition();
                if (pos < 0 || pos >= adapter.getCount()) {
                    return;
                }

                Fragment fragment = adapter.getItem(pos);
                if (fragment != null && fragment instanceof PaginationBaseFragment) {
                    ((PaginationBaseFragment) fragment).scrollToTop(true);
                }
            }
        });
    }

    private void showMenu(final boolean showSearch, final boolean showFilter) {
        // This is only reached through the bought fragment's callback, but the tint uses the
        // selected tab's filter state.
        setFilterIcon(tab_position);
        // Without a menu yet, only the tint runs; visibility and the tooltip are skipped.
        if (mMenu != null) {
            MenuItem search = mMenu.findItem(R.id.action_search);
            MenuItem filter = mMenu.findItem(R.id.action_filter);
            if (search != null) {
                mMenu.findItem(R.id.action_search).setVisible(showSearch);
            }
            if (filter != null) {
                mMenu.findItem(R.id.action_filter).setVisible(showFilter);
            }
            // Posted 600 ms later on the main thread. It shows the "order_filter" tooltip anchored
            // to filterView inside root, and only when the filter item was made visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showFilter) {
                        showTooltip("order_filter", filterView, root);
                    }
                }
            }, 600L);


        }
    }


    /**
     * Reads the stored query of the tab at tabPosition. A null or empty query clears the field and
     * restores the hint. The false argument only fills in the text, without submitting, so
     * onQueryTextSubmit is not triggered.
     */
    private void setSearchQuery(int tabPosition) {
        String query = null;
        if (tabPosition == 0) {
            if (orderBoughtFragment != null) {
                query = orderBoughtFragment.getSearchQuery();
            }
        } else if (tabPosition == 1) {
            if (orderSoldFragment != null) {
                query = orderSoldFragment.getSearchQuery();
            }
        }
        if (searchView != null) {
            if (!StringUtils.isNullOrEmpty(query)) {
                searchView.setQuery(query, false);
            } else {
                searchView.setQuery("", false);
                searchView.setQueryHint("Search By OrderId, Title, OrderName");

            }

        }

    }

    @Override
    public void onCancelConfirm(String reason,String remarks) {
        // Goes to the bought fragment whatever tab is showing.
        orderBoughtFragment.onCancelConfirm(reason,remarks);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_orders_toolbar_items, menu);
        mMenu = menu;
        // The filter item's action view is used as an ImageView. Its drawable is kept for tinting,
        // the view starts GONE, and tapping it opens the same popup as selecting the menu item.
        filterView = menu.findItem(R.id.action_filter).getActionView();
        if (filterView != null) {
            ImageView filterImageView = (ImageView) filterView;
            filterImageView.setImageResource(R.drawable.ic_filter_white_18dp);
            drawableMenu = filterImageView.getDrawable();
            filterView.setVisibility(View.GONE);
            filterImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterPopUp();
                }
            });

        }

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The searchable configuration is looked up for this activity's own component.
        SearchableInfo info = searchManager.getSearchableInfo(getComponentName());

        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        // Writes a private TextView field through reflection. Any failure is printed and ignored,
        // which leaves the default cursor.
        try {
            // A cursor drawable resource of 0 makes the cursor follow the text colour
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchEditText, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchEditText.setTextColor(ContextCompat.getColor(this, R.color.white));
        searchView.setSearchableInfo(info);
        searchView.setQueryHint("Search By OrderId, Title, OrderName");
        // Applies a negative left padding derived from -16 through pxToDp.
        searchView.setPadding(SearchSuggestionsAdapter.pxToDp(-16), 0, 0, 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {


            case R.id.action_search:
                // The submit listener is installed only here, so searches submitted before the
                // search item is first selected do not reach setQuery.
                searchViewOnClicked();
                return true;

            case R.id.action_filter:

                showFilterPopUp();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void searchViewOnClicked() {
        // Replaces any earlier listener on each tap. A submit passes the text to the current tab's
        // fragment. Returning false then lets SearchView perform its default action as well.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                setQuery(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

    }


    private void showFilterPopUp() {
        // A new popup is built on every call, anchored to filterView. Its items are the static
        // filter menu plus entries from the current tab's filter map.
        ContextThemeWrapper ctw = new ContextThemeWrapper(getBaseContext(), R.style.MyPopupMenu);
        popupMenu = new PopupMenu(ctw, filterView);

        popupMenu.getMenuInflater().inflate(R.menu.menu_orders_filter, popupMenu.getMenu());
        setPopupMenuTitle(popupMenu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The click handler flips the check mark itself. The item title is the key that is
                // sent to the current tab's fragment together with the new checked state.
                item.setChecked(!item.isChecked());
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                item.setActionView(new View(getBaseContext()));
                String state = item.getTitle().toString();
                boolean isChecked = item.isChecked();
                passFilterParam(state, isChecked);
                return false;
            }
        });

        popupMenu.show();
    }


    private void passFilterParam(String state, boolean isChecked) {
        // Filter toggles are routed by tab_position, the same way as search queries.
        if (tab_position == 0) {
            orderBoughtFragment.boughtOrdersSearchParams(state, isChecked);
        } else if (tab_position == 1) {
            Log.d("its sold", "false");
            orderSoldFragment.soldOrdersSearchParams(state, isChecked);
        }
    }

    private void setQuery(String query) {
        if (tab_position == 0)
            orderBoughtFragment.setSearchQuery(query);
        else if (tab_position == 1) {
            orderSoldFragment.setSearchQuery(query);
        }

    }


    /**
     * The parameter shadows the field of the same name. Both fragment fields are dereferenced
     * without null checks, so both fragments must exist.
     */
    private void setFilterIcon(int tab_position) {
        boolean filterSelected = false;
        if (tab_position == 0) {
            filterSelected = orderBoughtFragment.isFilterSelected();
        } else if (tab_position == 1) {
            filterSelected = orderSoldFragment.isFilterSelected();
        }
        setFilterColor(filterSelected);
    }

    private void setFilterColor(boolean isFilterSelected) {
        if (isFilterSelected) {
            if (drawableMenu != null) {
                // Calling mutate() first keeps the tint from changing other users of the same
                // drawable. SRC_ATOP recolours the icon and keeps its shape: the active colour is
                // used when a filter is selected, white otherwise.
                drawableMenu.mutate();
                drawableMenu.setColorFilter(getResources().getColor(R.color.filter_category_active_color),
                        PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            if (drawableMenu != null) {
                drawableMenu.mutate();
                drawableMenu.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    private void setPopupMenuTitle(PopupMenu menu) {
        Menu filterMenu = menu.getMenu();
        HashMap<String, Boolean> params = null;
        if (tab_position == 0) {
            params = orderBoughtFragment.getFilterParam();
        } else if (tab_position == 1) {
            params = orderSoldFragment.getFilterParam();
        }
        if (params != null && !params.isEmpty()) {
            // Item ids start at 100 and increase by one per entry. For example, a map of two
            // entries gives ids 100 and 101, each checkable and checked according to its map
            // value. findItem(i - 1) fetches the item just added. Item order follows HashMap
            // iteration order, which is unspecified.
            int i = 100;
            for (Map.Entry<String, Boolean> entry : params.entrySet()) {
                MenuItem menuItem = filterMenu.add(R.id.group_id, i++, 0, entry.getKey());
                menuItem.setCheckable(true);
                filterMenu.findItem(i - 1).setChecked(entry.getValue());
            }
        }
    }
}
