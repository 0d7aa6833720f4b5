/*
 * Declares an empty class with no fields or methods.
 */
package com.bradalia.checkout.features.order_success;

public class OrderSuccessDetails {
}
