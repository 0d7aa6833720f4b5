/*
 * Wraps JoinAgentsModule.provideJoinAgentsPresenter as a Factory. It keeps the module and six
 * providers, and each get() pulls one value from every provider, hands them to the module and
 * rejects a null result. Instances come from create(), which the component calls once while wiring
 * its providers.
 */
package com.bradalia.salesagent.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.salesagent.api.SalesAgentApi;
import com.bradalia.salesagent.presenter.JoinAgentsPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JoinAgentsModule_ProvideJoinAgentsPresenterFactory
		implements Factory<JoinAgentsPresenter> {

	private final JoinAgentsModule module;
	private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
	private final Provider<NetworkUtils> networkUtilsProvider;
	private final Provider<PreferenceHandler> preferenceHandlerProvider;
	private final Provider<ELEventLogger> loggerProvider;
	private final Provider<SalesAgentApi> salesApiProvider;
	private final Provider<VerificationApi> verificationApiProvider;

	public JoinAgentsModule_ProvideJoinAgentsPresenterFactory(
			JoinAgentsModule module,
			Provider<RxSchedulersHook> rxSchedulersHookProvider,
			Provider<NetworkUtils> networkUtilsProvider,
			Provider<PreferenceHandler> preferenceHandlerProvider,
			Provider<ELEventLogger> loggerProvider, Provider<SalesAgentApi> salesApiProvider,
			Provider<VerificationApi> verificationApiProvider) {

		// These asserts run only when the JVM has assertions enabled; otherwise a null provider is
		// stored as is and fails later, at get().
		assert module != null;
		this.module = module;

		assert rxSchedulersHookProvider != null;
		this.rxSchedulersHookProvider = rxSchedulersHookProvider;

		assert networkUtilsProvider != null;
		this.networkUtilsProvider = networkUtilsProvider;

		assert preferenceHandlerProvider != null;
		this.preferenceHandlerProvider = preferenceHandlerProvider;

		assert loggerProvider != null;
		this.loggerProvider = loggerProvider;

		assert salesApiProvider != null;
		this.salesApiProvider = salesApiProvider;

		assert verificationApiProvider != null;
		this.verificationApiProvider = verificationApiProvider;
	}

	@Override
	public JoinAgentsPresenter get() {
		// Providers are read in the module's parameter order, rxSchedulersHook first and
		// verificationApi last. Nothing is cached, so two get() calls build two presenters from
		// whatever the providers return at that moment. A null presenter throws
		// NullPointerException with the message below.
		return Preconditions
				.checkNotNull(module.provideJoinAgentsPresenter(rxSchedulersHookProvider.get(),
						networkUtilsProvider.get(),
						preferenceHandlerProvider.get(),
						loggerProvider.get(),
						salesApiProvider.get(),
						verificationApiProvider.get()),
						"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Returns the instance typed as Factory rather than the concrete class, and passes every
	 * argument straight to the constructor.
	 */
	public static Factory<JoinAgentsPresenter> create(
			JoinAgentsModule module, Provider<RxSchedulersHook> rxSchedulersHookProvider,
			Provider<NetworkUtils> networkUtilsProvider,
			Provider<PreferenceHandler> preferenceHandlerProvider,
			Provider<ELEventLogger> loggerProvider, Provider<SalesAgentApi> salesApiProvider,
			Provider<VerificationApi> verificationApiProvider) {
		return new JoinAgentsModule_ProvideJoinAgentsPresenterFactory(module,
				rxSchedulersHookProvider, networkUtilsProvider, preferenceHandlerProvider,
				loggerProvider, salesApiProvider, verificationApiProvider);
	}

}
