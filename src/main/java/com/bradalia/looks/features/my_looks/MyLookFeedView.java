/*
 * An empty interface that declares no methods and no constants.
 */
package com.bradalia.looks.features.my_looks;

public interface MyLookFeedView {

}
