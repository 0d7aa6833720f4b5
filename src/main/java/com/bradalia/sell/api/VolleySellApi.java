/*
 * Wraps the sell-flow REST endpoints (posts and their charges, images and variants, plus condition
 * questions and post tags) as RxJava Observables. Each method builds a URL from
 * ELAPIRequest.BASE_URL, has the injected factory create a GET, POST, PUT, DELETE or multipart
 * request with the shared TIMEOUT, and passes it to ApiHandler.callApi. The resulting JSONObject
 * is then flatMapped into a model, a list or a Boolean, and a JSONException becomes an error
 * Observable instead of a thrown exception. createPost supplies the post id that the per-post
 * endpoints embed in their URLs. createPost and getParams both tag the post with type "shop" and
 * the store id from PreferenceHandler.
 */
package com.bradalia.sell.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradalia.address.models.AddressItem;
import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.sell.features.sell.models.PostImageItem;
import com.bradalia.sell.features.sell.stage.QuickSellDetailsView;
import com.bradalia.sell.models.BrandItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.CommissionItem;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.sell.models.StockItem;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleySellApi implements SellApi {

    /**
     * Log tag used by the AppLog and Log calls below.
     */
    private static final String TAG = "SellApi";
    /**
     * Evaluates to 30,000 and is passed as the timeout argument to every request this class
     * creates.
     */
    private static final int TIMEOUT = 30 * 1000;
    private ElApiFactory factory;
    private Gson gson;

    public VolleySellApi(ElApiFactory factory) {
        this.factory = factory;
        gson = new Gson();
    }



    /**
     * Creates an empty shop post in the current store's catalog; the emitted PostRequestData has
     * only its id set, taken from data._id in the response.
     */
    @Override
    public Observable<PostRequestData> createPost() {
        Map<String,String> params = new HashMap<>();

        // Read from preferences on each call, so a store switch takes effect on the next post
        // created.
        String storeId = PreferenceHandler.getInstance().getStoreId();
        params.put("type", "shop");
        params.put("catalog", storeId);

        String url = ELAPIRequest.BASE_URL + "posts/";
        // The trailing null is passed through to the factory as-is.
        ELAPIRequest request = factory.post(url, params, TIMEOUT, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<PostRequestData>>() {
                    @Override
                    public Observable<PostRequestData> call(JSONObject jsonObject) {
                        try {
                            PostRequestData postItem = new PostRequestData();
                            // A response without a data object or an _id string throws here and is
                            // turned into an error Observable rather than a crash.
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            postItem.setId(dataObj.getString("_id"));
                            return Observable.just(postItem);
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }


    /**
     * Loads an existing post and rebuilds a full PostRequestData for the edit screen; it also
     * flips a static edit-mode flag on QuickSellDetailsView, so calling it changes global state as
     * well as emitting data.
     */
    @Override
    public Observable<PostRequestData> editPost(@NonNull String postId) {
        String url = ELAPIRequest.BASE_URL + "posts/" + postId;
        ELAPIRequest request = factory.get(url, TIMEOUT, null);
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<PostRequestData>>() {
                    @Override
                    public Observable<PostRequestData> call(JSONObject response) {

                        try {
                            JSONObject dataObject = response.getJSONObject("data");
                            // This Gson reads only fields marked @Expose; nested objects such as
                            // brand, category, images, address, catalog, sizes and colors are
                            // filled in by hand below.
                            PostRequestData requestData = new GsonBuilder()
                                    .excludeFieldsWithoutExposeAnnotation().create().
                                            fromJson(dataObject.toString(), PostRequestData.class);

                            // getJSONObject throws when "brand" is missing or not an object, so
                            // that case ends in the error path; only a present but empty object is
                            // skipped by the length check.
                            JSONObject brandObject = dataObject.getJSONObject("brand");
                            if (brandObject != null && brandObject.length() != 0) {
                                BrandItem brandItem = BrandItem.parseJSON(brandObject);
                                requestData.setBrandItem(brandItem);
                            }

                            // As with brand, a missing "category" key fails the whole call, while
                            // an empty object leaves the category unset.
                            JSONObject categoryObject = dataObject.getJSONObject("category");
                            if(categoryObject.length() != 0){
                                CategoryItem categoryItem =
                                        CategoryItem.parseReverse(categoryObject);
                                requestData.setCategoryItem(categoryItem);
                            }

                            List<PostImageItem> imageItemList = new ArrayList<>();
                            // "images" must be present; each entry is parsed into a
                            // ProductImageItem and wrapped in a PostImageItem with its id and that
                            // item, the two middle arguments left null.
                            JSONArray imageArray = dataObject.getJSONArray("images");
                            for (int i = 0; i < imageArray.length(); i++) {
                                ProductImageItem item = ProductImageItem.parseJSON(imageArray.get(i));
                                imageItemList.add(new PostImageItem(item.getId(), null,
                                        null, item));
                            }
                            // With an empty array the images already set by the Expose parse are
                            // left untouched instead of being replaced by an empty list.
                            if (imageItemList.size() > 0) {
                                requestData.setImages(imageItemList);
                            }

                            // Unlike brand and category, optJSONObject returns null for a missing
                            // key, so posts without a pickup address still load.
                            JSONObject addressItemObject = dataObject.optJSONObject("pickup_address");
                            if (addressItemObject != null && addressItemObject.length() != 0) {
                                AddressItem addressItem = AddressItem.parseAddress(addressItemObject);
                                requestData.setAddressItem(addressItem);
                            }

                            // Static field, so it stays true for every QuickSellDetailsView user
                            // until other code resets it.
                            QuickSellDetailsView.isInEditMode = true;
                            requestData.setInEditMode(true);
                            requestData.setHasDefaultPickUpAddress(true);

                            // Optional like pickup_address; when present its "type" string is
                            // copied into both type and postSelectedFor.
                            JSONObject object1 = dataObject.optJSONObject("catalog");
                            if (object1 != null && object1.length() > 0) {
                                String type = object1.getString("type");
                                requestData.setType(type);
                                requestData.setPostSelectedFor(type);
                            }

                            // getJSONArray throws when "sizes" is absent, so a response without it
                            // goes to the error path; an empty array just leaves the size list
                            // unset.
                            JSONArray sizesArray = dataObject.getJSONArray("sizes");
                            if (sizesArray.length() != 0) {
                                List<SizeItem> sizeItems = SizeItem.parseJSONArray(sizesArray);
                                requestData.setSizeList(sizeItems);
                            }

                            // Same rule for "colors": a missing key fails the call, and an empty
                            // array is skipped.
                            JSONArray colorArray = dataObject.getJSONArray("colors");
                            if (colorArray != null && colorArray.length() != 0) {
                                List<ColorItem> colorsList = ColorItem.parseJSONArray(colorArray);
                                requestData.setColorList(colorsList);
                            }

                            return Observable.just(requestData);
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    /**
     * Fetches charges for a post at a given selling price within a category; both this and
     * getCommissionForOffer go through callCommissionApi.
     */
    @Override
    public Observable<CommissionItem> getCommission(int selling_price, @NonNull String category,
                                                    @NonNull String postId) {
        return callCommissionApi(postId, category, selling_price);
    }

    /**
     * Uses the offer id in place of a post id and sends no category parameter.
     */
    @Override
    public Observable<CommissionItem> getCommissionForOffer(@NonNull String offerId, int selling_price) {
        return callCommissionApi(offerId, null, selling_price);
    }

    private Observable<CommissionItem> callCommissionApi(@NonNull String id,
                                                         @Nullable String categoryId,
                                                         int selling_price) {
        // The parameters become a query string on the GET URL; for example id "p1", category "c1"
        // and price 500 yield posts/p1/charges with category=c1 and selling_price=500.
        Map<String,String> params = new HashMap<>();
        // A null category is left out of the query entirely instead of being sent as a literal
        // "null".
        if (categoryId != null) {
            params.put("category", categoryId);
        }
        params.put("selling_price", String.valueOf(selling_price));


        String url = ELAPIRequest.BASE_URL + "posts/" + id + "/charges";
        ELAPIRequest request = factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(url, params),
                TIMEOUT, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<CommissionItem>>() {
                    @Override
                    public Observable<CommissionItem> call(JSONObject jsonObject) {
                        try {
                            // The whole response object, not just its data field, is handed to
                            // CommissionItem.parseJSON.
                            return Observable.just(CommissionItem.parseJSON(jsonObject));
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }


    /**
     * Sends the raw image bytes and their extension as a multipart POST to the post's images path
     * and returns the response JSON without parsing it.
     */
    @Override
    @Deprecated
    public Observable<JSONObject> uploadPhoto(@Nullable String id, @NonNull byte[] imageBytes,
                                              @NonNull String extension) {
        String url = ELAPIRequest.BASE_URL + "posts/" + id + "/images/";
        ELAPIRequest request = factory.postMultipart(url, imageBytes, extension, TIMEOUT);
        return ApiHandler.callApi(request);
    }

    /**
     * Emits true for any response that reaches the mapper; the body is only logged, so callers
     * learn about failures only through onError.
     */
    @Override
    public Observable<Boolean> deletePost(@NonNull String id) {
        String url = ELAPIRequest.BASE_URL + "posts/" + id;
        ELAPIRequest request = factory.delete(url, TIMEOUT, null);
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        AppLog.d(TAG, "response: " + jsonObject);
                        return Observable.just(true);
                    }
                });
    }

    /**
     * Removes images by sending a PUT to the post's images path whose "images" parameter lists the
     * ids to delete.
     */
    @Override
    @Deprecated
    public Observable<Boolean> deletePhoto(@NonNull String postId, @NonNull String...imageids) {
        String url = ELAPIRequest.BASE_URL + "posts/" + postId + "/images/";
        // The request is built with null params; the images parameter is attached afterwards with
        // addParam, before callApi runs.
        ELAPIRequest request = factory.put(url, null, TIMEOUT, null);
        JSONArray imgs = new JSONArray();
        // For ids "a" and "b" the parameter becomes [{"_id":"a"},{"_id":"b"}]; an id whose put
        // fails is only printed and left out.
        for (String imageId : imageids) {
            JSONObject object = new JSONObject();
            try {
                object.put("_id", imageId);
                imgs.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        request.addParam("images", imgs.toString());
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        AppLog.d(TAG, "response: " + jsonObject);
                        return Observable.just(true);
                    }
                });
    }


    /**
     * Loads the stock variants of a post; unlike the other methods it returns null, not an
     * Observable, when the post has no id, so callers must check before subscribing.
     */
    @Override
    public Observable<List<StockItem>> getStockQnty(@NonNull PostRequestData postRequestData) {
        Observable<List<StockItem>> observable;

        String productID = postRequestData.getId();
        if (productID == null) {
            AppLog.d(TAG, "product id is null");
            return null;
        }

        String url = ELAPIRequest.BASE_URL + "posts/" + productID + "/variants";
        ELAPIRequest request = factory.get(url, TIMEOUT, null);
        observable = ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<List<StockItem>>>() {
                    @Override
                    public Observable<List<StockItem>> call(JSONObject jsonObject) {
                        try {
                            // StockItem.parseJSON receives the whole response and builds the
                            // variant list from it.
                            return Observable.just(StockItem.parseJSON(jsonObject));
                        } catch (JSONException e) {
                            return Observable
                                    .error(new ELAPIThrowable(e.getMessage(),
                                            45, e));
                        }
                    }
                });

        return observable;
    }

    /**
     * Sends every variant's id, active flag, selling price and quantity as one JSON array in the
     * "data" parameter of a PUT to the post's variants path; any response maps to true.
     */
    @Override
    public Observable<Boolean> updateStockVariants(@NonNull List<StockItem> list, String postID) {

        Map<String, String> params = new HashMap<>();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("_id", list.get(i).getId());
                jsonObject.put("active", list.get(i).isActive());
                jsonObject.put("selling_price", list.get(i).getPrice());
                jsonObject.put("quantity", list.get(i).getQuantity());

                // Indexed put keeps the array in the same order as the list.
                array.put(i, jsonObject);
            }
            params.put("data", array.toString());

        } catch (JSONException e) {
            // If building the array throws, the exception is only printed and the request is still
            // sent, without a "data" parameter.
            e.printStackTrace();
        }
        String url = ELAPIRequest.BASE_URL + "posts/" + postID + "/variants";
        ELAPIRequest request = factory.put(url, params, TIMEOUT, null);
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        return Observable.just(true);
                    }
                });
    }


    /**
     * Fetches the selectable post conditions from the questions endpoint, filtered by a JSON
     * search object.
     */
    @Override
    public Observable<List<PostRequestData.ConditionBean>> getPostConditions() {
        Observable<List<PostRequestData.ConditionBean>> observable;
        Map<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            // The search parameter is the JSON text {"type":"post_condition"}, sent in the query
            // string.
            obj.put("type", "post_condition");
            params.put("search", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + "questions",
                params);
        ELAPIRequest request = factory.get(url, TIMEOUT, null);
        observable = ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<List<PostRequestData.ConditionBean>>>() {
                    @Override
                    public Observable<List<PostRequestData.ConditionBean>> call(JSONObject jsonObject) {
                        try {
                            List<PostRequestData.ConditionBean> list;
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            // Only the first question's choices are read; an empty data array
                            // throws JSONException and ends in the error path.
                            JSONArray choicesArray = dataArray.getJSONObject(0).
                                    getJSONArray("choices");
                            // A TypeToken is needed so Gson keeps the generic element type when it
                            // builds the list.
                            Type listType = new TypeToken<List<PostRequestData.ConditionBean>>() {}.getType();
                            list = gson.fromJson(choicesArray.toString(), listType);

                            return Observable.just(list);
                        } catch (JSONException e) {
                            return Observable
                                    .error(new ELAPIThrowable(e.getMessage(),
                                            45, e));
                        }
                    }
                });
        return observable;
    }


    /**
     * Looks up post tags matching the typed text and maps the data array to SubjectiveTagsBean
     * objects.
     */
    @Override
    public Observable<List<PostRequestData.SubjectiveTagsBean>> getHashTag(@NonNull String s) {
        Observable<List<PostRequestData.SubjectiveTagsBean>> observable;
        Map<String, String> params = new HashMap<>();
        // search value is sent as a JSON string literal
        params.put("search", JSONObject.quote(s));
        String url = ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + "post_tags", params);
        ELAPIRequest request = factory.get(url, TIMEOUT, null);
        observable = ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<List<PostRequestData.SubjectiveTagsBean>>>() {
                    @Override
                    public Observable<List<PostRequestData.SubjectiveTagsBean>> call(JSONObject jsonObject) {
                        try {
                            List<PostRequestData.SubjectiveTagsBean> list;
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            Type listType = new TypeToken<List<PostRequestData.SubjectiveTagsBean>>() {}.getType();
                            list = gson.fromJson(dataArray.toString(), listType);

                            return Observable.just(list);
                        } catch (JSONException e) {
                            return Observable
                                    .error(new ELAPIThrowable(e.getMessage(),
                                            45, e));
                        }
                    }
                });
        return observable;
    }


    /**
     * Sends the post's current fields, as collected by getParams, in a PUT to the post's URL and
     * emits the raw response unchanged.
     */
    @Override
    public Observable<JSONObject> updatePostData(@NonNull PostRequestData data){
        Map<String, String> params = getParams(data);
        final String url = ELAPIRequest.BASE_URL + "posts/" + data.getId();
        ELAPIRequest request = factory.put(url, params, TIMEOUT, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject jsonObject) {
                        return Observable.just(jsonObject);
                    }
                });
    }


    /**
     * Builds the update form parameters, sending only fields that hold a value, so an update
     * leaves unset fields as the server has them.
     */
    private Map<String, String> getParams(PostRequestData data) {
        Map<String, String> params = new HashMap<>();

        // Condition is sent as its Gson JSON form, not as a plain string.
        if (data.getCondition() != null)
            params.put("condition", gson.toJson(data.getCondition()));
        if (data.getTitle() != null)
            params.put("title", data.getTitle());
        // Selling price and quantity are sent only when greater than zero, so 0 can't be set
        // through this path; for example a quantity of 2 is sent as "2", while 0 is omitted.
        if (data.getSelling_price() > 0)
            params.put("selling_price", String.valueOf(data.getSelling_price()));
        if (data.getQuantity() > 0)
            params.put("quantity", String.valueOf(data.getQuantity()));
        if (data.getCategory() != null)
            params.put("category", data.getCategory());
        if (!StringUtils.isNullOrEmpty(data.getBrand()))
            params.put("brand", data.getBrand());
        if (!StringUtils.isNullOrEmpty(data.getDescription()))
            params.put("description", data.getDescription());
        // Purchase price is compared with the PRICE_NONE sentinel instead of zero, so any other
        // value, including zero, is sent.
        if (data.getPurchase_price() != PostRequestData.PRICE_NONE) {
            Log.i(TAG, "set mrp as : " + String.valueOf(data.getPurchase_price()));
            params.put("purchase_price", String.valueOf(data.getPurchase_price()));
        }
        if (data.getPickup_address() != null)
            params.put("pickup_address", data.getPickup_address());
        // Tags, sizes and colors are serialized as JSON arrays with explicit list types, so each
        // arrives as a single string parameter.
        if (data.getSubjective_tags() != null) {
            Type listType = new TypeToken<List<PostRequestData.SubjectiveTagsBean>>() {}.getType();
            params.put("subjective_tags", gson.toJson(data.getSubjective_tags(), listType));
        }
        if (data.getSizes() != null) {
            Type listType = new TypeToken<List<String>>() {}.getType();
            params.put("sizes", gson.toJson(data.getSizes(), listType));
        }
        if (data.getColors() != null) {
            Type listType = new TypeToken<List<String>>() {}.getType();
            params.put("colors", gson.toJson(data.getColors(), listType));
        }
        // type and catalog are always sent, matching the values createPost uses.
        params.put("type", "shop");
        params.put("catalog", PreferenceHandler.getInstance().getStoreId());
        if (!StringUtils.isNullOrEmpty(data.getSku()))
            params.put("sku", data.getSku());
        return params;
    }
}
