/*
 * Declares the single operation sendUtm, which takes one string.
 */
package com.bradalia.deeplink;

public interface DeeplinkPresenter {
    void sendUtm(String utm);
}
