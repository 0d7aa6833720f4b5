package com.bradalia.profile.features.my_profile.closet.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.features.my_profile.closet.models.api.dagger.MyClosetApiModule;
import com.bradalia.profile.features.my_profile.closet.sections.MyClosetFeedFragment2;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

/**
 * One component per fragment, built on BradaliaComponent. The five modules cover the presenter and
 * the four APIs it is given.
 */
@FragmentScope
@Component(dependencies = BradaliaComponent.class , modules = {ProfileApiModule.class, ProductApiModule.class,
MyClosetModule.class, MyClosetApiModule.class, ShareApiModule.class})
public interface MyClosetFeedComponent {
    void inject(MyClosetFeedFragment2 fragment);
}
