/*
 * Collects the answers given about one entity and builds the JSON body that holds them. It hands
 * each answer to Answer.toJSON and the entity to EntityDetails.toJSON.
 */
package com.bradalia.feedback.models;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedback  {

    @SerializedName("entity_details")
    EntityDetails entityDetails;

    @SerializedName("answers")
    List<Answer> answers;

    public Feedback(@NonNull EntityDetails details) {
        this.entityDetails = details;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public EntityDetails getEntityDetails() {
        return entityDetails;
    }

    public void setEntityDetails(EntityDetails entityDetails) {
        this.entityDetails = entityDetails;
    }

    /**
     * Answers go out under the feedbacks key, while the Gson annotation on the field names it
     * answers; the JSON built here uses only the keys written in this method. The answer list must
     * be non-null, so at least one addAnswer call or a setAnswers call with a list must come
     * first. The entity details must be non-null as well.
     */
    public static JSONObject toJSON(Feedback obj) {
        List<Answer> answers = obj.getAnswers();

        JSONArray answersArray = new JSONArray();

        for (int i=0; i<answers.size(); i++) {
            answersArray.put(Answer.toJSON(answers.get(i)));
        }

        JSONObject json = new JSONObject();
        JSONObject entityDetails = EntityDetails.toJSON(obj.getEntityDetails());

        try {
            json.put("feedbacks", answersArray);
            json.put("entity_details", entityDetails);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public void addAnswer(Answer answer) {
        if (answers == null)
            answers = new ArrayList<>();

        answers.add(answer);
    }
}
