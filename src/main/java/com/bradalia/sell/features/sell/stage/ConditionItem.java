/*
 * Describes one condition choice with an id, a display label, a description and an action. It can
 * be built from JSON and passed through a Parcel. Both parsers fill only id, display and
 * description, so action stays null unless setAction is called.
 */
package com.bradalia.sell.features.sell.stage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionItem implements Parcelable {

    private String id;
    private String display;
    private String description;
    private String action;


    public ConditionItem() {

    }

    /**
     * Field order must match writeToParcel: id, display, description, action.
     */
    protected ConditionItem(Parcel in) {
        id = in.readString();
        display = in.readString();
        description = in.readString();
        action = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Reads only the first element of the array and its "choices" list; any other elements are
     * ignored. An empty array, or a choice without "_id", "display" or "description", throws
     * JSONException. For example, [{"choices":[{"_id":"a","display":"New","description":"d"}]}]
     * gives one item with id "a" and action null.
     */
    public static List<ConditionItem> ParseJSON(JSONArray jsonArray) throws JSONException {
        List<ConditionItem> itemList = new ArrayList<>();
        JSONObject conditionListObject = jsonArray.getJSONObject(0);

        JSONArray choicesArray = conditionListObject.getJSONArray("choices");
        for(int i=0; i<choicesArray.length(); i++){
            ConditionItem conditionItem = new ConditionItem();
            JSONObject choiceJson = choicesArray.getJSONObject(i);

            conditionItem.id = choiceJson.getString("_id");
            conditionItem.display = choiceJson.getString("display");
            conditionItem.description = choiceJson.getString("description");

            itemList.add(conditionItem);
        }

        return itemList;
    }

    public static final Creator<ConditionItem> CREATOR = new Creator<ConditionItem>() {
        @Override
        public ConditionItem createFromParcel(Parcel in) {
            return new ConditionItem(in);
        }

        @Override
        public ConditionItem[] newArray(int size) {
            return new ConditionItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(display);
        dest.writeString(description);
        dest.writeString(action);
    }

    /**
     * Parses a single choice object using the same three required keys as ParseJSON; action is
     * left null.
     */
    public static ConditionItem parseConditionJson(JSONObject jsonObject) throws JSONException {
        ConditionItem conditionItem = new ConditionItem();

        conditionItem.id = jsonObject.getString("_id");
        conditionItem.display = jsonObject.getString("display");
        conditionItem.description = jsonObject.getString("description");

        return conditionItem;
    }
}
