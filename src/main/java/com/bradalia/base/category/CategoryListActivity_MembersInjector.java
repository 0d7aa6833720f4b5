/*
 * Sets the activity's categoryProvider field from a Provider. Both the instance method and the
 * static helper read the Provider anew on each call.
 */
package com.bradalia.base.category;

import com.bradalia.base.category.api.CategoryProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryListActivity_MembersInjector implements MembersInjector<CategoryListActivity> {
  private final Provider<CategoryProvider> categoryProvider;

  public CategoryListActivity_MembersInjector(Provider<CategoryProvider> categoryProvider) {  
    assert categoryProvider != null;
    this.categoryProvider = categoryProvider;
  }

  public static MembersInjector<CategoryListActivity> create(Provider<CategoryProvider> categoryProvider) {  
      return new CategoryListActivity_MembersInjector(categoryProvider);
  }

  @Override
  public void injectMembers(CategoryListActivity instance) {  
    // A null instance fails fast with a message instead of a bare field-access exception.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.categoryProvider = categoryProvider.get();
  }

  /**
   * Unlike injectMembers, this static variant does no null check on the instance.
   */
  public static void injectCategoryProvider(CategoryListActivity instance, Provider<CategoryProvider> categoryProvider) {  
    instance.categoryProvider = categoryProvider.get();
  }
}
