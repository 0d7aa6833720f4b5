package com.bradalia.chat.models.api.rest.chat;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.Product;
import com.bradalia.chat.models.db.User;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.models.CommissionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * {@link ChatDetailsApi} on top of the profile, search and sell REST APIs. Users come from the
 * profile feed (by ids), products from the post search (by ids).
 */
public class VolleyChatDetailsApi implements ChatDetailsApi {

    private final ProfileFeedApi profileFeedApi;
    private final SearchApi searchApi;
    private final ProductApi productApi;
    private final SellApi sellApi;

    public VolleyChatDetailsApi(ProfileFeedApi profileFeedApi, SearchApi searchApi,
                                ProductApi productApi, SellApi sellApi) {
        this.profileFeedApi = profileFeedApi;
        this.searchApi = searchApi;
        this.productApi = productApi;
        this.sellApi = sellApi;
    }

    /** The items of a feed response ("content" or "data"), each unwrapped from its "content". */
    private static List<JSONObject> items(JSONObject response) throws JSONException {
        JSONArray array = response.has("content") ? response.getJSONArray("content")
                : response.optJSONArray("data");
        List<JSONObject> items = new ArrayList<>();
        if (array == null) {
            return items;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            JSONArray content = item.optJSONArray("content");
            if (content != null && content.length() > 0) {
                item = content.getJSONObject(0);
            }
            items.add(item);
        }
        return items;
    }

    @Override
    public Observable<List<User>> getUsers(@NonNull Collection<String> userIds) {
        return profileFeedApi.getUsers(new ArrayList<>(userIds))
                .map(new Func1<JSONObject, List<User>>() {
                    @Override
                    public List<User> call(JSONObject response) {
                        List<User> users = new ArrayList<>();
                        try {
                            for (JSONObject item : items(response)) {
                                User user = new User(item.getString("_id"));
                                user.setUsername(item.optString("username", null));
                                user.setGraphic(item.optString("display_picture", null));
                                users.add(user);
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        return users;
                    }
                });
    }

    @Override
    public Observable<List<Product>> getProducts(@NonNull Collection<String> productIds) {
        return searchApi.getPosts(new ArrayList<>(productIds))
                .map(new Func1<JSONObject, List<Product>>() {
                    @Override
                    public List<Product> call(JSONObject response) {
                        List<Product> products = new ArrayList<>();
                        try {
                            for (JSONObject item : items(response)) {
                                products.add(parseProduct(item));
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        return products;
                    }
                });
    }

    private static String name(JSONObject item, String key) {
        JSONObject object = item.optJSONObject(key);
        return object == null ? null : object.optString("name", null);
    }

    private static String id(JSONObject item, String key) {
        JSONObject object = item.optJSONObject(key);
        return object == null ? null : object.optString("_id", null);
    }

    static Product parseProduct(JSONObject item) throws JSONException {
        Product product = new Product(item.getString("_id"));
        product.setTitle(item.optString("title", null));
        product.setDescription(item.optString("description", null));
        product.setBrand(name(item, "brand"));
        product.setBrand_id(id(item, "brand"));
        product.setSize(name(item, "size"));
        product.setSize_id(id(item, "size"));
        product.setColor(name(item, "color"));
        product.setColor_id(id(item, "color"));
        product.setSelling_price(item.optInt("selling_price"));
        product.setPurchase_price(item.optInt("purchase_price"));
        JSONArray images = item.optJSONArray("images");
        product.setGraphic(images == null ? null : images.toString());
        product.setStatus(item.optString("status", null));
        product.setIs_nwt(item.optBoolean("is_nwt"));
        product.setLikes(item.optInt("likes"));
        JSONObject author = item.optJSONObject("author");
        product.setUser_id(author == null ? null : author.optString("_id", null));
        return product;
    }

    @Override
    public Observable<CommissionItem> getCommissionForOffer(@NonNull String offerId, int price) {
        return sellApi.getCommissionForOffer(offerId, price);
    }
}
