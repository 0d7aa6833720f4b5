/*
 * Marker interface that ChooseProductFragment implements; it declares no methods.
 */
package com.bradalia.looks.features.choose_product;

public interface ChooseProductView {
}
