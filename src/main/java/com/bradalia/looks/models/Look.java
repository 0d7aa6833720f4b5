package com.bradalia.looks.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A look as edited: its slots, grid lines, title, tags and status. It is sent back with Gson, so
 * the serialized names are the keys the server reads. The template id and type are transient:
 * the presenter adds them as a nested "template" object.
 */
public class Look {

    @SerializedName("_id")
    String id;

    @SerializedName("name")
    String name;

    @SerializedName("tags")
    List<String> tags;

    @SerializedName("slots")
    List<Slot> slots;

    @SerializedName("grids")
    List<Grid> grids;

    @SerializedName("status")
    String status;

    @SerializedName("image")
    String image;

    transient String templateId;

    transient int type;

    public Look() {

    }

    /**
     * Returns null for null input. "template" is an object holding "_id" and "type" (the layout
     * number); missing strings become "" and missing lists empty lists.
     */
    public static Look parseJSON(JSONObject json) {
        if (json == null)
            return null;

        Look look = new Look();
        look.setId(json.optString("_id"));
        look.setName(json.optString("name"));
        look.setStatus(json.optString("status"));
        look.setImage(json.optString("image"));

        JSONObject template = json.optJSONObject("template");
        if (template != null) {
            look.templateId = template.optString("_id");
            look.type = template.optInt("type");
        }

        List<String> tags = new ArrayList<>();
        JSONArray tagsArray = json.optJSONArray("tags");
        if (tagsArray != null) {
            for (int i = 0; i < tagsArray.length(); i++) {
                String tag = tagsArray.optString(i);
                if (tag != null && !tag.isEmpty()) {
                    tags.add(tag);
                }
            }
        }
        look.setTags(tags);

        List<Slot> slots = new ArrayList<>();
        JSONArray slotsArray = json.optJSONArray("slots");
        if (slotsArray != null) {
            for (int i = 0; i < slotsArray.length(); i++) {
                Slot slot = Slot.parseJSON(slotsArray.optJSONObject(i));
                if (slot != null) {
                    slots.add(slot);
                }
            }
        }
        look.setSlots(slots);

        List<Grid> grids = new ArrayList<>();
        JSONArray gridsArray = json.optJSONArray("grids");
        if (gridsArray != null) {
            for (int i = 0; i < gridsArray.length(); i++) {
                Grid grid = Grid.parseJSON(gridsArray.optJSONObject(i));
                if (grid != null) {
                    grids.add(grid);
                }
            }
        }
        look.setGrids(grids);

        return look;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    public void setSlots(List<Slot> slots) {
        this.slots = slots;
    }

    public List<Grid> getGrids() {
        return grids;
    }

    public void setGrids(List<Grid> grids) {
        this.grids = grids;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTemplateId() {
        return templateId;
    }

    public int getType() {
        return type;
    }
}
