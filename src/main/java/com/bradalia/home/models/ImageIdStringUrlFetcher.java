/*
 * Builds every image URL for a post from its id alone. Each URL joins a base URL with a size, a
 * screen density, the fixed type "post_image" and the id. The constructor fills all twelve
 * inherited URL fields of ImageUrlFetcher once, four sizes times three densities. The getters
 * there then return finished strings, and nothing is recomputed later.
 */
package com.bradalia.home.models;

import android.support.annotation.NonNull;

import com.bradalia.utils.FlavorConstants;

public class ImageIdStringUrlFetcher extends ImageUrlFetcher{

    final static String URL = FlavorConstants.POST_IMAGE_BASE_URL;
    final static String SIZE_KEY_LARGE = "large";
    final static String SIZE_KEY_MEDIUM = "medium";
    final static String SIZE_KEY_SMALL = "small";
    final static String SIZE_KEY_THUMBNAIL = "thumbnail";
    final static String DENSITY_KEY_XXHDPI = "xxhdpi";
    final static String DENSITY_KEY_XHDPI = "xhdpi";
    final static String DENSITY_KEY_HDPI = "hdpi";
    final static String POST_IMAGE = "post_image";

    public ImageIdStringUrlFetcher(String id) {
        super();
        this.id = id;

        // The twelve calls differ only in their density and size constants. The divider is always
        // '_'.
        largeXXHDPIUrl = getCompleteUrl(URL, DENSITY_KEY_XXHDPI, SIZE_KEY_LARGE, POST_IMAGE, id, '_');
        largeXHDPIUrl = getCompleteUrl(URL, DENSITY_KEY_XHDPI, SIZE_KEY_LARGE, POST_IMAGE, id, '_');
        largeHDPIUrl = getCompleteUrl(URL, DENSITY_KEY_HDPI, SIZE_KEY_LARGE, POST_IMAGE, id, '_');

        mediumXXHDPIUrl = getCompleteUrl(URL, DENSITY_KEY_XXHDPI, SIZE_KEY_MEDIUM, POST_IMAGE, id, '_');
        mediumXHDPIUrl = getCompleteUrl(URL, DENSITY_KEY_XHDPI, SIZE_KEY_MEDIUM, POST_IMAGE, id, '_');
        mediumHDPIUrl = getCompleteUrl(URL, DENSITY_KEY_HDPI, SIZE_KEY_MEDIUM, POST_IMAGE, id, '_');

        smallXXHDPIUrl = getCompleteUrl(URL, DENSITY_KEY_XXHDPI, SIZE_KEY_SMALL, POST_IMAGE, id, '_');
        smallXHDPIUrl = getCompleteUrl(URL, DENSITY_KEY_XHDPI, SIZE_KEY_SMALL, POST_IMAGE, id, '_');
        smallHDPIUrl = getCompleteUrl(URL, DENSITY_KEY_HDPI, SIZE_KEY_SMALL, POST_IMAGE, id, '_');

        thumbnailXXHDPIUrl = getCompleteUrl(URL, DENSITY_KEY_XXHDPI, SIZE_KEY_THUMBNAIL, POST_IMAGE, id, '_');
        thumbnailXHDPIUrl = getCompleteUrl(URL, DENSITY_KEY_XHDPI, SIZE_KEY_THUMBNAIL, POST_IMAGE, id, '_');
        thumbnailHDPIUrl = getCompleteUrl(URL, DENSITY_KEY_HDPI, SIZE_KEY_THUMBNAIL, POST_IMAGE, id, '_');

    }

    private String getCompleteUrl(@NonNull String baseUrl,
                                  String density, String size, String imageType,
                                  String postId, char dividerChar){

        // The parts are appended as base, size, density, type, id, with the divider between the
        // last four and none after the base. For example, base "B/", density "hdpi", size "small"
        // and id "42" give "B/small_hdpi_post_image_42". Although the parameters arrive as density
        // then size, size is appended first.
        return new StringBuilder(baseUrl).append(size).append(dividerChar)
                .append(density).append(dividerChar)
                .append(imageType).append(dividerChar)
                .append(postId).toString();
    }

}
