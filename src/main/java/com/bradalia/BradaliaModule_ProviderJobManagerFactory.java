/*
 * Exposes BradaliaModule.providerJobManager as a Provider of JobManager. On each get it first
 * resolves the job config from configProvider and then passes it to the module.
 */
package com.bradalia;

import com.birbit.android.jobqueue.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BradaliaModule_ProviderJobManagerFactory
    implements Factory<JobManager> {
  private final BradaliaModule module;

  private final Provider<BradaliaJobConfig> configProvider;

  public BradaliaModule_ProviderJobManagerFactory(
      BradaliaModule module, Provider<BradaliaJobConfig> configProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public JobManager get() {
    // A null from the module raises NullPointerException with the message below instead of handing
    // null to the caller.
    return Preconditions.checkNotNull(
        module.providerJobManager(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobManager> create(
      BradaliaModule module, Provider<BradaliaJobConfig> configProvider) {
    return new BradaliaModule_ProviderJobManagerFactory(module, configProvider);
  }
}
