/*
 * Drives the template-picker screen by turning three LooksApi calls into view updates. Each call
 * first shows a progress dialog. The request runs on the RxJava io scheduler, and results come
 * back on the Android main thread, where the dialog is hidden again. getTemplates parses the reply
 * into a TemplateResponse, hands its list to the view and keeps the list in a field.
 * createEmptyLook later reads that field by position, so it needs a successful getTemplates first.
 * createEmptyLook and getLook both forward the raw JSON reply to the view's edit-look navigation,
 * differing only in the boolean flag they pass.
 */
package com.bradalia.looks.features.choose_template.presenters;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.looks.features.choose_template.ChooseTemplateView;
import com.bradalia.looks.models.Template;
import com.bradalia.looks.models.TemplateResponse;
import com.bradalia.looks.models.api.LooksApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChooseTemplatePresenterImpl implements ChooseTemplatePresenter {
    private ChooseTemplateView mChooseTemplateView;
    private ProfileApi profileApi;
    private PreferenceHandler preferenceHandler;
    private LooksApi looksApi;
    private NetworkUtils networkUtils;
    private RxSchedulersHook rxSchedulersHook;
    private ELEventLogger eventLogger;
    private static final String TAG = "ChooseTemplatePresenter";
    /**
     * Set only in getTemplates' onNext and null until then; createEmptyLook indexes this list with
     * the same positions the view shows.
     */
    private ArrayList<Template> templates;

    public ChooseTemplatePresenterImpl(ChooseTemplateView mChooseTemplateView,
                                       PreferenceHandler preferenceHandler,
                                       ProfileApi profileApi,
                                       LooksApi looksApi,
                                       NetworkUtils networkUtils,
                                       RxSchedulersHook rxSchedulersHook,
                                       ELEventLogger eventLogger) {
        this.mChooseTemplateView = mChooseTemplateView;
        this.preferenceHandler = preferenceHandler;
        this.profileApi = profileApi;
        this.looksApi = looksApi;
        this.networkUtils = networkUtils;
        this.rxSchedulersHook = rxSchedulersHook;
        this.eventLogger = eventLogger;
    }

    @Override
    public void getTemplates() {
        // The dialog is closed in onNext or onError; onCompleted stays empty because onNext has
        // already hidden it.
        mChooseTemplateView.showProgressDialog("Getting templates...");

        looksApi.getTemplates()
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<TemplateResponse>>() {
                    @Override
                    public Observable<TemplateResponse> call(JSONObject jsonObject) {
                        return Observable.just(TemplateResponse.parseJSON(jsonObject));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TemplateResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mChooseTemplateView.hideProgressDialog();
                        mChooseTemplateView.showRetry();
                    }

                    @Override
                    public void onNext(TemplateResponse templateResponse) {
                        mChooseTemplateView.hideProgressDialog();
                        mChooseTemplateView.showData();
                        // The same list object goes to the view and into the field, so row p on
                        // screen matches templates.get(p) in createEmptyLook.
                        mChooseTemplateView.setData(templateResponse.getData());
                        templates = templateResponse.getData();
                    }
                });
    }

    @Override
    public void createEmptyLook(int position) {
        mChooseTemplateView.showProgressDialog("Creating new look...");
        // Precondition: getTemplates has delivered a list and 0 <= position < templates.size();
        // with three templates, valid positions are 0 to 2.
        String template_id = templates.get(position).getId();

        looksApi.createEmptyLook(template_id)
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // After a success this hides the dialog a second time, following onNext;
                        // for a reply that emits nothing, this is the only place it is hidden.
                        mChooseTemplateView.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure closes the dialog and shows the retry prompt.
                        mChooseTemplateView.hideProgressDialog();
                        mChooseTemplateView.showRetry();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mChooseTemplateView.hideProgressDialog();
                        // The whole JSON reply is passed on as a string with the flag true;
                        // getLook uses the same navigation with false.
                        mChooseTemplateView.navigateToEditLook(jsonObject.toString(), true);
                    }
                });
    }

    @Override
    public void getLook(String lookId) {
        mChooseTemplateView.showProgressDialog("Getting look data...");

        // Needs no template list, so this can run before or without getTemplates; lookId is passed
        // to the API unchanged.
        looksApi.getLookForEdit(lookId)
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mChooseTemplateView.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other two calls, a failure here only hides the dialog and
                        // shows no retry prompt.
                        mChooseTemplateView.hideProgressDialog();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mChooseTemplateView.hideProgressDialog();
                        mChooseTemplateView.navigateToEditLook(jsonObject.toString(), false);
                    }
                });
    }
}
