package com.bradalia.utils;

/**
 * Number helpers for prices.
 */
public class IntegerUtils {

    private IntegerUtils() {
    }

    /**
     * Whole percent the selling price is below the original one: (1000, 400) gives 60. 0 when the
     * original price is not above the selling price.
     */
    public static int calculateDiscount(int sellingPrice, int originalPrice) {
        if (originalPrice <= 0 || sellingPrice >= originalPrice) {
            return 0;
        }
        return (int) ((originalPrice - sellingPrice) * 100L / originalPrice);
    }
}
