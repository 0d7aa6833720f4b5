package com.bradalia.chat.models.api.rest.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.bradalia.chat.models.db.Product;
import com.bradalia.chat.models.db.User;
import com.bradalia.sell.models.CommissionItem;

import java.util.Collection;
import java.util.List;

import rx.Observable;

/**
 * Details that chats need and the chat database may not have yet: the users and products taking
 * part, and the seller's earning for an offer.
 */
public interface ChatDetailsApi {

    Observable<List<User>> getUsers(@NonNull @Size(min = 1) Collection<String> userIds);

    Observable<List<Product>> getProducts(@NonNull @Size(min = 1) Collection<String> productIds);

    Observable<CommissionItem> getCommissionForOffer(@NonNull String offerId, int price);
}
