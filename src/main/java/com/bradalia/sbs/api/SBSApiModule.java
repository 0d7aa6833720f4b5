/*
 * Builds two date formats once per module and passes them, with the api factory, to each
 * VolleySBSApi it provides.
 */
package com.bradalia.sbs.api;

import com.bradalia.base.api.ElApiFactory;

import dagger.Module;
import dagger.Provides;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

@Module
public class SBSApiModule {

    private DateFormat serverDateFormat;
    private DateFormat printDateFormat;

    public SBSApiModule (String serverDatePattern, String printDatePattern) {
        // The server format uses the US locale in GMT, while the print format uses the device's
        // default locale and time zone.
        serverDateFormat = new SimpleDateFormat(serverDatePattern, Locale.US);
        serverDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        printDateFormat = new SimpleDateFormat(printDatePattern, Locale.getDefault());
        printDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Provides
    public SBSApi provideVolleySBSApi (ElApiFactory factory) {
        return new VolleySBSApi(factory, serverDateFormat, printDateFormat);
    }
}
