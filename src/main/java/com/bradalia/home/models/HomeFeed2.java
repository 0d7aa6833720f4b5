/*
 * Models one page of the home feed. It carries the screen's search, sort and filter switches with
 * their URLs and turns the server's content array into typed feed rows. parseContent, which
 * overrides PaginationFeed, first swaps device-stored content into rows marked with a sync_holder:
 * recent views come from recentData and others from SyncData. It then builds one row object per
 * view_type. Finally it inserts a HomeFeedHeaderItem ahead of each run of rows that share a
 * header. The fields are set by a constructor or a Parcel and read back through the getters.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.base.pagination.models.PaginationFeed;
import com.bradalia.looks.features.my_looks.MyLookFeed;
import com.bradalia.looks.models.MultipleLooksItem;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.sales_agent.MultipleShareableContentFeedItem;
import com.bradalia.views.widgets.sales_agent.ShareableContentFeedItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HomeFeed2 extends PaginationFeed<GenericFeedItem> {

    private static final String TAG = "HomeFeed2";
    private boolean searchable;
    private boolean sortable;
    private boolean filterable;
    private boolean miniFilterable;

    private String filterUrl;
    private String filterResponseUrl;

    private String typeAheadUrl;
    /**
     * JSON text of locally synced rows. It is read only through getSyncData, which unwraps one
     * layer of JSON before parseContent reads the result as an array whose elements are strings,
     * each holding an object.
     */
    private String SyncData;
    /**
     * JSON array text of recently viewed entries, each element a string that holds a JSON object.
     * parseContent parses it as it stands, without the unwrapping that SyncData gets.
     */
    private String recentData;
    /**
     * Set by the full constructor or by setBaseResponseUrl. It is not written or read by the
     * Parcel methods below.
     */
    private String baseResponseUrl;

    public HomeFeed2(boolean searchable, boolean sortable, boolean filterable,
                     boolean miniFilterable, String filterUrl, String filterResponseUrl,String typeAheadUrl,
                     String SyncData, String recentData, String baseResponseUrl) {
        this.searchable = searchable;
        this.sortable = sortable;
        this.filterable = filterable;
        this.filterUrl = filterUrl;
        this.miniFilterable = miniFilterable;
        this.filterResponseUrl = filterResponseUrl;
        this.typeAheadUrl = typeAheadUrl;
        this.SyncData = SyncData;
        this.recentData = recentData;
        this.baseResponseUrl = baseResponseUrl;
    }

    public boolean isFilterable() {
        return filterable;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public boolean isSortable() {
        return sortable;
    }

    public boolean isMiniFilterable() {
        return miniFilterable;
    }

    public String getFilterUrl() {
        return filterUrl;
    }

    public String getFilterResponseUrl() {
        return filterResponseUrl;
    }

    public String getTypeAheadUrl()
    {
        return typeAheadUrl;
    }

    /**
     * Returns null when the stored text is null or empty, or when it cannot be tokenized.
     * Otherwise JSONTokener reads only the first JSON value and toString writes it out again.
     * Stored text that is a quoted JSON string comes back as its bare inner text, and stored array
     * text comes back in compact form. Either shape therefore reaches parseContent as array text.
     */
    public String getSyncData() {
        String syncData=null;
        if(StringUtils.isNullOrEmpty(SyncData)) return syncData;
        try {
            JSONTokener jObjTokener = new JSONTokener(SyncData);
            return jObjTokener.nextValue().toString();

        } catch (JSONException e) {
            e.printStackTrace();
            return syncData;
        }
    }

    public String getRecentData() {
        return recentData;
    }

    /**
     * Leaves every flag false and every string null.
     */
    public HomeFeed2() {

    }

    /**
     * Reads the superclass state first, then this class's fields in exactly the order
     * writeToParcel writes them. Each boolean comes back from a single byte, where any nonzero
     * value means true.
     */
    public HomeFeed2(Parcel in) {
        super(in);
        searchable = in.readByte() != 0;
        sortable = in.readByte() != 0;
        filterable = in.readByte() != 0;
        miniFilterable = in.readByte() != 0;
        filterUrl = in.readString();
        filterResponseUrl = in.readString();
        typeAheadUrl = in.readString();
        SyncData = in.readString();
        recentData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part must be written first, because HomeFeed2(Parcel) calls super(in)
        // before reading its own fields.
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (searchable ? 1 : 0));
        dest.writeByte((byte) (sortable ? 1 : 0));
        dest.writeByte((byte) (filterable ? 1 : 0));
        dest.writeByte((byte) (miniFilterable ? 1 : 0));
        dest.writeString(filterUrl);
        dest.writeString(filterResponseUrl);
        dest.writeString(typeAheadUrl);
        dest.writeString(SyncData);
        dest.writeString(recentData);
    }

    /**
     * Builds the rows for one page. Each array element is handled in its own try block, so only
     * that element is dropped when it is malformed, lacks view_type, or its row constructor throws
     * JSONException or IllegalArgumentException. A view_type with no matching case is dropped
     * without notice. The second loop then mixes header rows into the list before it is returned.
     */
    @Override
    protected List<GenericFeedItem> parseContent(JSONArray contentArray) {
        List<GenericFeedItem> itemList = new ArrayList<>();

        for (int i = 0; i < contentArray.length(); i++) {
            try {
                JSONObject itemObject = contentArray.getJSONObject(i);

                int type = itemObject.getInt("view_type");
                // A sync_holder object marks a row whose content is replaced from data stored on
                // the device. Its url key is required; when it is missing, getString throws and
                // the row is dropped.
                if (itemObject.has("sync_holder")) {
                    JSONObject contentObj = itemObject.getJSONObject("sync_holder");
                    //Sync Recently Viewed
                    if (contentObj.getString("url").equalsIgnoreCase("recent_viewed")) {
                        String recent = getRecentData();
                        // Each element of the stored array is itself a JSON string holding an
                        // object, so it is parsed a second time. Malformed data throws, and the
                        // item is skipped. When no recent data is stored, the item keeps whatever
                        // content the server sent.
                        if (recent != null) {
                            JSONArray recentArray = new JSONArray(recent);
                            JSONArray cntentArray = new JSONArray();
                            for (int j = 0; j < recentArray.length(); j++) {
                                cntentArray.put(j, new JSONObject(recentArray.getString(j)));
                            }
                            itemObject.put("content", cntentArray);
                        }
                    } else {

                        // Every other sync_holder url gets the same replacement, fed from
                        // getSyncData. Each call tokenizes the stored text again, and a null
                        // result leaves the server's content in place.
                        if (this.getSyncData() != null) {
                            String sync = this.getSyncData();
                            JSONArray syncArray = new JSONArray(sync);
                            JSONArray cntentArray = new JSONArray();
                            for (int j = 0; j < syncArray.length(); j++) {
                                cntentArray.put(j, new JSONObject(syncArray.getString(j)));
                            }
                            itemObject.put("content", cntentArray);

                        }
                    }
                }
                // Most cases skip a row whose parsed content list is empty. The continue there
                // jumps to the next array element rather than leaving the switch, so nothing is
                // added. The HTML, single sync and both shareable cases add their row without that
                // check.
                switch (type) {
                    case GenericFeedItem.TYPE_BANNER:
                        BannerFeedItem bannerFeedItem = new BannerFeedItem(itemObject);
                        if (bannerFeedItem.getContent().size() == 0) continue;
                        itemList.add(bannerFeedItem);
                        break;

                    case GenericFeedItem.TYPE_BANNER_MULTIPLE:
                        MultipleBannerFeedItem multipleBannerFeedItem = new MultipleBannerFeedItem(itemObject);
                         if (multipleBannerFeedItem.getContent().size() == 0) continue;
                        itemList.add(multipleBannerFeedItem);
                        break;

                    case GenericFeedItem.TYPE_LOOKS:
                        MyLookFeed myLookFeed = new MyLookFeed(itemObject);
                        if (myLookFeed.getContent().size() == 0) continue;
                        itemList.add(myLookFeed);
                        break;


                    case GenericFeedItem.TYPE_LOOKS_MULTIPLE:

                        MultipleLooksItem multipleLooksItem = new MultipleLooksItem(itemObject);
                        if (multipleLooksItem.getContent().size() == 0) continue;
                        itemList.add(multipleLooksItem);
                        break;

                    case GenericFeedItem.TYPE_POST:
                        PostFeedItem postFeedItem = new PostFeedItem(itemObject);
                        if (postFeedItem.getContent().size() == 0) continue;
                        itemList.add(postFeedItem);

                        break;

                    case GenericFeedItem.TYPE_POST_MULTIPLE:
                        MultiplePostFeedItem multiplePostFeedItem = new MultiplePostFeedItem(itemObject);
                         if (multiplePostFeedItem.getContent().size() == 0) continue;
                        itemList.add(multiplePostFeedItem);
                        break;

                    case GenericFeedItem.TYPE_COLLECTION_MULTIPLE:
                        MultipleCollectionFeedItem collectionFeedItem = new MultipleCollectionFeedItem(itemObject);
                        if (collectionFeedItem.getContent().size() == 0) continue;
                        itemList.add(collectionFeedItem);
                        break;

                    case GenericFeedItem.TYPE_COLLECTION:
                        CollectionFeedItem collectionFeedItem1 = new CollectionFeedItem(itemObject);
                        if (collectionFeedItem1.getContent().size() == 0) continue;
                        itemList.add(collectionFeedItem1);
                        break;

                    case GenericFeedItem.TYPE_PROFILE:
                        ProfileFeedItem profileFeedItem = new ProfileFeedItem(itemObject);
                         if (profileFeedItem.getContent().size() == 0) continue;
                        itemList.add(profileFeedItem);
                        break;

                    case GenericFeedItem.TYPE_PROFILE_MULTIPLE:
                        MultipleProfileFeedItem multipleProfileFeedItem = new MultipleProfileFeedItem(itemObject);
                         if (multipleProfileFeedItem.getContent().size() == 0) continue;
                        itemList.add(multipleProfileFeedItem);
                        break;

                    case GenericFeedItem.TYPE_GROUP_HEADER:
                        GroupHeaderFeedItem headerFeedItem = new GroupHeaderFeedItem(itemObject);
                         if (headerFeedItem.getContent().size() == 0) continue;
                        itemList.add(headerFeedItem);
                        break;

                    case GenericFeedItem.TYPE_HASH_TAGS:
                        TagsFeedItem tagsFeedItem = new TagsFeedItem(itemObject);
                        if (tagsFeedItem.getContent().size() == 0) continue;
                        itemList.add(tagsFeedItem);
                        break;

                    case GenericFeedItem.TYPE_HEADER_TIMER:
                        TimerFeedItem timerFeedItem = new TimerFeedItem(itemObject);
                        if (timerFeedItem.getContent().size() == 0) continue;
                        itemList.add(timerFeedItem);
                        break;

                    case GenericFeedItem.TYPE_GROUPS:
                        GroupsFeedItem groupsFeedItem = new GroupsFeedItem(itemObject);
                         if (groupsFeedItem.getContent().size() == 0) continue;
                        itemList.add(groupsFeedItem);
                        break;

                    case GenericFeedItem.TYPE_GROUPS_MULTIPLE:
                        MultipleGroupsFeedItem multipleGroupsFeedItem = new MultipleGroupsFeedItem(itemObject);
                         if (multipleGroupsFeedItem.getContent().size() == 0) continue;
                        itemList.add(multipleGroupsFeedItem);
                        break;

                    case GenericFeedItem.TYPE_HTML_CONTENT:
                        HtmlContentFeedItem htmlResponse =
                                new HtmlContentFeedItem(itemObject);
                        itemList.add(htmlResponse);
                        break;
                    case HomeFeedItem.TYPE_SYNC_DB:
                        SyncFeedItem syncFeedItem = new SyncFeedItem(itemObject);
                        itemList.add(syncFeedItem);
                        break;
                    case HomeFeedItem.TYPE_SYNC_DB_MULTIPLE:
                        MultipleSyncFeedItem multipleSyncFeedItem = new MultipleSyncFeedItem(itemObject);
                        if (multipleSyncFeedItem.getContent().size() == 0) continue;
                        itemList.add(multipleSyncFeedItem);
                        break;
                    case GenericFeedItem.TYPE_SHARABLE_CONTENT_MULTIPLE:
                        itemList.add(new MultipleShareableContentFeedItem(itemObject));
                        break;
                    case GenericFeedItem.TYPE_SHARABLE_CONTENT:
                        itemList.add(new ShareableContentFeedItem(itemObject));
                        break;
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        //prepare headers
        String prevHeader = null;
        // Inserts a HomeFeedHeaderItem before the first row of each run of consecutive rows that
        // share a non-empty header. Inserting at index pushes the current row to index + 1, which
        // the loop visits next. Because prevHeader already equals that row's header, it is skipped
        // rather than given a second header. Example: rows A(X), B(X), C(empty), D(X) become
        // H(X0), A, B, C, H(X4), D. The id is the header text plus the index at insertion time,
        // and C resets the run.
        for (int index = 0; index < itemList.size(); index++) {
            HomeFeedItem item = (HomeFeedItem) itemList.get(index);
            // Rows that are already headers get no header of their own and leave prevHeader
            // unchanged.
            if(item.getType() == HomeFeedItem.TYPE_HEADER) continue;
            String header = item.getHeader();
            String redirectUrl = item.getHeaderRedirectUrl();


            if (!header.isEmpty()) {
                if (header.equals(prevHeader)) {
                    continue;
                }
                itemList.add(index, new HomeFeedHeaderItem(header + index, header, redirectUrl));
                prevHeader = header;
            } else {
                prevHeader = null;
            }
        }

        return itemList;
    }

    public String getBaseResponseUrl() {
        return baseResponseUrl;
    }

    public void setBaseResponseUrl(String baseResponseUrl) {
        this.baseResponseUrl = baseResponseUrl;
    }

    /**
     * Reads the row list back from a Parcel through GenericFeedItem.CREATOR.
     */
    @Override
    protected List<GenericFeedItem> unParcel(Parcel data) {
        return data.createTypedArrayList(GenericFeedItem.CREATOR);
    }

    /**
     * Parcelable entry point; createFromParcel delegates to HomeFeed2(Parcel).
     */
    public static final Parcelable.Creator<HomeFeed2> CREATOR = new Parcelable.Creator<HomeFeed2>() {
        @Override
        public HomeFeed2 createFromParcel(Parcel in) {
            return new HomeFeed2(in);
        }

        @Override
        public HomeFeed2[] newArray(int size) {
            return new HomeFeed2[size];
        }
    };

}
