/*
 * Builds the suggestion list for a typed query from a remote type-ahead call plus locally provided
 * items. loadData delays each call through a Handler, and getData then empties the shared mData
 * list and starts the remote request. When that request answers, fixedSearch appends the
 * provider's items; for an empty query only the provider is asked. Each change to mData is pushed
 * whole to the view, and taps are looked up by index in that same list. The show flags set in
 * attachView are passed to the provider.
 */
package com.bradalia.search.features.search_page.presenters;

import android.os.Bundle;
import android.os.Handler;

import com.bradalia.R;
import com.bradalia.models.providers.search.SearchSuggestionProviderImpl;
import com.bradalia.models.providers.search.SearchSuggestionsProvider;
import com.bradalia.search.features.search_page.SearchSuggestionsView;
import com.bradalia.search.models.SearchSuggestionItem;
import com.bradalia.search.models.api.SuggestionApi;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchSuggestionPresenterImpl implements SearchSuggestionPresenter {
    private List<SearchSuggestionItem> mData;
    private SearchSuggestionsView mSearchSuggestionView;

    private SearchSuggestionsProvider mProvider;

    private boolean isDataLoaded = false;

    /**
     * Created in the constructor, so it posts to the looper of the thread that built the
     * presenter; the fragment builds it in onCreate, on the main thread.
     */
    private Handler handler;
    private String mQuery;

    private boolean showCategories = true;
    private boolean showUserBehavior = true;
    private boolean showRecentSearches = true;
    private boolean showTrendings = true;

    private final boolean useMockData = false;
    private SuggestionApi suggestionApi;
    private String typeAheadUrl;
    private CompositeSubscription _subscriptions = new CompositeSubscription();

    public SearchSuggestionPresenterImpl(SearchSuggestionsView searchSuggestionView,
                                         SuggestionApi suggestionApi, String typeAhead) {
        this.mSearchSuggestionView = searchSuggestionView;
        this.suggestionApi = suggestionApi;

        mProvider = new SearchSuggestionProviderImpl(searchSuggestionView.provideContext());
        this.typeAheadUrl = typeAhead;

        mData = new ArrayList<>();

        handler = new Handler();
    }

    @Override
    public void loadData(String query) {
        // Stored in a field instead of posted with the runnable, so the runnable reads whatever
        // query was set last; typing "a" and then "ab" within 300 ms fetches only "ab".
        this.mQuery = query;
        // debounce: only the last query within 300 ms is fetched
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 300);
    }


    private void getData(final String query){
        // Clears the list on screen before results arrive, and drops the replies still pending
        // for an earlier query, so stale suggestions are not shown for the new query.
        _subscriptions.clear();
        mData.clear();

        mSearchSuggestionView.setData(mData);

        if(!StringUtils.isNullOrEmpty(query)){
            _subscriptions.add(suggestionApi.searchSuggestion(0,4,null,
                    null,null,null,query,null, null,
                    false, null, typeAheadUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<SearchSuggestionItem>>() {
                        @Override
                        public void call(List<SearchSuggestionItem> searchSuggestionItems) {
                            if(searchSuggestionItems != null) {
                                mData.addAll(searchSuggestionItems);
                                mSearchSuggestionView.setData(mData);
                                // Provider items are requested only after the remote reply, so
                                // they come after the remote results; if the reply is null or an
                                // error, none are fetched for this query.
                                fixedSearch(query);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }));
            // The people header is added at once, so it shows first, and the remote results
            // delivered later on the main thread are appended after it; the query is non-empty
            // here, so the header is never null.
            mData.add(getPeopleQueryTitle(query));
            mSearchSuggestionView.setData(mData);
        }else {
            fixedSearch(query);
        }
    }

    @Override
    public void onSearchSuggestionItemClicked(int position) {
        // A position outside mData, for example one tapped just before getData cleared the list,
        // is ignored.
        if(position < 0 || mData == null || position >= mData.size()){
            return;
        }

        mSearchSuggestionView.sendSuggestionToParent(mData.get(position));
    }

    @Override
    public void saveInstance(Bundle outstate) {

    }

    @Override
    public void restoreInstance(Bundle inState) {

    }

    @Override
    public void attachView(Bundle arguments) {
        // A flag missing from the bundle, or a null bundle, leaves the default of true.
        if (arguments != null) {
            showRecentSearches = arguments.getBoolean(SearchSuggestionsView.EXTRA_SHOW_RECENT_SEARCHES, true);
            showCategories = arguments.getBoolean(SearchSuggestionsView.EXTRA_SHOW_CATEGORIES, true);
            showUserBehavior = arguments.getBoolean(SearchSuggestionsView.EXTRA_SHOW_USER_BEHAVIOR, true);
            showTrendings = arguments.getBoolean(SearchSuggestionsView.EXTRA_SHOW_TRENDINGS, true);
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void detachView() {

    }

    /**
     * Works on the io scheduler and delivers on the main thread, appending to mData as it stands
     * then. The subscription joins _subscriptions, so the next getData cancels it.
     */
    public void fixedSearch(String query){
        _subscriptions.add(mProvider.getSuggestedItems(query, showRecentSearches, showCategories,
                showUserBehavior, showTrendings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SearchSuggestionItem>>() {
                    @Override
                    public void call(List<SearchSuggestionItem> searchSuggestionItems) {
                        mData.addAll(searchSuggestionItems);
                        mSearchSuggestionView.setData(mData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Returns null only for a null or empty query, and getData calls it only with non-empty ones;
     * the header carries the query text and the people icon.
     */
    private SearchSuggestionItem getPeopleQueryTitle(String query){
        if(query == null || query.isEmpty())
        return null;

        return new SearchSuggestionItem(SearchSuggestionItem.TYPE_USER_QUERY_HEADER,
                "search_people", query, R.drawable.ic_people_grey_600_24dp);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getData(mQuery);
        }
    };
}
