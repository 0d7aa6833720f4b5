/*
 * Screen operations that ShippingPresenterImpl drives and ShippingFragment implements: progress
 * dialog, errors, content and header visibility, order total, address-state notifications, help
 * text and chat navigation.
 */
package com.bradalia.checkout.features.shipping;

public interface ShippingView {

    void showProgressDialog(String msg);
    void hideProgressDialog();

    void showError(int messageResId);
    void showError(String msg);
    void hideError();

    void showContent(boolean show);

    void onFatalError();

    void onAddressAvailable();
    void onAddressUnavailable();

    void onNoAddressAvailable();
    boolean isAddressAvailable();

    void showHeader(boolean show);
    void setHeaderOrderTotal(int orderTotal);

    void navigateToFreshChat(String url);

    void showHelpText(boolean show);

    void showInvalidErrorText(boolean isValid, String error);
}
