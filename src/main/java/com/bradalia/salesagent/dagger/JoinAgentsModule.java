/*
 * Supplies JoinAgentsPresenter to the join-agents component. The module holds the view it was
 * constructed with, and its one provider method combines that view with six shared objects that
 * Dagger resolves from the component, returning a new JoinAgentsPresenterImpl on each call.
 */
package com.bradalia.salesagent.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.salesagent.api.SalesAgentApi;
import com.bradalia.salesagent.presenter.JoinAgentsPresenter;
import com.bradalia.salesagent.presenter.JoinAgentsPresenterImpl;
import com.bradalia.salesagent.view.JoinAgentsView;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class JoinAgentsModule {

	/**
	 * Set only by the constructor and passed into every presenter this module builds; it is not
	 * checked for null here.
	 */
	private JoinAgentsView view;

	public JoinAgentsModule(JoinAgentsView view){
		this.view = view;
	}

	@Provides
    public JoinAgentsPresenter provideJoinAgentsPresenter(RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils,
                                                   PreferenceHandler preferenceHandler, ELEventLogger logger, SalesAgentApi salesAgentApi,
                                                   VerificationApi verificationApi){
		// The parameter order differs from the constructor's, which takes verificationApi before
		// salesApi, so the last two arguments are swapped when passed on.
		return new JoinAgentsPresenterImpl(view, rxSchedulersHook, networkUtils, preferenceHandler, logger, verificationApi, salesAgentApi);
	}
}
