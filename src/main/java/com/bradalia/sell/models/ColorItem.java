/*
 * Models a colour option: an id, a name, an int colour code, selection and availability flags, and
 * an image. Three parsers fill it from JSON, and all of them map "code" the same way. An empty
 * code with the raw name "multi-colour" in any case gives COLOR_MULTIPLE, exactly "#ffffff" gives
 * Color.WHITE, and anything else goes to BGColorPalette.parseColor with COLOR_NONE as the
 * fallback. Parcels carry all six fields, but equals, hashCode and copy use only id, name and
 * code.
 */
package com.bradalia.sell.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColorItem implements Parcelable{

    private String id;
    private String name;
    private int code;

    private boolean isSelected, isAvailable;
    private String image;

    /**
     * These are sentinel values that the parsers store in code in place of a parsed colour.
     */
    public final static int COLOR_MULTIPLE = -2;
    public final static int COLOR_NONE = -3;

    public String getImage() {
        return image;
    }


    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }


    /**
     * Leaves both strings null, code 0, both flags false and image null. Only the factory methods
     * in this class use it, and each sets the fields it needs.
     */
    private ColorItem() {

    }
    /**
     * Sets code to COLOR_NONE. isAvailable stays false and image stays null.
     */
    public static ColorItem emptyInstance() {
        ColorItem item = new ColorItem();
        item.id = "";
        item.name = "";
        item.code = COLOR_NONE;
        item.isSelected = false;

        return  item;
    }

    /**
     * Only the three identity fields are set. Both flags start false and image starts null.
     */
    public ColorItem(String id, String name, int code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public static ColorItem parseJSON(JSONObject json) throws JSONException {
        ColorItem item = new ColorItem();
        item.id = json.getString("_id");
        String name = json.getString("name");
        item.name = StringUtils.fromHtml(name);

        String code = json.getString("code");
        // The test uses the raw name before HTML conversion and lowercases it with the default
        // locale, so "Multi-Colour" with code "" gives COLOR_MULTIPLE. The same name with a
        // non-empty code falls through to the later branches.
        if (code.isEmpty() && name.toLowerCase().equals("multi-colour")) {
            item.code = COLOR_MULTIPLE;
        }else if (code.equals("#ffffff")) {
            item.code = Color.WHITE;
        } else {
            item.code = BGColorPalette.parseColor(code, COLOR_NONE);
        }

        item.isSelected  = false;
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }


    /**
     * The copy keeps id, name and code only. Selection, availability and image go back to false,
     * false and null.
     */
    public ColorItem copy() {
        return new ColorItem(id, name, code);
    }

    public static final Parcelable.Creator<ColorItem> CREATOR = new Parcelable.Creator<ColorItem>() {
        public ColorItem createFromParcel(Parcel in) {
            return new ColorItem(in);
        }

        public ColorItem[] newArray(int size) {
            return new ColorItem[size];
        }
    };


    /**
     * Reads the fields in the same order writeToParcel writes them: id, name, code, the selected
     * byte, the available byte, then image. Both methods must change together.
     */
    public ColorItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.code = in.readInt();
        this.isSelected = in.readByte() != 0;
        this.isAvailable = in.readByte() != 0;
        this.image = in.readString();

    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeInt(code);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeByte((byte) (isAvailable ? 1 : 0));
        parcel.writeString(image);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ColorItem)) return false;
        ColorItem item = (ColorItem) o;

        // The flags and the image are ignored, so a selected item equals an otherwise identical
        // unselected one. hashCode hashes the same three fields, which keeps it consistent with
        // equals.
        return StringUtils.areNullOrEqual(id, item.getId()) && StringUtils.areNullOrEqual(name, item.getName()) && (code == item.getCode());
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, code);
    }

    /**
     * Marks every parsed item as selected and leaves isAvailable false and image null. A
     * JSONException on any element stops the loop, gets logged, and the items parsed so far are
     * returned. For example, if the third element lacks "code", the list holds two items.
     */
    public static List<ColorItem> parseJSONArray(JSONArray colorArray) {
        List<ColorItem> items = new ArrayList<>();

        try {
            for (int i = 0; i < colorArray.length(); i++) {
                ColorItem item = new ColorItem();
                JSONObject json = colorArray.getJSONObject(i);
                item.id = json.getString("_id");
                String name = json.getString("name");
                item.name = StringUtils.fromHtml(name);
                item.isSelected  = true;
                String code = json.getString("code");
                if (code.isEmpty() && name.toLowerCase().equals("multi-colour")) {
                    item.code = COLOR_MULTIPLE;
                } else if (code.equals("#ffffff")) {
                    item.code = Color.WHITE;
                } else {
                    item.code = BGColorPalette.parseColor(code, COLOR_NONE);
                }

                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * The flags and the cover are set only when their keys are present, so missing keys leave
     * false, false and null. For example,
     * {"_id":"a","name":"Red","code":"#ff0000","is_available":true} gives isSelected false,
     * isAvailable true and image null. A bad element cuts the list short in the same way as in
     * parseJSONArray.
     */
    public static List<ColorItem> parseColorArray(JSONArray availColorArray) {
        List<ColorItem> items = new ArrayList<>();

        try {
            for (int i = 0; i < availColorArray.length(); i++) {
                ColorItem item = new ColorItem();
                JSONObject json = availColorArray.getJSONObject(i);
                item.id = json.getString("_id");
                String name = json.getString("name");
                item.name = StringUtils.fromHtml(name);
                if (json.has("is_selected")) {
                    item.isSelected = json.getBoolean("is_selected");
                }

                if (json.has("is_available")) {
                    item.isAvailable = json.getBoolean("is_available");
                }

                if (json.has("cover")) {
                    item.image = json.getString("cover");
                }

                String code = json.getString("code");
                if (code.isEmpty() && name.toLowerCase().equals("multi-colour")) {
                    item.code = COLOR_MULTIPLE;
                }else if (code.equals("#ffffff")) {
                    item.code = Color.WHITE;
                } else {
                    item.code = BGColorPalette.parseColor(code, COLOR_NONE);
                }

                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return items;
    }
}
