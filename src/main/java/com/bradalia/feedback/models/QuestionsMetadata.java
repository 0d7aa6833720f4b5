/*
 * Holds the entity details and reviewee parsed from a feed's meta_data object.
 */
package com.bradalia.feedback.models;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsMetadata {

    EntityDetails2 entityDetails;
    Reviewee reviewee;

    public static QuestionsMetadata parseJSON(JSONObject json) {
        QuestionsMetadata metaData = new QuestionsMetadata();

        // entity_details is required: when it is missing, getJSONObject throws, the exception is
        // caught, and the reviewee is never parsed, so both fields stay null. A missing reviewee
        // on its own passes null to Reviewee.parseJSON.
        try {
            metaData.entityDetails = EntityDetails2.parseJSON(json.getJSONObject("entity_details"));
            metaData.reviewee = Reviewee.parseJSON(json.optJSONObject("reviewee"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return metaData;
    }

    public EntityDetails2 getEntityDetails() {
        return entityDetails;
    }

    public void setEntityDetails(EntityDetails2 entityDetails) {
        this.entityDetails = entityDetails;
    }

    public Reviewee getReviewee() {
        return reviewee;
    }

    public void setReviewee(Reviewee reviewee) {
        this.reviewee = reviewee;
    }
}
