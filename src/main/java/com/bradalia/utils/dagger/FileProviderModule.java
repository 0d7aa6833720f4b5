/*
 * Dagger module handing out a new FileProvider, built on the application context, for each
 * request.
 */
package com.bradalia.utils.dagger;

import android.content.Context;

import com.bradalia.utils.FileProvider;

import dagger.Provides;

@dagger.Module
public class FileProviderModule {

    private Context context;

    public FileProviderModule(Context context) {
        this.context = context.getApplicationContext();
    }

    @Provides
    public FileProvider provideFileProvider(){
        return new FileProvider(context);
    }

}
