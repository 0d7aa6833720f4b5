package com.bradalia.models.providers.search;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;
import android.support.annotation.NonNull;

import com.bradalia.R;
import com.bradalia.search.models.SearchSuggestionItem;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * Builds the local suggestion rows: recent searches read back from RecentSearchesContentProvider
 * (types 1 and 3), the categories row (2), recently viewed and liked products (5, 6) and the
 * trending searches of R.array.search_trendings (7). Each section of the empty-query list starts
 * with a header row (type 0).
 */
public class SearchSuggestionProviderImpl implements SearchSuggestionsProvider {

    /**
     * Recent searches shown, newest first; two share a grid row.
     */
    private static final int RECENT_SEARCH_LIMIT = 6;

    private Context context;

    public SearchSuggestionProviderImpl(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Observable<List<SearchSuggestionItem>> getSuggestedItems(final String query, final boolean showRecentSearches,
                                                                   final boolean showCategories, final boolean showUserBehavior,
                                                                   final boolean showTrendings) {
        // The provider is read on each subscription, on the subscriber's scheduler.
        return Observable.defer(new Func0<Observable<List<SearchSuggestionItem>>>() {
            @Override
            public Observable<List<SearchSuggestionItem>> call() {
                List<SearchSuggestionItem> items = new ArrayList<>();
                boolean hasQuery = !StringUtils.isNullOrEmpty(query);

                if (showRecentSearches) {
                    List<SearchSuggestionItem> recent = getRecentSearches(hasQuery ? query : null);
                    if (!recent.isEmpty()) {
                        items.add(getHeader(R.string.search_suggestions_recent_header));
                        items.addAll(recent);
                    }
                }

                if (hasQuery) {
                    return Observable.just(items);
                }

                if (showUserBehavior) {
                    items.add(getHeader(R.string.search_suggestions_your_activity_header));
                    items.add(new SearchSuggestionItem(SearchSuggestionItem.TYPE_RECENT_PRODUCTS, "recent_products",
                            context.getString(R.string.search_suggestions_recent_products),
                            R.drawable.ic_history_grey_600_24dp));
                    items.add(new SearchSuggestionItem(SearchSuggestionItem.TYPE_LIKED_PRODUCTS, "liked_products",
                            context.getString(R.string.search_suggestions_liked_products),
                            R.drawable.ic_favorite_border_grey_600_24dp));
                }

                if (showCategories) {
                    items.add(new SearchSuggestionItem(SearchSuggestionItem.TYPE_SUGGESTED_CATEGORY, "categories",
                            context.getString(R.string.search_suggestions_categories),
                            R.drawable.ic_view_list_grey_600_24dp));
                }

                if (showTrendings) {
                    String[] trendings = context.getResources().getStringArray(R.array.search_trendings);
                    if (trendings.length > 0) {
                        items.add(getHeader(R.string.search_suggestions_trending_header));
                        for (String trending : trendings) {
                            items.add(new SearchSuggestionItem(SearchSuggestionItem.TYPE_TRENDING_PRODUCTS, trending,
                                    trending, R.drawable.ic_trending_up_grey_600_24dp));
                        }
                    }
                }

                return Observable.just(items);
            }
        });
    }

    private SearchSuggestionItem getHeader(int titleRes) {
        return new SearchSuggestionItem(SearchSuggestionItem.TYPE_HEADER, null, context.getString(titleRes), -1);
    }

    /**
     * Newest first, at most RECENT_SEARCH_LIMIT. A filter keeps the searches that contain it.
     */
    @NonNull
    private List<SearchSuggestionItem> getRecentSearches(String filter) {
        List<SearchSuggestionItem> list = new ArrayList<>();
        Uri uri = Uri.parse("content://" + context.getString(R.string.search_provider) + "/suggestions");

        String selection = null;
        String[] selectionArgs = null;
        if (filter != null) {
            selection = "display1 LIKE ?";
            selectionArgs = new String[]{"%" + filter + "%"};
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_id", "display1", "display2"},
                    selection, selectionArgs, "date DESC");
            while (cursor != null && cursor.moveToNext() && list.size() < RECENT_SEARCH_LIMIT) {
                String title = cursor.getString(1);
                String queryType = cursor.getString(2);
                if (StringUtils.isNullOrEmpty(title)) {
                    continue;
                }

                // Rows saved without a kind are plain searches.
                if (!SearchSuggestionItem.USER_QUERY.equals(queryType)) {
                    queryType = SearchSuggestionItem.SEARCH_QUERY;
                }
                list.add(new SearchSuggestionItem(String.valueOf(cursor.getLong(0)), title, queryType));
            }
        } catch (RuntimeException e) {
            // No provider or no table yet: no recent searches.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Deletes every recent search saved under R.string.search_provider.
     */
    public void deleteSearchHistory() {
        new SearchRecentSuggestions(context, context.getString(R.string.search_provider),
                RecentSearchesContentProvider.MODE).clearHistory();
    }
}
