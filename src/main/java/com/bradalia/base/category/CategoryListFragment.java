/*
 * Shows one level of the category tree, the subcategories of the parcelable item passed through
 * newInstance, as a vertical RecyclerView. A row click maps the adapter position back to that
 * item's subcategory list and reports it to the host activity through CategoryListActivityView.
 * The link to the host is set in onAttach and dropped in onDetach.
 */
package com.bradalia.base.category;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class CategoryListFragment extends Fragment {

    /**
     * The host is held weakly and set only if it implements CategoryListActivityView; if it does
     * not, clicks are silently ignored.
     */
    private WeakReference<CategoryListActivityView> mActivityView;

    private final static String EXTRA_ITEM = "item";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CategoryListActivityView) {
            mActivityView = new WeakReference<CategoryListActivityView>((CategoryListActivityView)context);
        }
    }

    /**
     * The item travels in the arguments Bundle, so the fragment can be recreated with the same
     * level after a configuration change.
     */
    public static CategoryListFragment newInstance(@NonNull CategoryItem categoryItem) {
        Bundle arg = new Bundle();
        arg.putParcelable(EXTRA_ITEM, categoryItem);

        CategoryListFragment fragment = new CategoryListFragment();
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView categoryList = new RecyclerView(getContext());
        categoryList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        categoryList.setLayoutManager(new LinearLayoutManager(getContext()));

        final CategoryItem categoryItem = getArguments().getParcelable(EXTRA_ITEM);
        CategoryAdapter adapter = new CategoryAdapter(getContext(), categoryItem);

        categoryList.setAdapter(adapter);
        adapter.setCallback(new CategoryAdapter.ClickCallback() {
            @Override
            public void onItemClicked(int position) {
                // The position indexes the subcategories of the item unparcelled from the
                // arguments, so the adapter must list rows in that same order.
                CategoryItem selectedItem = categoryItem.getSubCategories().get(position);

                if (mActivityView != null && mActivityView.get() != null) {
                    mActivityView.get().onCategorySelected(selectedItem);
                }
            }
        });

        return categoryList;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing here stops clicks delivered after detach from reaching the activity.
        if (mActivityView != null) {
            mActivityView.clear();
            mActivityView = null;
        }
    }
}
