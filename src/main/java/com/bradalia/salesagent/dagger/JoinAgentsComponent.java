package com.bradalia.salesagent.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.salesagent.api.SalesAgentApiModule;
import com.bradalia.salesagent.view.JoinAgentsActivity;

import dagger.Component;

/**
 * Activity-scoped. It depends on BradaliaComponent and the three listed modules, of which only
 * JoinAgentsModule has to be passed in by the caller.
 */
@ActivityScope
@Component(
		dependencies = {BradaliaComponent.class},
		modules = {JoinAgentsModule.class, VerificationApiModule.class, SalesAgentApiModule.class}
)
public interface JoinAgentsComponent {
	void inject(JoinAgentsActivity joinAgentsActivity);
}
