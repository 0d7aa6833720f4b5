/*
 * Drives the edit-look screen. Saving stores the look, writes the bitmap to local storage through
 * the view and hands the file path to ImageApi for upload. The result arrives as a sticky
 * UploadLookImageJob.ImageUpdateResponseEvent. On success the handler puts the uploaded url into
 * the look and sends it with looksApi.putLook, then tells the view to finish or stay. The look and
 * localLookImagePath fields link the save call to that handler, and registerForEvents must be
 * called for any result to be delivered. Loading and deleting are separate Rx calls with results
 * shown through the view.
 */
package com.bradalia.looks.features.edit_look.presenters;

import android.graphics.Bitmap;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.looks.features.edit_look.EditLookView;
import com.bradalia.looks.features.edit_look.jobs.UploadLookImageJob;
import com.bradalia.looks.models.Look;
import com.bradalia.looks.models.api.LooksApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EditLookPresenterImpl implements EditLookPresenter {
    private static final String TAG = "EditLookPresenter";
    private EditLookView mEditLookView;
    private PreferenceHandler preferenceHandler;
    private ProfileApi profileApi;
    private NetworkUtils networkUtils;
    private RxSchedulersHook rxSchedulersHook;
    private LooksApi looksApi;
    private ELEventLogger eventLogger;

    private ImageApi imageApi;
    private EventBus eventBus;
    private Gson gson;
    /**
     * Path of the saved bitmap, deleted once an upload result with an id is handled; it is null
     * when saving failed.
     */
    private String localLookImagePath;
    /**
     * Set by saveOrPublishLook; upload events are ignored while it is null.
     */
    private Look look;


    public EditLookPresenterImpl(EditLookView mEditLookView,
                                 PreferenceHandler preferenceHandler,
                                 ProfileApi profileApi,
                                 NetworkUtils networkUtils,
                                 RxSchedulersHook rxSchedulersHook,
                                 ELEventLogger eventLogger,
                                 ImageApi imageApi,
                                 LooksApi looksApi,
                                 EventBus eventBus) {

        this.mEditLookView = mEditLookView;
        this.preferenceHandler = preferenceHandler;
        this.profileApi = profileApi;
        this.networkUtils = networkUtils;
        this.rxSchedulersHook = rxSchedulersHook;
        this.eventLogger = eventLogger;
        this.imageApi = imageApi;
        this.looksApi = looksApi;
        this.eventBus = eventBus;
        gson = new Gson();
    }

    @Override
    public void registerForEvents() {
        // EventBus throws on a second registration, hence the check. Registering also delivers any
        // pending sticky upload event at once.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void unregisterForEvents() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void saveOrPublishLook(Bitmap bitmap, Look look) {
        this.look = look;
        mEditLookView.showProgressDialog("Preparing Look...");
        uploadLookImage(bitmap);
    }

    @Override
    public void deleteLook(String id) {
        // Shows no progress and nothing on success; a false success flag or an error shows the
        // view's error toast with empty text.
        looksApi.deleteALook(id)
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (!jsonObject.optBoolean("success")) {
                            mEditLookView.showErrorToast("");
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mEditLookView.showErrorToast("");
                    }
                });
    }

    @Override
    public void getLook(String id) {
        mEditLookView.showProgressDialog("Loading your look...");
        looksApi.getLookForEdit(id)
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<Look>>() {
                    @Override
                    public Observable<Look> call(JSONObject jsonObject) {
                        boolean success = jsonObject.optBoolean("success");
                        if (success) {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            return Observable.just(Look.parseJSON(dataObj));
                        }

                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Look>() {
                    @Override
                    public void onCompleted() {
                        // Also hides the dialog here, so it closes even if no look was emitted.
                        mEditLookView.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mEditLookView.hideProgressDialog();
                        mEditLookView.showErrorToast("");
                    }

                    @Override
                    public void onNext(Look look) {
                        mEditLookView.hideProgressDialog();
                        mEditLookView.setLooks(look);
                    }
                });
    }

    private void uploadLookImage(Bitmap bitmap) {
        // A null path means the bitmap was not saved; the dialog is then closed and no upload
        // starts.
        String filePath = mEditLookView.saveToLocalStorage(bitmap);
        if (filePath != null) {
            imageApi.uploadLookImage(filePath, "1", "looks");
        } else {
            ToastUtils.showShortToast("Not sufficient permissions...");
            mEditLookView.hideProgressDialog();
        }
        // Stored even when null; the delete in the event handler then throws and its catch absorbs
        // it.
        localLookImagePath = filePath;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUploadPhotoEvent(UploadLookImageJob.ImageUpdateResponseEvent event) {
        // Removed first so the same sticky event is not delivered again on the next registration,
        // even if it is ignored below.
        eventBus.removeStickyEvent(event);
        if (StringUtils.isNullOrEmpty(event.getId()) || look == null)
            return;

        try {
            // new File(null) throws NullPointerException; catching every exception lets the event
            // still be handled when saving had failed.
            new File(localLookImagePath).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the event type is checked; the server status inside a success event is not, so a
        // success whose status is EVENT_FAILURE still goes on to save the look.
        switch (event.getEvent()) {
            case UploadLookImageJob.ImageUpdateResponseEvent.EVENT_FAILURE:
                ToastUtils.showShortToast("Can't upload image.\nRetry");
                mEditLookView.hideProgressDialog();
                AppLog.e(TAG, event.getErrorMessage());
                break;

            case UploadLookImageJob.ImageUpdateResponseEvent.EVENT_SUCCESS:
                AppLog.i(TAG, event.getUrl());
                mEditLookView.changeProgressDialogText("Uploading look...");
                callUploadLookApi(event.getUrl());
                break;
        }

    }

    /**
     * Serializes the look with Gson, then sets a "template" object built from the template id and
     * type, e.g. {"_id": templateId, "type": type}. This replaces any template value Gson wrote.
     * If JSON handling fails, the plain Gson string is sent.
     */
    private void callUploadLookApi(String url) {
        look.setImage(url);
        String lookJson = gson.toJson(look);
        // Read before the request and made final so the subscriber below can use it.
        final String status = look.getStatus();

        try {
            JSONObject jsonObject = new JSONObject(lookJson);
            JSONObject subObj = new JSONObject();
            subObj.put("_id", look.getTemplateId());
            subObj.put("type", look.getType());
            jsonObject.put("template", subObj);
            lookJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.d(TAG, lookJson);

        looksApi.putLook(look.getId(), lookJson)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mEditLookView.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mEditLookView.hideProgressDialog();
                        // Errors that are not ELAPIThrowable only close the dialog, with no toast;
                        // an ELAPIThrowable without display text gets the view's default
                        // empty-text toast.
                        if (throwable != null && throwable instanceof ELAPIThrowable) {
                            String errorDisplay = ((ELAPIThrowable) throwable).getErrorDisplay();
                            if (StringUtils.isNullOrEmpty(errorDisplay)) {
                                mEditLookView.showErrorToast("");
                            } else {
                                mEditLookView.showErrorToast(errorDisplay);
                            }
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mEditLookView.hideProgressDialog();
                        if (jsonObject != null) {
                            // When success is false only the dialog closes and the dirty flag is
                            // left set.
                            if (jsonObject.optBoolean("success")) {
                                // "active" finishes the screen and "incomplete" keeps it open; any
                                // other status shows no message but still clears the dirty flag.
                                if (status.equalsIgnoreCase("active")) {
                                    mEditLookView.showSuccessMessageAndFinish();
                                } else if (status.equalsIgnoreCase("incomplete")) {
                                    mEditLookView.showSuccessMessageAndStay();
                                }
                                mEditLookView.resetDirty();
                                AppLog.d(TAG, jsonObject.toString());
                            }
                        }
                    }
                });

    }


}
