package com.bradalia.utils;

/**
 * Java heap figures of this process, for the memory watchdog and the low-memory checks.
 */
public class MemoryUtils {

    private MemoryUtils() {
    }

    /**
     * Bytes the heap can still grow by: the maximum heap minus what is in use.
     */
    public static long getFreeLimitMemory() {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        return runtime.maxMemory() - used;
    }

    /**
     * getFreeLimitMemory as a percentage (0 to 100) of the maximum heap.
     */
    public static float getPercentAvailableMemory() {
        long max = Runtime.getRuntime().maxMemory();
        if (max <= 0 || max == Long.MAX_VALUE) {
            return 100f;
        }
        return getFreeLimitMemory() * 100f / max;
    }
}
