package com.bradalia.location;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The device's geocoder, played by the test: Robolectric's own shadow keeps its answer per Geocoder
 * object, and the app makes a new Geocoder for each lookup, so the answer is set here for all of them.
 * answer == null: the geocoding service is unreachable (IOException), as on a device without it.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    static volatile List<Address> answer = new ArrayList<>();
    /** How many lookups have been answered (each reads the answer before counting). */
    static final AtomicInteger lookups = new AtomicInteger();

    static void answers(List<Address> addresses) {
        answer = addresses;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> addresses = answer;
        lookups.incrementAndGet();
        if (addresses == null) throw new IOException("Service not Available");
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }
}
