/*
 * Dagger module that binds ShareApi to ShareApiImpl, built from whatever ElApiFactory the graph
 * supplies. With no scope annotation, each request constructs a new instance.
 */
package com.bradalia.product.features.share.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.features.share.ShareApiImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class ShareApiModule {

    @Provides
    public ShareApi providedShareApi(ElApiFactory apiFactory) {
        return new ShareApiImpl(apiFactory);
    }
}
