/*
 * Shows search suggestions in a two-column RecyclerView and passes input and taps between the
 * hosting activity and a presenter. The host supplies a SuggestionApi, a type-ahead URL and a
 * people flag through newInstance. These are stored in static fields, which onCreate then hands to
 * the presenter. Queries come in through onQueryChanged, the presenter pushes whole lists back
 * through setData, and a tapped item goes up through sendSuggestionToParent to the activity held
 * weakly since onAttach.
 */
package com.bradalia.search.features.search_page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.search.features.search_page.presenters.SearchSuggestionPresenter;
import com.bradalia.search.features.search_page.presenters.SearchSuggestionPresenterImpl;
import com.bradalia.search.models.SearchSuggestionItem;
import com.bradalia.search.models.api.SuggestionApi;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchSuggestionsFragment extends Fragment implements SearchSuggestionsView {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private SearchSuggestionsAdapter mAdapter;
    private SearchSuggestionPresenter mPresenter;
    /**
     * Static, so the latest newInstance call supplies the API to every instance created after it;
     * it must be set before onCreate builds the presenter.
     */
    public static SuggestionApi suggestionApi;

    private static String typeAheadUrl;

    private WeakReference<SearchSuggestionActivityView> mActivityView;

    /**
     * Handed to the adapter together with each list in setData.
     */
    private static boolean searchInPeople;

    /**
     * The arguments are not put in a Bundle; they overwrite the static fields, and a bare fragment
     * is returned.
     */
    public static SearchSuggestionsFragment newInstance(SuggestionApi suggestionApi, String typeAhead,
                                                        boolean searchInPeople) {
        SearchSuggestionsFragment.suggestionApi = suggestionApi;
        typeAheadUrl = typeAhead;
        SearchSuggestionsFragment.searchInPeople = searchInPeople;

        return new SearchSuggestionsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement SearchSuggestionActivityView leaves mActivityView null,
        // so selections are dropped in sendSuggestionToParent.
        if (context instanceof SearchSuggestionActivityView) {
            mActivityView = new WeakReference<>((SearchSuggestionActivityView) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here, before any view exists, because the presenter's constructor calls
        // provideContext and creates its Handler; onQueryChanged calls that come before this are
        // ignored by the null check.
        mPresenter = new SearchSuggestionPresenterImpl(this,
                suggestionApi, typeAheadUrl);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_suggestions_fragment,
                container, false);

        ButterKnife.bind(this, view);

        mAdapter = new SearchSuggestionsAdapter(getContext());
        // Stable ids let RecyclerView keep item views matched across notifyDataSetChanged, so the
        // adapter has to return real ids from getItemId.
        mAdapter.setHasStableIds(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter reads its show flags from the fragment arguments; a null bundle keeps
        // every flag at true.
        mPresenter.attachView(getArguments());

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Each row asks the adapter how many of the two columns it spans.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);


        // Taps are forwarded by adapter position, and the presenter looks that index up in its own
        // list.
        mAdapter.setCallback(new SearchSuggestionsAdapter.SearchSuggestionCallback() {
            @Override
            public void onSearchItemClicked(int position) {
                if (mPresenter != null) {
                    mPresenter.onSearchSuggestionItemClicked(position);
                }
            }
        });
        // With an empty query the presenter loads only the fixed suggestions, after its 300 ms
        // delay.
        mPresenter.loadData("");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (mActivityView != null) {
            // Once cleared, later sendSuggestionToParent calls skip the detached activity.
            mActivityView.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void setData(List<SearchSuggestionItem> data) {
        // Null until onCreateView has run, so results that arrive earlier are dropped.
        if (mAdapter != null) {

            mAdapter.setItems(data, searchInPeople);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onQueryChanged(String query) {
        if (mPresenter != null) {
            mPresenter.loadData(query);
        }
    }

    @Override
    public void sendSuggestionToParent(SearchSuggestionItem item) {
        if (mActivityView != null && mActivityView.get() != null) {
            mActivityView.get().onSearchSuggestionSelected(item);
        }
    }

    @Override
    public Context provideContext() {
        return getContext();
    }
}
