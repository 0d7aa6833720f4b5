/*
 * Dagger module that supplies the ProductApi dependency, building a VolleyProductApi around the
 * injected ElApiFactory.
 */
package com.bradalia.product.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.product.models.api.VolleyProductApi;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductApiModule {

    /**
     * Unscoped, so every injection of ProductApi receives a fresh VolleyProductApi.
     */
    @Provides
    public ProductApi provideVolleyProductApi(ElApiFactory elApiFactory){
        return new VolleyProductApi(elApiFactory);
    }

}
