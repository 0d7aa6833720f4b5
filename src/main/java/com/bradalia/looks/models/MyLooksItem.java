package com.bradalia.looks.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.home.models.HomeFeedSubItem;
import com.bradalia.home.models.PostItem2;
import com.bradalia.product.models.ShareItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A look as shown in feeds and on the look page: image, title, tags, author, the posts in it and
 * its like and share data.
 */
public class MyLooksItem implements HomeFeedSubItem {

    private String id;
    private String name;
    private String image;
    private String status;
    private List<String> tags = new ArrayList<>();
    private LookAuthor lookAuthor;
    private List<PostItem2> items = new ArrayList<>();
    private boolean isLiked;
    private int likesCount;
    private ShareItem shareContent;

    private MyLooksItem() {

    }

    /**
     * Returns null for null input. Reads "_id", "name", "image", "status", "tags", "author",
     * "items" (posts), "is_liked", "likes" and "share_content". A post or share block that fails
     * to parse is left out.
     */
    public static MyLooksItem parseJSON(JSONObject json) {
        if (json == null)
            return null;

        MyLooksItem item = new MyLooksItem();
        item.id = json.optString("_id");
        item.name = json.optString("name");
        item.image = json.optString("image");
        item.status = json.optString("status");
        item.isLiked = json.optBoolean("is_liked");
        item.likesCount = json.optInt("likes");

        JSONArray tagsArray = json.optJSONArray("tags");
        if (tagsArray != null) {
            for (int i = 0; i < tagsArray.length(); i++) {
                String tag = tagsArray.optString(i);
                if (tag != null && !tag.isEmpty()) {
                    item.tags.add(tag);
                }
            }
        }

        JSONObject author = json.optJSONObject("author");
        if (author != null) {
            item.lookAuthor = LookAuthor.parseJSON(author);
        }

        JSONArray itemsArray = json.optJSONArray("items");
        if (itemsArray != null) {
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject postObject = itemsArray.optJSONObject(i);
                if (postObject == null)
                    continue;
                try {
                    item.items.add(PostItem2.parseJSON(postObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        JSONObject share = json.optJSONObject("share_content");
        if (share != null) {
            try {
                item.shareContent = ShareItem.parseJSON(share);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return item;
    }

    /**
     * Read order must match writeToParcel.
     */
    protected MyLooksItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        status = in.readString();
        tags = in.createStringArrayList();
        lookAuthor = in.readParcelable(LookAuthor.class.getClassLoader());
        items = in.createTypedArrayList(PostItem2.CREATOR);
        isLiked = in.readByte() != 0;
        likesCount = in.readInt();
        shareContent = in.readParcelable(ShareItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(status);
        dest.writeStringList(tags);
        dest.writeParcelable(lookAuthor, flags);
        dest.writeTypedList(items);
        dest.writeByte((byte) (isLiked ? 1 : 0));
        dest.writeInt(likesCount);
        dest.writeParcelable(shareContent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyLooksItem> CREATOR = new Creator<MyLooksItem>() {
        @Override
        public MyLooksItem createFromParcel(Parcel in) {
            return new MyLooksItem(in);
        }

        @Override
        public MyLooksItem[] newArray(int size) {
            return new MyLooksItem[size];
        }
    };

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getTags() {
        return tags;
    }

    public LookAuthor getLookAuthor() {
        return lookAuthor;
    }

    public List<PostItem2> getItems() {
        return items;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public ShareItem getShareContent() {
        return shareContent;
    }
}
