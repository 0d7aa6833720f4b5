/*
 * Declares an empty class with no fields or methods.
 */
package com.bradalia.sell.features.camera;

public class GalleryImageAdapter {
}
