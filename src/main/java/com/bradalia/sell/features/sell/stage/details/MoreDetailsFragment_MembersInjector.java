/*
 * Fills the three @Inject fields of MoreDetailsFragment from Dagger providers. injectMembers takes
 * one value from each provider, in the order colorProvider, brandProvider, groupsApi. Each static
 * inject method sets a single field from its own provider.
 */
package com.bradalia.sell.features.sell.stage.details;

import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.features.details.autocomplete.AutoCompleteProvider;
import com.bradalia.sell.models.BrandItem;
import com.bradalia.sell.models.ColorItem;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreDetailsFragment_MembersInjector implements MembersInjector<MoreDetailsFragment> {
  private final Provider<DetailsItemApiProvider<ColorItem>> colorProvider;

  private final Provider<AutoCompleteProvider<BrandItem>> brandProvider;

  private final Provider<GroupsApi> groupsApiProvider;

  public MoreDetailsFragment_MembersInjector(
      Provider<DetailsItemApiProvider<ColorItem>> colorProvider,
      Provider<AutoCompleteProvider<BrandItem>> brandProvider,
      Provider<GroupsApi> groupsApiProvider) {
    // These asserts run only when Java assertions are enabled; without them, a null provider fails
    // later at get().
    assert colorProvider != null;
    this.colorProvider = colorProvider;
    assert brandProvider != null;
    this.brandProvider = brandProvider;
    assert groupsApiProvider != null;
    this.groupsApiProvider = groupsApiProvider;
  }

  public static MembersInjector<MoreDetailsFragment> create(
      Provider<DetailsItemApiProvider<ColorItem>> colorProvider,
      Provider<AutoCompleteProvider<BrandItem>> brandProvider,
      Provider<GroupsApi> groupsApiProvider) {
    return new MoreDetailsFragment_MembersInjector(colorProvider, brandProvider, groupsApiProvider);
  }

  @Override
  public void injectMembers(MoreDetailsFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.colorProvider = colorProvider.get();
    instance.brandProvider = brandProvider.get();
    instance.groupsApi = groupsApiProvider.get();
  }

  /**
   * Sets only colorProvider, leaving the other injected fields untouched.
   */
  public static void injectColorProvider(
      MoreDetailsFragment instance, Provider<DetailsItemApiProvider<ColorItem>> colorProvider) {
    instance.colorProvider = colorProvider.get();
  }

  public static void injectBrandProvider(
      MoreDetailsFragment instance, Provider<AutoCompleteProvider<BrandItem>> brandProvider) {
    instance.brandProvider = brandProvider.get();
  }

  public static void injectGroupsApi(
      MoreDetailsFragment instance, Provider<GroupsApi> groupsApiProvider) {
    instance.groupsApi = groupsApiProvider.get();
  }
}
