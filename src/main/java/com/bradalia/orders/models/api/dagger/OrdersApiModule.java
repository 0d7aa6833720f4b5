/*
 * Dagger module that builds the orders API. The constructor turns two caller-supplied date
 * patterns into formatters once, and each provision hands both, with the injected ElApiFactory, to
 * a new VolleyOrdersApi.
 */
package com.bradalia.orders.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.orders.models.api.VolleyOrdersApi;

import dagger.Module;
import dagger.Provides;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

@Module
public class OrdersApiModule {

    /**
     * Both formatters are created once per module and shared by every VolleyOrdersApi this module
     * provides.
     */
    private DateFormat serverDateFormat, printDateFormat;
    public OrdersApiModule(String serverDatePattern, String printDatePattern) {
        serverDateFormat = new SimpleDateFormat(serverDatePattern);
        // Server dates are parsed and formatted in GMT, whatever the device's zone is.
        serverDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Printed dates follow the device's default locale and time zone, so displayed times are
        // local.
        printDateFormat = new SimpleDateFormat(printDatePattern, Locale.getDefault());
        printDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Provides
    public OrdersApi provideVolleyApi(ElApiFactory elApiFactory){
        return new VolleyOrdersApi(elApiFactory, serverDateFormat, printDateFormat);
    }
}
