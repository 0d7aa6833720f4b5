/*
 * Loads one page of comment feedback per call from ProfileApi and turns the JSON reply into a
 * CommentFeed2 for the shared pagination base, which decides page numbers and refresh. attachView
 * has to run first, because createDataObservable reads apiUrl on every page request.
 */
package com.bradalia.profile.features.about_page.presenters;

import android.support.annotation.Nullable;

import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.about_page.views.ViewAllSectionView;
import com.bradalia.profile.models.CommentFeed2;
import com.bradalia.profile.models.api.ProfileApi;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ViewAllPresenterImpl extends PaginationBasePresenter2Impl<CommentFeed2, ViewAllSectionView> implements
        ViewAllFragmentPresenter {

    private ProfileApi profileApi;
    private NetworkUtils networkUtils;
    private RxSchedulersHook rxSchedulersHook;
    private ViewAllSectionView viewAllSectionView;
    /**
     * Null until attachView runs, and passed unchanged to getFeedBackDetails.
     */
    private String apiUrl;

    public ViewAllPresenterImpl(ProfileApi profileApi, NetworkUtils networkUtils, RxSchedulersHook rxSchedulersHook, ViewAllSectionView view) {
        super(view, rxSchedulersHook, networkUtils);

        this.profileApi = profileApi;
        this.networkUtils = networkUtils;
        this.rxSchedulersHook = rxSchedulersHook;
        this.viewAllSectionView = view;
    }

    @Override
    public void attachView(String url) {
        this.apiUrl = url;
    }

    @Nullable
    @Override
    protected Observable<CommentFeed2> createDataObservable(int pageNumber, final boolean onRefresh) {

        // One model instance per call, filled by parseJSON for each JSON object the API stream
        // emits.
        final CommentFeed2 commentFeed = new CommentFeed2();
        // The page number goes out as its decimal string, so page 3 is sent as "3".
        return profileApi.getFeedBackDetails(apiUrl ,String.valueOf(pageNumber),"24")
                .flatMap(new Func1<JSONObject, Observable<CommentFeed2>>() {
                    @Override
                    public Observable<CommentFeed2> call(JSONObject jsonObject) {
                        try {
                            commentFeed.parseJSON(jsonObject);
                            return Observable.just(commentFeed);
                        } catch (JSONException e) {
                            // A parse failure becomes an error event wrapping the JSONException in
                            // ELAPIThrowable with ERROR_JSON, so subscribers get it in onError
                            // instead of an exception escaping flatMap.
                            return Observable.error(new ELAPIThrowable(e.getMessage(),
                                    ELAPIThrowable.ERROR_JSON, e));
                        }
                    }
                });
    }

}
