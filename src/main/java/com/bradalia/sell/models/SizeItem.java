/*
 * Size option model for the sell flow, built from JSON, passed between Android components as a
 * Parcelable, and shown as text. parseJSON fills the id and name plus the optional category and
 * size_map lists. The two array parsers fill only the id, the name and the selection flags, and
 * they log and skip any entry that fails. getSellDisplayText builds its label once and caches it
 * in sellDisplayText.
 */
package com.bradalia.sell.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.utils.ListUtils;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SizeItem implements Parcelable {
    /**
     * Selection and availability are screen state: parseJSON never sets them, only the array
     * parsers and setters do. They are parcelled but ignored by equals and copy.
     */
    private boolean isAvailable;

    private boolean isSelected;

    private String id;
    private String name;
    /**
     * Lazily built label cache, null until the first getSellDisplayText call; the class has no
     * setters for name or sizeMap.
     */
    private String sellDisplayText;
    private List<String> categories;
    private List<String> sizeMap;

    public SizeItem(){

    }

    /**
     * Gives non-null empty strings and lists, so its display text is just "Size " and
     * getDescription returns "".
     */
    public static SizeItem emptyInstance() {
        SizeItem sizeItem = new SizeItem();
        sizeItem.id = "";
        sizeItem.name = "";
        sizeItem.categories = new ArrayList<>();
        sizeItem.sizeMap = new ArrayList<>();

        return sizeItem;
    }

    /**
     * Stores the given lists by reference, so later changes to them show through this item.
     */
    public SizeItem(String id, String name, List<String> categories, List<String> sizeMap){
        this.id = id;
        this.name = name;
        this.categories = categories;
        this.sizeMap = sizeMap;
    }

    /**
     * getString throws JSONException when _id or name is missing. category and size_map are
     * optional, and an absent key leaves that list null rather than empty.
     */
    public static SizeItem parseJSON(JSONObject jsonObject) throws JSONException {
        SizeItem sizeItem = new SizeItem();
        sizeItem.id = jsonObject.getString("_id");
        sizeItem.name = StringUtils.fromHtml(jsonObject.getString("name"));

        if(jsonObject.has("category")){
            JSONArray categories = jsonObject.getJSONArray("category");
            sizeItem.categories = new ArrayList<>();
            for(int i=0; i<categories.length(); i++){
                sizeItem.categories.add(categories.getString(i));
            }
        }

        if(jsonObject.has("size_map")){
            JSONArray sizeMap = jsonObject.getJSONArray("size_map");
            sizeItem.sizeMap = new ArrayList<>();
            for(int i=0; i<sizeMap.length(); i++){
                sizeItem.sizeMap.add(sizeMap.getString(i));
            }
        }

        return sizeItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order exactly. sellDisplayText
        // is not written and is rebuilt lazily after unparcelling.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeStringList(this.categories);
        dest.writeStringList(this.sizeMap);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isAvailable ? 1 : 0));
    }

    protected SizeItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.categories = in.createStringArrayList();
        this.sizeMap = in.createStringArrayList();
        this.isSelected = in.readByte() != 0;
        this.isAvailable = in.readByte() != 0;
    }

    public static final Creator<SizeItem> CREATOR = new Creator<SizeItem>() {
        @Override
        public SizeItem createFromParcel(Parcel source) {
            return new SizeItem(source);
        }

        @Override
        public SizeItem[] newArray(int size) {
            return new SizeItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Example: name "M" with sizeMap ["38","40"] gives "Size M - (38, 40)". A null or empty
     * sizeMap gives just "Size M". The first result is cached and returned on later calls.
     */
    public String getSellDisplayText() {
        if(sellDisplayText == null){
            StringBuilder sb = new StringBuilder();
            sb.append("Size ");
            sb.append(name);

            if(!ListUtils.isNullOrEmpty(sizeMap)){
                sb.append(" - (");
                for(int i=0; i<sizeMap.size(); i++){
                    sb.append(sizeMap.get(i));
                    if(i < sizeMap.size()-1){
                        sb.append(", ");
                    }
                }
                sb.append(")");
            }

            sellDisplayText = sb.toString();
        }


        return sellDisplayText;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<String> getSizeMap() {
        return sizeMap;
    }

    /**
     * Joins the sizeMap entries with newlines and drops the trailing one. For example, ["S","M"]
     * builds "S\nM\n" and returns "S\nM".
     */
    public String getDescription(){
        if(sizeMap == null)
            return "";

        StringBuilder sb = new StringBuilder();

        for(String size : sizeMap){
            sb.append(size);
            sb.append("\n");
        }

        if(sb.length() > 1){
            sb.deleteCharAt(sb.length()-1);
        }

        return sb.toString();
    }

    /**
     * The copy shares the same list instances, and its isSelected, isAvailable and cached label
     * start out at their defaults.
     */
    public SizeItem copy(){
        return new SizeItem(this.id, this.name, this.categories, this.sizeMap);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null)
            return false;

        if(obj instanceof SizeItem) {
            SizeItem sizeItem = (SizeItem) obj;

            return StringUtils.areNullOrEqual(this.id, sizeItem.getId()) &&
                StringUtils.areNullOrEqual(this.name, sizeItem.getName()) &&
                ListUtils.areNullOrEqual(this.categories, sizeItem.getCategories()) &&
                ListUtils.areNullOrEqual(this.sizeMap, sizeItem.getSizeMap());
        }
        else
            return false;
    }

    @Override
    public String toString() {
        return "SizeItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", categories='" + categories + '\'' +
                '}';
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    /**
     * Every parsed item is marked selected. Entries that are not objects or lack _id or name are
     * logged and skipped, so the result can be shorter than the array.
     */
    public static List<SizeItem> parseJSONArray(JSONArray apiSizeArray){
        List<SizeItem> arrayList = new ArrayList<>();
        for(int i=0; i<apiSizeArray.length(); i++){
            SizeItem sizeItem = new SizeItem();
            JSONObject sizeJson;
            try {
                sizeJson = apiSizeArray.getJSONObject(i);
                sizeItem.id = sizeJson.getString("_id");
                sizeItem.name = StringUtils.fromHtml(sizeJson.getString("name"));
                sizeItem.isSelected = true;

                arrayList.add(sizeItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return arrayList;
    }

    /**
     * Flags are set only when their keys are present, so absent keys leave them false. Failing
     * entries are skipped as in parseJSONArray.
     */
    public static List<SizeItem> parseSizeArray(JSONArray sizeArray) {
        List<SizeItem> sizeItems = new ArrayList<>();
        for(int i=0; i<sizeArray.length(); i++){
            SizeItem sizeItem = new SizeItem();
            JSONObject sizeJson;
            try {
                sizeJson = sizeArray.getJSONObject(i);
                sizeItem.id = sizeJson.getString("_id");
                sizeItem.name = StringUtils.fromHtml(sizeJson.getString("name"));
                if(sizeJson.has("is_selected"))
                    sizeItem.isSelected = sizeJson.getBoolean("is_selected");
                if(sizeJson.has("is_available"))
                    sizeItem.isAvailable = sizeJson.getBoolean("is_available");

                sizeItems.add(sizeItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return sizeItems;
    }
}
