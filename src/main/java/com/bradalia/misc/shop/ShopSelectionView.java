/*
 * Empty view contract; the fragment implements it and the module passes it to the presenter.
 */
package com.bradalia.misc.shop;

public interface ShopSelectionView {
}
