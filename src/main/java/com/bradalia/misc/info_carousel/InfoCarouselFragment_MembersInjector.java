/*
 * Sets InfoCarouselFragment's presenter and blurApi fields from two Dagger providers.
 * injectMembers fills both fields with the providers' current values, while the static helpers set
 * one field each. The constructor's null checks are Java asserts, which run only when assertions
 * are enabled.
 */
package com.bradalia.misc.info_carousel;

import com.bradalia.image.blur.BlurApi;
import com.bradalia.misc.info_carousel.presenters.InfoCarouselPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoCarouselFragment_MembersInjector implements MembersInjector<InfoCarouselFragment> {
  private final Provider<InfoCarouselPresenter> presenterProvider;
  private final Provider<BlurApi> blurApiProvider;

  public InfoCarouselFragment_MembersInjector(Provider<InfoCarouselPresenter> presenterProvider, Provider<BlurApi> blurApiProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert blurApiProvider != null;
    this.blurApiProvider = blurApiProvider;
  }

  public static MembersInjector<InfoCarouselFragment> create(Provider<InfoCarouselPresenter> presenterProvider, Provider<BlurApi> blurApiProvider) {  
      return new InfoCarouselFragment_MembersInjector(presenterProvider, blurApiProvider);
  }

  @Override
  public void injectMembers(InfoCarouselFragment instance) {  
    // A null fragment fails here with a message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.blurApi = blurApiProvider.get();
  }
  
  /**
   * Sets only presenter, for callers that need a single field injected.
   */
  public static void injectPresenter(InfoCarouselFragment instance, Provider<InfoCarouselPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
  
  public static void injectBlurApi(InfoCarouselFragment instance, Provider<BlurApi> blurApiProvider) {  
    instance.blurApi = blurApiProvider.get();
  }
}
