/*
 * Runs the join-as-sales-agent flow for one view. moveForward joins at once when the stored number
 * is verified and otherwise sends the user to mobile verification, while verifyNumber checks an
 * OTP and, on success, stores the number and joins. Both network calls run on the IO scheduler,
 * report on the main-thread scheduler and are tracked in one CompositeSubscription. attachView
 * must run before either call, because it creates that subscription set, and detachView cancels
 * every pending call.
 */
package com.bradalia.salesagent.presenter;

import android.util.Log;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.salesagent.api.SalesAgentApi;
import com.bradalia.salesagent.view.JoinAgentsView;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class JoinAgentsPresenterImpl implements JoinAgentsPresenter{


	private final JoinAgentsView view;
	private final RxSchedulersHook rxSchedulersHook;
	private final NetworkUtils networkUtils;
	private final PreferenceHandler preferenceHandler;
    private final ELEventLogger logger;
	private final VerificationApi verificationApi;
	private final SalesAgentApi salesApi;

	/**
	 * Created by attachView and unsubscribed by detachView. Once it is unsubscribed, attachView
	 * replaces it, because an unsubscribed CompositeSubscription cancels anything added to it
	 * straight away.
	 */
	private CompositeSubscription _subscriptions;
	private static final String PARTNER_DETAILS_LINK = "https://storage.example/images/esp_ui.json";

	public JoinAgentsPresenterImpl(JoinAgentsView view, RxSchedulersHook rxSchedulersHook,
								   NetworkUtils networkUtils, PreferenceHandler preferenceHandler,
								   ELEventLogger logger, VerificationApi verificationApi, SalesAgentApi salesApi){
		this.view = view;
		this.rxSchedulersHook = rxSchedulersHook;
		this.networkUtils = networkUtils;
		this.preferenceHandler = preferenceHandler;
        this.logger = logger;
		this.verificationApi = verificationApi;
		this.salesApi = salesApi;
	}

	@Override
	public void moveForward() {
		if (preferenceHandler.IsUserNumberVerified()){
			addSalesPartner();
		} else {
			view.navigateToMobileVerification();
		}
	}

	/**
	 * Both checks return before showProgressBar. A missing connection shows an error string; an
	 * empty user id is only logged and shows nothing on screen.
	 */
	private void addSalesPartner() {
		if (!networkUtils.isConnected()){
			view.showError(R.string.internet_error);
			return;
		}

		if (StringUtils.isNullOrEmpty(preferenceHandler.getUserId())){
			Log.e("JoinAgentsPresenter", "user id is missing");
			return;
		}

		view.showProgressBar();
		Subscription subscription = salesApi.updateSalesPartner(preferenceHandler.getUserId())
				.subscribeOn(rxSchedulersHook.getIOScheduler())
				.observeOn(rxSchedulersHook.getMainThreadScheduler())
				.subscribe(new Subscriber<Boolean>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Only ELAPIThrowable errors reach the view, and an empty server message
						// falls back to a fixed text.
						if (e instanceof ELAPIThrowable){
							String errorMsg = ((ELAPIThrowable) e).getErrorMessage();
							if (!StringUtils.isNullOrEmpty(errorMsg)){
								view.showErrorLayout(errorMsg);
								return;
							} else {
								view.showErrorLayout("Something went wrong");
							}
						}
					}

					@Override
					public void onNext(Boolean success) {
						// A false result shows the generic error string and sets no flag.
						if(success){
							view.hideProgressBar();
							// The joined flag is saved before navigating, so
							// joinedAsBradaliaSalesAgent already reports true for the next screen.
							preferenceHandler.setSalesAgentJoined(true);
							view.navigateToCollectionShareActivity();
                            logger.logRegisteredAsSalesAgent();
						}else{
							view.showError(R.string.something_went_wrong);
						}
					}
				});

		_subscriptions.add(subscription);
	}

	@Override
	public void attachView() {
		// A live set is reused and keeps its earlier subscriptions. Either way loadData runs next,
		// so each attach reloads the screen when the device is online.
		if (_subscriptions == null || _subscriptions.isUnsubscribed()){
			_subscriptions = new CompositeSubscription();
		}

		loadData();
	}

	@Override
	public void onHandleError(Throwable e) {
		if(e instanceof ELAPIThrowable){
			String msg = ((ELAPIThrowable) e).getErrorMessage();
			if (!StringUtils.isNullOrEmpty(msg)){
				view.showErrorLayout(msg);
				return;
			} else {
				view.showErrorLayout("Something went wrong");
			}
		}
	}

	@Override
	public void loadData() {
		// Only connectivity is checked here; the loading itself is left to the view.
		if (!networkUtils.isConnected()){
			view.showError(R.string.internet_error);
			return;
		}

		view.loadData();
	}

	@Override
	public void detachView() {
		// The null check lets detachView run even if attachView never did.
		if (_subscriptions != null){
			_subscriptions.unsubscribe();
		}
	}

	@Override
	public void verifyNumber(final String number, String otp, boolean firstVerification) {
		if (!networkUtils.isConnected()){
			view.showError(R.string.internet_error);
			return;
		}

		if (number == null || otp == null) {
			view.showError(R.string.internet_error);
			return;
		}

		view.showProgressBar();

		Subscription subscription = verificationApi.verifyNumber(number, otp, firstVerification)
				.subscribeOn(rxSchedulersHook.getIOScheduler())
				.observeOn(rxSchedulersHook.getMainThreadScheduler())
				.subscribe(new Subscriber<JSONObject>() {
					@Override
					public void onCompleted() {

					}
					@Override
					public void onError(Throwable throwable) {
						view.hideProgressBar();
						if(throwable instanceof ELAPIThrowable){
							String msg = ((ELAPIThrowable) throwable).getErrorMessage();
							if (!StringUtils.isNullOrEmpty(msg)){
								ToastUtils.showShortToast(msg);
								return;
							}
						}
						ToastUtils.showShortToast(R.string.something_went_wrong);
					}

					@Override
					public void onNext(JSONObject jsonObject) {
						view.hideProgressBar();
						// A response with no boolean "success" key throws JSONException, which is
						// only printed, so the progress bar is hidden and nothing else happens.
						// Example: {"success":true} saves the number, marks it verified and then
						// calls addSalesPartner, which checks connectivity again before joining.
						Boolean success = false;
						try {
							success = jsonObject.getBoolean("success");
							if (success){
								// The number and the verified flag are saved before
								// addSalesPartner runs, so a later moveForward goes straight to
								// joining even if this join request fails.
								preferenceHandler.saveUserMobileNumber(number);
								preferenceHandler.setUserNumberVerified(true);
								addSalesPartner();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

		_subscriptions.add(subscription);
	}

	@Override
	public boolean checkIfUserLoggedIn() {
		return preferenceHandler.isUserLoggedIn();
	}

	@Override
	public boolean joinedAsBradaliaSalesAgent() {
		return preferenceHandler.isSalesAgentJoined();
	}
}
