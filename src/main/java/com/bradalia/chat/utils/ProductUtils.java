/*
 * Builds a one-line size and brand summary of a product, skipping null or empty values.
 */
package com.bradalia.chat.utils;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.Product;

public class ProductUtils {

    public static String getProductSpecification(@NonNull Product product) {
        StringBuilder builder = new StringBuilder();

        if (product.getSize() != null && !product.getSize().isEmpty()) {
            builder.append("Size: ");
            builder.append(product.getSize());
        }
        if (product.getBrand() != null && !product.getBrand().isEmpty()) {
            // Example: size "M" and brand "Acme" give "Size: M | Brand: Acme"; with only the
            // brand, the result starts with " | Brand:"; with neither, it is empty.
            builder.append(" | Brand: ");
            builder.append(product.getBrand());
        }

        return builder.toString();
    }
}
