/*
 * Shows one feed page of the user's looks on top of HomeTabFeedFragment. newInstance puts a
 * HomeTab and the source into the fragment arguments, and createAdapter installs a MyLooksAdapter
 * that loads images through Glide. The empty state, the retry hook and the material retry button
 * all open ChooseTemplateActivity so the user can create a look. Any activity result that comes
 * back makes the presenter reload the list.
 */
package com.bradalia.looks.features.my_looks;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.home.features.home_page.sections.HomeTabFeedFragment;
import com.bradalia.home.models.HomeTab;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.looks.features.choose_template.ChooseTemplateActivity;
import com.bradalia.looks.features.my_looks.adapter.MyLooksAdapter;

public class MyLookFragment extends HomeTabFeedFragment{

    @BindView(R.id.retry_button) Button retryButton;
    @BindView(R.id.retry_button_new) MaterialButton retryButtonNew;

    @Override
    protected FooterLoaderAdapter createAdapter() {
        // Assigns the inherited imageProvider and feedAdapter fields as well as returning the
        // adapter; the width passed in is the full display width in pixels from the system display
        // metrics, not the fragment's own width.
        imageProvider = new GlideImageProvider(this);
        feedAdapter = new MyLooksAdapter(getContext(), imageProvider, Resources.getSystem().getDisplayMetrics().widthPixels);
        feedAdapter.setCallback(new AdapterCallback());
        return feedAdapter;
    }

    @Override
    public void navigateToPost(PostItem2 postItem2, @NonNull String source, @Nullable String subSource) {

    }

    /**
     * Stores the tab under the key "tab", and the source and optional subSource through
     * Sources.putSource; the fragment keeps this argument bundle when it is recreated.
     */
    public static MyLookFragment newInstance(@NonNull HomeTab homeTab, @NonNull String source, @Nullable String subSource) {
        MyLookFragment fragment = new MyLookFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("tab", homeTab);
        Sources.putSource(bundle, source, subSource);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The material retry button is used here to start the template chooser, the same screen
        // onRetry opens.
        retryButtonNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ChooseTemplateActivity.getIntent(getActivity());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void showEmpty() {
        // An empty list is shown as an error state whose button offers to create a new look; the
        // call goes through the override below, so the plain retry button is hidden.
        showError(R.string.empty_looks_title, R.string.bradalia_empty_layout_button /*create new btn*/);
    }

    @Override
    protected void onRetry() {
        startActivity(ChooseTemplateActivity.getIntent(getActivity()));
    }

    @Override
    public void showError(int errorRes, int buttonRes){
        super.showError(errorRes, buttonRes);
        // Runs after the base class shows the error, so the plain retry button ends up hidden
        // while retryButtonNew stays as the base class left it.
        retryButton.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.my_look_fragment;
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        // Reloads on every result, whatever the request or result code, so returning from the
        // template flow refreshes the list; MyLooksActivity forwards its own results here for the
        // page currently shown.
        presenter.reloadData();
    }

}
