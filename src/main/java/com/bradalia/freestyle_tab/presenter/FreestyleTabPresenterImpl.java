/*
 * Loads tab data for a key through the tab API and hands either the response or the error message
 * to the view. It also keeps search filter models in memory, one per key. The request runs on the
 * IO scheduler and reports on the Android main thread. A progress dialog is shown before the
 * request and hidden on result, error or completion. loadData stores its key so that reloadData
 * can reuse it.
 */
package com.bradalia.freestyle_tab.presenter;

import com.bradalia.freestyle_tab.FreestyleTabView;
import com.bradalia.freestyle_tab.models.FreestyleTabResponse;
import com.bradalia.freestyle_tab.models.api.FreestyleTabApi;
import com.bradalia.profile.features.my_profile.closet.models.SearchFilterModel;
import com.bradalia.utils.PreferenceHandler;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FreestyleTabPresenterImpl implements FreestyleTabPresenter {

    FreestyleTabView view;
    FreestyleTabApi api;
    /**
     * Key of the last loadData call; it stays null until then, so calling reloadData before any
     * load requests tabs with a null key.
     */
    String dataKey;
    private final PreferenceHandler preferenceHandler;
    /**
     * Created lazily on the first addSearchFilterModel and null before that.
     */
    Map<String, SearchFilterModel> searchFilterModels;


    public FreestyleTabPresenterImpl(FreestyleTabView view, PreferenceHandler preferenceHandler,
                                 FreestyleTabApi api) {
        this.view = view;
        this.preferenceHandler = preferenceHandler;
        this.api = api;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadData(String dataKey) {
        this.dataKey = dataKey;
        // Shown before subscribing, so each terminal callback below hides it again.
        view.showProgressDialog("Fetching data...");
        api.getTabs(dataKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FreestyleTabResponse>() {
                    @Override
                    public void onCompleted() {
                        view.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgressDialog();
                        // Only the throwable's message reaches the view, and that message may be
                        // null.
                        view.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(FreestyleTabResponse homeFreestyleTabResponse) {
                        // Hidden here as well as in onCompleted, so the dialog goes away as soon
                        // as data arrives.
                        view.hideProgressDialog();
                        view.setupTabs(homeFreestyleTabResponse);
                    }
                });

    }

    @Override
    public void reloadData() {
        loadData(this.dataKey);
    }

    @Override
    public SearchFilterModel getSearchFilterModel(String key) {
        // Returns null when the map was never created, is empty, or has no entry for the key.
        if (searchFilterModels != null && searchFilterModels.size() > 0) {
            return searchFilterModels.get(key);
        }
        return null;
    }

    @Override
    public void addSearchFilterModel(String key, SearchFilterModel model) {
        if (searchFilterModels == null) {
            searchFilterModels = new HashMap<>();
        }
        // A second call with the same key replaces the earlier model.
        searchFilterModels.put(key, model);
    }

}
