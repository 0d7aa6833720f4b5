/*
 * Debounces hashtag text edits and fetches matching tags from SellApi, reporting progress, results
 * and errors to a HashTagView. onAttach must run before onTextChange, because it creates the
 * Handler and subscription set that onTextChange and cancelHashTagCheckThreads use; onDetach
 * cancels the pending check and all requests. Each edit cancels the queued Runnable and any
 * in-flight request, stores the new query and reposts the Runnable, which reads tagQuery when it
 * fires and hands it to loadData.
 */
package com.bradalia.sell.features.sell.stage.hashtag;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.bradalia.R;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ValidationUtils;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class HashTagPresenterImpl implements HashTagPresenter {

    /**
     * Milliseconds of quiet before a query is sent: typing "sum" then "summ" 300 ms apart sends
     * only "summ", 750 ms after the second edit.
     */
    private final int HASHTAG_CHECK_DELAY = 750;

    private SellApi sellApi;
    private NetworkUtils networkUtils;
    private HashTagView hashTagView;
    private RxSchedulersHook rxSchedulersHook;

    private CompositeSubscription _subscriptions;
    private Handler handler;
    private String tagQuery;
    private Subscription hashTagCheckSubscription;

    public HashTagPresenterImpl(HashTagView hashTagView, SellApi sellApi, RxSchedulersHook
            rxSchedulersHook, NetworkUtils networkUtils) {
        this.sellApi = sellApi;
        this.hashTagView = hashTagView;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
    }

    @Override
    public void onAttach() {
        handler = new Handler();
        _subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDetach() {
        if (handler != null) {
            handler.removeCallbacks(hashTagCheckRunnable);
        }
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void onTextChange(@NonNull String tag) {
        cancelHashTagCheckThreads();
        // Cleared before the empty check, so after the text is erased getTagQuery returns null and
        // no request is sent.
        tagQuery = null;
        if (StringUtils.isNullOrEmpty(tag)) {
            return;
        }
        tagQuery = tag;
        handler.postDelayed(hashTagCheckRunnable, HASHTAG_CHECK_DELAY);
    }

    @Override
    public String getTagQuery() {
        return tagQuery;
    }

    /**
     * Reads the field rather than a captured value, so it loads whatever query was stored last.
     */
    private Runnable hashTagCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (StringUtils.isNullOrEmpty(tagQuery)) {
                return;
            }
            loadData(tagQuery);
        }
    };

    private void cancelHashTagCheckThreads() {
        handler.removeCallbacks(hashTagCheckRunnable);
        if (hashTagCheckSubscription != null){
            // CompositeSubscription.remove also unsubscribes, so results of a superseded request
            // never reach the view.
            _subscriptions.remove(hashTagCheckSubscription);
            hashTagCheckSubscription = null;
        }
    }


    public void loadData(@NonNull String text){

        if (StringUtils.isNullOrEmpty(text)) {
            return;
        }

        // Digits are pulled out first, so a number typed with spaces or dashes, such as "98
        // 76-54", is checked as "987654".
        if (ValidationUtils.containsMobileNumber(text.replaceAll("[^\\d]", ""))) {
            hashTagView.showToast(R.string.chat_no_personal_details);
            return;
        }

        if (ValidationUtils.containsEmailAddress(text)) {
            hashTagView.showToast(R.string.chat_no_personal_details);
            return;
        }
        
        if (!networkUtils.isConnected()) {
            hashTagView.showToast(R.string.internet_error);
            return;
        }

        // Both callbacks below turn the progress bar off again, on success or on error.
        hashTagView.showProgressBar(true);

        hashTagCheckSubscription = sellApi.getHashTag(text).subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<List<PostRequestData.SubjectiveTagsBean>>() {
                    @Override
                    public void call(List<PostRequestData.SubjectiveTagsBean> tagsBeen) {
                        hashTagView.showProgressBar(false);
                        hashTagView.updateView(tagsBeen);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hashTagView.showProgressBar(false);
                        hashTagView.showError(R.string.app_error);
                    }
                });

        // Kept both in the set, so onDetach can cancel it, and in the field, so the next edit can.
        _subscriptions.add(hashTagCheckSubscription);
    }
}
