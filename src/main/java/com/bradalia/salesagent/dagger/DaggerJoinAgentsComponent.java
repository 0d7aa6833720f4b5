package com.bradalia.salesagent.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule_ProvideApiFactory;
import com.bradalia.salesagent.api.SalesAgentApi;
import com.bradalia.salesagent.api.SalesAgentApiModule;
import com.bradalia.salesagent.api.SalesAgentApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.salesagent.presenter.JoinAgentsPresenter;
import com.bradalia.salesagent.view.JoinAgentsActivity;
import com.bradalia.salesagent.view.JoinAgentsActivity_MembersInjector;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Connects JoinAgentsActivity to a presenter built from this component's modules and from objects
 * exposed by BradaliaComponent. Instances come only from builder().build().
 */
public final class DaggerJoinAgentsComponent implements JoinAgentsComponent {

	private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
	private Provider<NetworkUtils> networkUtilsProvider;
	private Provider<PreferenceHandler> preferenceHandlerProvider;
	private Provider<ELEventLogger> eventLoggerProvider;
	private Provider<ElApiFactory> elApiFactoryProvider;
	private Provider<SalesAgentApi> provideVolleyProfileApiProvider;
	private Provider<VerificationApi> provideApiProvider;
	private Provider<JoinAgentsPresenter> provideJoinAgentsPresenterProvider;
	private MembersInjector<JoinAgentsActivity> joinAgentsActivityMembersInjector;

	private DaggerJoinAgentsComponent(Builder builder){
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder(){
		return new Builder();
	}

	/**
	 * Providers are built in dependency order: the five BradaliaComponent bridges, then the two API
	 * factories that read elApiFactoryProvider, then the presenter factory that takes six
	 * providers, and last the injector. Moving a step earlier hands a later factory a null
	 * provider.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {

		// Each bridge keeps the BradaliaComponent it had when initialize ran and queries it on every
		// get(), so nothing is cached here. A null from the parent component throws
		// NullPointerException at that point instead of reaching the presenter.
		this.rxAndroidSchedulersHookProvider =
				new Factory<RxSchedulersHook>() {
					private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

					@Override
					public RxSchedulersHook get() {
						return Preconditions.checkNotNull(
								bradaliaComponent.rxAndroidSchedulersHook(),
								"Cannot return null from a non-@Nullable component method");
					}
				};

		this.networkUtilsProvider =
				new Factory<NetworkUtils>() {
					private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

					@Override
					public NetworkUtils get() {
						return Preconditions.checkNotNull(
								bradaliaComponent.networkUtils(),
								"Cannot return null from a non-@Nullable component method"
						);
					}
				};

		this.preferenceHandlerProvider =
				new Factory<PreferenceHandler>() {
					private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

					@Override
					public PreferenceHandler get() {
						return Preconditions.checkNotNull(
								bradaliaComponent.preferenceHandler(),
								"Cannot return null from a non-@Nullable component method"
						);
					}
				};

		this.eventLoggerProvider =
				new Factory<ELEventLogger>() {
					private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

					@Override
					public ELEventLogger get() {
						return Preconditions.checkNotNull(
								bradaliaComponent.eventLogger(),
								"Cannot return null from a non-@Nullable component method"
						);
					}
				};

		this.elApiFactoryProvider =
				new Factory<ElApiFactory>() {
					private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

					@Override
					public ElApiFactory get() {
						return Preconditions.checkNotNull(
								bradaliaComponent.elApiFactory(),
								"Cannot return null from a non-@Nullable component method"
						);
					}
				};

		// Both API providers share elApiFactoryProvider, so each get() fetches the factory from
		// BradaliaComponent again.
		this.provideVolleyProfileApiProvider =
				SalesAgentApiModule_ProvideVolleyProfileApiFactory.create(
						builder.salesAgentApiModule, elApiFactoryProvider);

		this.provideApiProvider =
				VerificationApiModule_ProvideApiFactory.create(
						builder.verificationApiModule, elApiFactoryProvider);


		// The presenter factory is used as a plain Factory with no scoping wrapper in this
		// component.
		this.provideJoinAgentsPresenterProvider =
				JoinAgentsModule_ProvideJoinAgentsPresenterFactory.create(
						builder.joinAgentsModule,
						rxAndroidSchedulersHookProvider, networkUtilsProvider,
						preferenceHandlerProvider, eventLoggerProvider,
						provideVolleyProfileApiProvider, provideApiProvider
				);

		this.joinAgentsActivityMembersInjector =
				JoinAgentsActivity_MembersInjector.create(provideJoinAgentsPresenterProvider);
	}

	@Override
	public void inject(JoinAgentsActivity activity) {
		this.joinAgentsActivityMembersInjector.injectMembers(activity);
	}

	public static final class Builder {
		private JoinAgentsModule joinAgentsModule;
		private VerificationApiModule verificationApiModule;
		private SalesAgentApiModule salesAgentApiModule;
		private BradaliaComponent bradaliaComponent;

		private Builder(){}

		/**
		 * The two API modules have no-arg constructors and are created when missing.
		 * JoinAgentsModule carries the view and BradaliaComponent supplies the shared objects, so
		 * neither can be defaulted and build() throws IllegalStateException if either is unset.
		 */
		public JoinAgentsComponent build(){
			if (salesAgentApiModule == null){
				this.salesAgentApiModule = new SalesAgentApiModule();
			}
			if (verificationApiModule == null){
				this.verificationApiModule = new VerificationApiModule();
			}
			if (joinAgentsModule == null){
				throw new IllegalStateException(JoinAgentsModule.class.getCanonicalName() + " must be set");
			}
			if(bradaliaComponent == null){
				throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
			}

			return new DaggerJoinAgentsComponent(this);
		}

		/**
		 * Setters reject null at once with a NullPointerException, so an unset module can only
		 * reach build() by never calling its setter.
		 */
		public Builder joinAgentsModule(JoinAgentsModule joinAgentsModule){
			this.joinAgentsModule = Preconditions.checkNotNull(joinAgentsModule);
			return this;
		}

		public Builder verificationApiModule(VerificationApiModule verificationApiModule){
			this.verificationApiModule = Preconditions.checkNotNull(verificationApiModule);
			return this;
		}

		public Builder salesAgentApiModule(SalesAgentApiModule salesAgentApiModule){
			this.salesAgentApiModule = Preconditions.checkNotNull(salesAgentApiModule);
			return this;
		}

		public Builder bradaliaComponent(BradaliaComponent bradaliaComponent){
			this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
			return this;
		}
	}
}
