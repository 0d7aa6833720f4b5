/*
 * Fills CategoryListFragment's categoryProvider field from a Provider: create wraps the provider,
 * and injectMembers rejects a null fragment and then assigns a fresh get() result.
 * injectCategoryProvider does the same assignment without the null check. The field must stay
 * non-private and keep its name for these direct assignments to compile.
 */
package com.bradalia.sell.features.sell.stage.category;

import com.bradalia.base.category.api.CategoryProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryListFragment_MembersInjector implements MembersInjector<CategoryListFragment> {
  private final Provider<CategoryProvider> categoryProvider;

  public CategoryListFragment_MembersInjector(Provider<CategoryProvider> categoryProvider) {  
    assert categoryProvider != null;
    this.categoryProvider = categoryProvider;
  }

  public static MembersInjector<CategoryListFragment> create(Provider<CategoryProvider> categoryProvider) {  
    return new CategoryListFragment_MembersInjector(categoryProvider);
  }

  @Override
  public void injectMembers(CategoryListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.categoryProvider = categoryProvider.get();
  }

  public static void injectCategoryProvider(CategoryListFragment instance, Provider<CategoryProvider> categoryProvider) {  
    instance.categoryProvider = categoryProvider.get();
  }
}
