/*
 * Contract a tracking screen uses to bind an order by item or by ID plus a type, load it, detach,
 * contact support and request SBS.
 */
package com.bradalia.orders.features.track.presenters;

import android.support.annotation.NonNull;

import com.bradalia.orders.models.OrderBoughtItem;

public interface OrderTrackPresenter {

    void attachView(@NonNull OrderBoughtItem orderBoughtItem, int type);

    void attachView(@NonNull String orderId, int type);

    void loadData();

    void detachView();

    void openEmailIntent(String emailId);

    void onSBSRequested();
}
