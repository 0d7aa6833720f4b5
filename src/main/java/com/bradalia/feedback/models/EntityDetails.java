/*
 * Describes the entity a feedback refers to and serializes it for the JSON body that
 * Feedback.toJSON builds.
 */
package com.bradalia.feedback.models;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityDetails {
    String type;
    String entityType;
    ItemDetails itemDetails;
    String entity;
    String profile;

    public EntityDetails() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public ItemDetails getItemDetails() {
        return itemDetails;
    }

    public void setItemDetails(ItemDetails itemDetails) {
        this.itemDetails = itemDetails;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    /**
     * Writes type, entity_type, entity and profile only; itemDetails is kept on the object but is
     * not serialized here. A null field leaves its key out, because JSONObject.put removes the
     * mapping when the value is null, so a fresh EntityDetails yields an empty object.
     */
    public static JSONObject toJSON(EntityDetails obj) {

        JSONObject entityDetails = new JSONObject();

        try {
            entityDetails.put("type", obj.getType());
            entityDetails.put("entity_type", obj.getEntityType());
            entityDetails.put("entity", obj.getEntity());
            entityDetails.put("profile", obj.getProfile());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return entityDetails;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
