/*
 * Shows one SimpleFilterSection as a checkable list in a RecyclerView, with a search box when the
 * section's parameter is categories or brands. The section arrives through setSection and the
 * adapter is built in onViewCreated. loadData runs from both places but fills the adapter only
 * once both exist. Check changes in the list go to the section's id-based select and deselect
 * methods, and typing in the search box filters the adapter.
 */
package com.bradalia.search.features.filter.sections;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.R;
import com.bradalia.search.features.filter.FilterContract;
import com.bradalia.search.features.filter.FilterItem;

import java.util.List;

public class SimpleFilterSectionFragment extends Fragment implements FilterContract.SectionView<FilterItem> {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.error_view)
    TextView errorView;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;

    private SimpleFilterItemAdapter adapter;

    private SimpleFilterSection section;

    public static SimpleFilterSectionFragment newInstance() {
        SimpleFilterSectionFragment fragment = new SimpleFilterSectionFragment();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Slide transitions need API 21, so older devices get the default transition.
            fragment.setEnterTransition(new Slide(Gravity.BOTTOM));
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_category_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SimpleFilterItemAdapter(getContext());
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        // Reads section directly, so setSection must have been called before the view is created.
        if (section.getParameter().equalsIgnoreCase("categories") || section.getParameter().equalsIgnoreCase("brands")) {
            setupSearchView();
        } else {
            // For other parameters the search box and its surrounding layout are hidden entirely.
            searchView.setIconified(true);
            searchView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
        }

        adapter.setCallback(new FilterViewHolder.ClickCallback() {
            @Override
            public void onItemChecked(int position, boolean checked) {
                List<FilterItem> items = section.getFilters();
                // Bounds are checked against the section's full list, while the id is read from
                // the adapter's current items, which may be a search-filtered subset.
                if (position < 0 || items == null || position >= items.size()) {
                    return;
                }

                if (checked) {
                    // Selecting by id rather than by position picks the right item even when the
                    // shown list is filtered.
                    section.selectItem(adapter.getCurrentItems().get(position).getId());
                } else {
                    section.deselectItem(adapter.getCurrentItems().get(position).getId());
                }
            }
        });

        loadData();
    }

    private void setupSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke re-filters the list; returning false leaves any default handling
                // to the SearchView.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes a later setSection skip loading until the view is created
        // again.
        adapter = null;
    }

    private void loadData() {

        if (section != null && adapter != null) {
            adapter.setData(section.getFilters());
            adapter.putSearchModeOn();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSection(@NonNull FilterContract.FilterSection section) {
        // The cast throws ClassCastException for any other FilterSection implementation.
        this.section = (SimpleFilterSection) section;
        loadData();
    }


    @OnClick(R.id.search_layout)
    public void searchOn() {
        // Tapping the surrounding layout expands the search view for typing.
        searchView.setIconified(false);
    }
}
