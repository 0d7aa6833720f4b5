package com.bradalia.sell;

import android.widget.Filter;

import org.robolectric.annotation.Implements;

/**
 * Filters as a device runs them: Robolectric's own shadow runs performFiltering on the calling (main)
 * thread, where a filter that waits for the network (its answer is delivered on the main looper)
 * can never finish. Without that shadow, android.widget.Filter's own code runs: performFiltering on
 * its "Filter" worker thread, publishResults back on the main thread.
 */
@Implements(Filter.class)
public class DeviceFilter {
}
