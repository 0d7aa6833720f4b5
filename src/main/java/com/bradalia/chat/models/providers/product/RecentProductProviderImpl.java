/*
 * Stores recent-product rows through one DAO and reads full products through another. Paged reads
 * sort recent rows by timestamp, newest first, unwrap each row to its Product and convert it to a
 * PostItem2. The result is returned either as a ClosetItemFeed2 inside an Observable, with
 * pagination built from the total row count, or as a Gson JSON array string.
 */
package com.bradalia.chat.models.providers.product;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.Product;
import com.bradalia.chat.models.db.ProductDao;
import com.bradalia.chat.models.db.RecentProduct;
import com.bradalia.chat.models.db.RecentProductDao;
import com.bradalia.home.models.PostItem2;
import com.bradalia.profile.models.ClosetItemFeed2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class RecentProductProviderImpl implements RecentProductProvider {

    private ProductDao productDao;
    private RecentProductDao mDao;

    public RecentProductProviderImpl(RecentProductDao mDao, ProductDao productDao) {
        this.mDao = mDao;
        this.productDao = productDao;
    }

    @Override
    public Product getProduct(@NonNull String productId) {
        // Reads from the product DAO rather than the recent table, so the result does not depend
        // on a recent entry existing.
        return productDao.load(productId);
    }

    @Override
    public boolean doesProductExist(@NonNull String productId) {
        long count = mDao.queryBuilder()
                .where(RecentProductDao.Properties.Product_id.eq(productId))
                .count();

        // Any matching recent row counts, so duplicates for one product still give true.
        return count != 0;
    }

    @Override
    public boolean addOrUpdateProduct(@NonNull RecentProduct product) {
        long id = mDao.insertOrReplace(product);
        // The row id from insertOrReplace is the only success signal; an id of 0 is reported as
        // failure.
        return id != 0;
    }

    @Override
    public List<RecentProduct> loadData(int page, int limit) {
        // The page argument is used directly as the row offset, so page 20 with limit 10 returns
        // rows 21 to 30 of the newest-first list.
        return mDao.queryBuilder().orderDesc(RecentProductDao.Properties.Time_stamp)
                .limit(limit)
                .offset(page)
                .list();
    }

    private List<Product> getRecentProductList(int page, int limit) {
        List<RecentProduct> perProductList = loadData(page, limit);

        List<Product> productList = new ArrayList<>();

        for(int i = 0; i < perProductList.size(); i++) {
            productList.add(perProductList.get(i).getRecentProduct());
        }

        return productList;

    }

    private int getTotalPostCount() {
        // Loads every recent row just to count them, so the cost grows with the table size.
        List<RecentProduct> perProductList = mDao.loadAll();
        return perProductList.size();
    }

    @Override
    public Observable<ClosetItemFeed2> getRecentPost(final int offset, final int limit) {
        // Deferring moves both queries to subscription time, so each subscriber sees the table as
        // it is then.
        return Observable.defer(new Func0<Observable<ClosetItemFeed2>>() {
            @Override
            public Observable<ClosetItemFeed2> call() {
                List<Product> productList = getRecentProductList(offset, limit);
                List<PostItem2> postItems = new ArrayList<>();
                for (Product product : productList) {
                    postItems.add(PostItem2.fromDBProduct(product));
                }

                ClosetItemFeed2 closetItemFeed2 = new ClosetItemFeed2();
                // The total comes from a second, separate query, so rows added between the two
                // reads can make it disagree with the page.
                closetItemFeed2.setPagination(offset, limit, getTotalPostCount());

                closetItemFeed2.setItems(postItems);
                return Observable.just(closetItemFeed2);
            }
        });
    }

    @Override
    public String getRecentSyncPost(int page, int limit) {
        List<Product> productList =  getRecentProductList(page, limit);
        List<PostItem2> postItem2List = new ArrayList<>();
        for(Product perProduct : productList) {
            postItem2List.add(PostItem2.fromDBProduct(perProduct));
        }
        Gson gson = new GsonBuilder().create();
        // toJsonTree on a list yields a JSON array, so the cast holds even for an empty page,
        // giving "[]".
        JsonArray jsonArray = gson.toJsonTree(postItem2List).getAsJsonArray();
        return jsonArray.toString();

    }

}
