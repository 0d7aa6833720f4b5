/*
 * Sends like requests through LikeApi and reports the outcome to the LikeView. The request runs on
 * the RxJava io scheduler and the result is delivered on the Android main thread, so the view
 * callbacks can touch the UI. The lifecycle methods inherited from BasePresenter have empty
 * bodies.
 */
package com.bradalia.views.widgets.like_component.presenters;

import android.os.Bundle;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.views.widgets.like_component.LikeApi;
import com.bradalia.views.widgets.like_component.LikeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LikePresenterImpl implements LikePresenter {

    private LikeView likeView;
    private NetworkUtils networkUtils;

    private LikeApi likeApi;

    public LikePresenterImpl(LikeView likeView, NetworkUtils networkUtils, LikeApi likeApi) {
        this.likeView = likeView;
        this.networkUtils = networkUtils;
        this.likeApi = likeApi;
    }

    /**
     * Each call makes a new subscription and does not keep it, so nothing here can cancel it.
     * Every emitted value triggers onLikeSuccess without its Boolean being inspected, and any
     * error triggers onLikeFailure.
     */
    @Override
    public void likeEntity(String entityId, String entityType, boolean like) {
        likeApi.likeEntity(entityId, entityType, like)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        likeView.onLikeFailure();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        likeView.onLikeSuccess();
                    }
                });
    }

    @Override
    public void attachView(Bundle savedState) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void saveInstance(Bundle outstate) {

    }

    @Override
    public void restoreInstance(Bundle savedInstance) {

    }
}
