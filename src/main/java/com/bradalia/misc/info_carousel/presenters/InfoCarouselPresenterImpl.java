/*
 * Presenter that loads a carousel feed, either from a time-limited cache or over the network, and
 * pushes its items to the view. attachView must run before loadData, because it sets the URL, the
 * cache flag and the cache key derived from the URL. On the network path the raw JSON is written
 * to the cache, then parsed into a CarouselFeed on the IO scheduler and delivered on the main
 * thread. When a cache read fails, the presenter clears the flag and retries over the network.
 * Every subscription goes into one CompositeSubscription, which detachView cancels.
 */
package com.bradalia.misc.info_carousel.presenters;

import android.support.annotation.NonNull;

import com.bradalia.R;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.info_carousel.InfoCarouselView;
import com.bradalia.misc.info_carousel.models.CarouselFeed;
import com.bradalia.misc.info_carousel.models.api.CarouselApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.cache.CacheStore;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class InfoCarouselPresenterImpl implements InfoCarouselPresenter {
    private InfoCarouselView carouselView;
    /**
     * Holds every in-flight load so that detachView can cancel them together.
     */
    private CompositeSubscription _subscriptions;
    private CarouselApi carouselApi;

    private String cacheKey;
    private CacheStore<String> cacheStore;

    private boolean useCache;
    private String url;

    private NetworkUtils networkUtils;
    private RxSchedulersHook rxSchedulersHook;
    private PreferenceHandler preferenceHandler;

    public InfoCarouselPresenterImpl(InfoCarouselView carouselView, CarouselApi carouselApi, CacheStore<String> cacheStore,
                                     NetworkUtils networkUtils, RxSchedulersHook rxSchedulersHook, PreferenceHandler preferenceHandler) {
        this.carouselView = carouselView;
        this.carouselApi = carouselApi;
        this.cacheStore = cacheStore;
        this.networkUtils = networkUtils;
        this.rxSchedulersHook = rxSchedulersHook;
        this.preferenceHandler = preferenceHandler;

        this._subscriptions = new CompositeSubscription();
    }

    @Override
    public void attachView(@NonNull String url, boolean useCache) {
        this.url = url;
        this.useCache = useCache;
        // The key comes from the URL, so different carousel URLs are cached separately.
        this.cacheKey = StringUtils.getValidCacheKey(url);
    }

    @Override
    public void detachView() {
        if (_subscriptions != null) {
            // With RxJava 1, an unsubscribed CompositeSubscription cannot be reused, and anything
            // added later is unsubscribed at once. After this call, loadData delivers nothing to
            // the view.
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadData() {
        // The cache path returns here; if the cache read fails, it re-enters this method with
        // useCache cleared.
        if (useCache) {
            loadFromCache(cacheKey);
            return;
        }

        // When offline, no request is made; only the internet error is shown.
        if (!networkUtils.isConnected()) {
            carouselView.showError(R.string.internet_error);
            return;
        }

        Subscription subscription = carouselApi.getCarouselData(url)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject response) {
                        try {
                            cacheStore.putSync(cacheKey, response.toString());
                        } catch (IOException e) {
                            // A failed cache write is only logged, so the feed is still parsed and
                            // shown.
                            e.printStackTrace();
                        }
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<CarouselFeed>>() {
                    @Override
                    public Observable<CarouselFeed> call(JSONObject jsonObject) {
                        try {
                            return Observable.just(CarouselFeed.parseJSON(jsonObject));
                        } catch (JSONException e) {
                            // Parse failures become an ELAPIThrowable tagged ERROR_JSON and reach
                            // onError instead of throwing.
                            return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
                        }
                    }
                })
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<CarouselFeed>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        carouselView.showLoading(false);
                        carouselView.showError(R.string.something_went_wrong);
                    }

                    @Override
                    public void onNext(CarouselFeed carouselFeed) {
                        carouselView.setItems(carouselFeed.getItems());
                        // The feed id is recorded only after its items have been handed to the
                        // view.
                        preferenceHandler.setInfoCarouselShown(carouselFeed.getId());
                    }
                });

        _subscriptions.add(subscription);
    }

    private void loadFromCache(@NonNull String cacheKey) {
        // The cache lookup is limited by SELL_INFO_CAROUSEL_VALIDITY, and a null or empty value
        // counts as a miss.
        Subscription subscription = cacheStore.get(cacheKey, CacheStore.SELL_INFO_CAROUSEL_VALIDITY)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .flatMap(new Func1<String, Observable<CarouselFeed>>() {
                    @Override
                    public Observable<CarouselFeed> call(String s) {
                        if (StringUtils.isNullOrEmpty(s)) {
                            // A miss is sent down as an error so that onError can fall back to the
                            // network.
                            return Observable.error(new Throwable("No cache found"));
                        }

                        try {
                            return Observable.just(CarouselFeed.parseJSON(new JSONObject(s)));
                        } catch (JSONException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<CarouselFeed>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // fall back to the network when the cache is missing or unreadable
                        useCache = false;
                        // Because useCache is already false, this call takes the network branch
                        // and cannot loop back into the cache.
                        loadData();
                    }

                    @Override
                    public void onNext(CarouselFeed feed) {
                        carouselView.setItems(feed.getItems());
                    }
                });
        _subscriptions.add(subscription);
    }
}
