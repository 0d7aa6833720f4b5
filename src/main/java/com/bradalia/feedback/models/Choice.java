/*
 * Models one selectable choice of a question. It is built from server JSON by parseJSON, sent back
 * by toJSON, and passed between Android components as a Parcelable. The parcel constructor and
 * writeToParcel must handle the same fields in the same order, since a Parcel carries no field
 * names. Two selection flags are kept apart: isSelected comes from the server's is_selected key,
 * while selected is set only on the client and is the one isSelected() returns.
 */
package com.bradalia.feedback.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Choice implements Parcelable {
    String id;
    int index;

    String viewType;                            // may be null
    String visibility;                          // may be null
    String type;
    String description;
    String display;

    String selectedBadgeUrl;
    String notSelectedBadgeUrl;
    ArrayList<String> nextQuestions;

    /* selected is not a JSON field, stored for client purposes */
    boolean selected;
    /**
     * Filled from is_selected by parseJSON and read through getIsSelected, unlike the client-side
     * selected flag.
     */
    boolean isSelected;
    String identifier;
    String sentiment;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must be added at
     * the same position in both.
     */
    protected Choice(Parcel in) {
        id = in.readString();
        index = in.readInt();
        visibility = in.readString();
        sentiment = in.readString();
        viewType = in.readString();
        type = in.readString();
        description = in.readString();
        display = in.readString();
        selectedBadgeUrl = in.readString();
        notSelectedBadgeUrl = in.readString();
        nextQuestions = in.createStringArrayList();
        selected = in.readByte() != 0;
        identifier = in.readString();
        isSelected = in.readByte() != 0;
    }

    public Choice() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(index);
        dest.writeString(visibility);
        dest.writeString(sentiment);
        dest.writeString(viewType);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(display);
        dest.writeString(selectedBadgeUrl);
        dest.writeString(notSelectedBadgeUrl);
        dest.writeStringList(nextQuestions);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte((byte) (selected ? 1: 0));
        dest.writeString(identifier);
        dest.writeByte((byte) (isSelected ? 1: 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel rebuild choices, for example through the createTypedArrayList call in Question.
     */
    public static final Creator<Choice> CREATOR = new Creator<Choice>() {
        @Override
        public Choice createFromParcel(Parcel in) {
            return new Choice(in);
        }

        @Override
        public Choice[] newArray(int size) {
            return new Choice[size];
        }
    };

    /**
     * Missing string keys become empty strings through optString, and a missing is_selected
     * becomes false. Visibility, type, index and selected are not read here and keep their
     * defaults.
     */
    public static Choice parseJSON(final JSONObject json) {
        Choice obj = new Choice();

        obj.id = json.optString("_id");
        obj.viewType = json.optString("view_type");
        obj.display = json.optString("display");
        obj.description = json.optString("description");
        obj.sentiment = json.optString("sentiment");
        obj.identifier = json.optString("identifier");
        obj.isSelected = json.optBoolean("is_selected");

        JSONArray actions = json.optJSONArray("actions");
        JSONObject badge = json.optJSONObject("badge");

        // Without a badge object, both badge URLs stay null.
        if(badge != null) {
            obj.selectedBadgeUrl = badge.optString("selected");
            obj.notSelectedBadgeUrl = badge.optString("not_selected");
        }

        // The list is created even when actions is absent, so a parsed choice always has a
        // non-null, possibly empty, nextQuestions.
        obj.nextQuestions = new ArrayList<>();

        if (actions != null) {
            for (int i = 0; i < actions.length(); i++) {
                obj.nextQuestions.add(actions.optString(i));
            }
        }

        return obj;
    }

    /**
     * Writes only some of the parsed keys; description and is_selected are not written. A null
     * field drops its key, because JSONObject.put removes the mapping for a null value, so a
     * choice with no badge URLs still gets an empty badge object.
     */
    public static JSONObject toJSON(Choice obj) {
        JSONObject json = new JSONObject();

        try {
            json.put("_id", obj.id);
            json.put("view_type", obj.viewType);
            json.put("display", obj.display);
            json.put("sentiment", obj.sentiment);
            json.put("identifier", obj.identifier);
            // Each next-question id becomes one array element, in list order.
            json.put("actions", new JSONArray(obj.nextQuestions));

            JSONObject badge = new JSONObject();
            badge.put("selected", obj.selectedBadgeUrl);
            badge.put("not_selected", obj.notSelectedBadgeUrl);
            json.put("badge", badge);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getSentiment() {
        return sentiment;
    }

    public void setSentiment(String sentiment) {
        this.sentiment = sentiment;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getSelectedBadgeUrl() {
        return selectedBadgeUrl;
    }

    public void setSelectedBadgeUrl(String selectedBadgeUrl) {
        this.selectedBadgeUrl = selectedBadgeUrl;
    }

    public String getNotSelectedBadgeUrl() {
        return notSelectedBadgeUrl;
    }

    public void setNotSelectedBadgeUrl(String notSelectedBadgeUrl) {
        this.notSelectedBadgeUrl = notSelectedBadgeUrl;
    }

    public ArrayList<String> getNextQuestions() {
        return nextQuestions;
    }

    public void setNextQuestions(ArrayList<String> nextQuestions) {
        this.nextQuestions = nextQuestions;
    }

    /**
     * Returns the client-side selected flag, not the server's is_selected value, which
     * getIsSelected returns.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean getIsSelected() {
        return this.isSelected;
    }
}
