/*
 * Operations the join-agents screen drives: attaching, detaching, loading data, number
 * verification and joining.
 */
package com.bradalia.salesagent.presenter;

public interface JoinAgentsPresenter {

	void moveForward();

	boolean checkIfUserLoggedIn();

	boolean joinedAsBradaliaSalesAgent();

	void attachView();

	void onHandleError(Throwable e);

	void loadData();

	void detachView();

	void verifyNumber(String number, String otp, boolean resend);
}
