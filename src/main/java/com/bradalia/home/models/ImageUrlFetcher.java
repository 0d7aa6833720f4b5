/*
 * Base holder for an image id and twelve URLs, one for each pairing of size (large, medium, small,
 * thumbnail) with screen density (xxhdpi, xhdpi, hdpi). It has no logic of its own. Subclasses
 * fill the protected fields in their constructors, either by composing URLs from an id or by
 * reading them from JSON, and callers read them through the getters.
 */
package com.bradalia.home.models;

public class ImageUrlFetcher {

    /**
     * Set only by subclasses. It stays null if a subclass never assigns it.
     */
    protected String id;

    protected String largeXXHDPIUrl;
    protected String largeXHDPIUrl;
    protected String largeHDPIUrl;

    protected String mediumXXHDPIUrl;
    protected String mediumXHDPIUrl;
    protected String mediumHDPIUrl;

    protected String smallXXHDPIUrl;
    protected String smallXHDPIUrl;
    protected String smallHDPIUrl;

    protected String thumbnailXXHDPIUrl;
    protected String thumbnailXHDPIUrl;
    protected String thumbnailHDPIUrl;

    public String getLargeXXHDPIUrl() {
        return largeXXHDPIUrl;
    }

    public String getLargeXHDPIUrl() {
        return largeXHDPIUrl;
    }

    public String getLargeHDPIUrl() {
        return largeHDPIUrl;
    }

    public String getMediumXXHDPIUrl() {
        return mediumXXHDPIUrl;
    }

    public String getMediumXHDPIUrl() {
        return mediumXHDPIUrl;
    }

    public String getMediumHDPIUrl() {
        return mediumHDPIUrl;
    }

    public String getSmallXXHDPIUrl() {
        return smallXXHDPIUrl;
    }

    public String getSmallXHDPIUrl() {
        return smallXHDPIUrl;
    }

    public String getSmallHDPIUrl() {
        return smallHDPIUrl;
    }

    public String getThumbnailXXHDPIUrl() {
        return thumbnailXXHDPIUrl;
    }

    public String getThumbnailXHDPIUrl() {
        return thumbnailXHDPIUrl;
    }

    public String getThumbnailHDPIUrl() {
        return thumbnailHDPIUrl;
    }

    public String getId() {
        return id;
    }
}
