/*
 * Writes the color item provider into ColorFragment's colorApiProvider field for Dagger. create
 * wraps a Provider, and each injectMembers call takes a fresh get() from it, rejecting a null
 * fragment with a NullPointerException. The static injectColorProvider does the same for a given
 * instance without the null check.
 */
package com.bradalia.sell.features.sell.stage.color;

import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.models.ColorItem;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColorFragment_MembersInjector implements MembersInjector<ColorFragment> {
  private final Provider<DetailsItemApiProvider<ColorItem>> colorProvider;

  public ColorFragment_MembersInjector(Provider<DetailsItemApiProvider<ColorItem>> colorProvider) {  
    // The assert runs only when assertions are enabled, so a null provider otherwise fails later,
    // at get().
    assert colorProvider != null;
    this.colorProvider = colorProvider;
  }

  public static MembersInjector<ColorFragment> create(Provider<DetailsItemApiProvider<ColorItem>> colorProvider) {  
      return new ColorFragment_MembersInjector(colorProvider);
  }

  @Override
  public void injectMembers(ColorFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.colorApiProvider = colorProvider.get();
  }

  public static void injectColorProvider(ColorFragment instance, Provider<DetailsItemApiProvider<ColorItem>> colorProvider) {
    instance.colorApiProvider = colorProvider.get();
  }
}
