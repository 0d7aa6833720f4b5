/*
 * Holds one question's answer as the question string and its chosen Choice list. It turns the
 * answer into a JSON object whose answer array holds each choice serialized by Choice.toJSON, in
 * list order.
 */
package com.bradalia.feedback.models;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Answer {
    String question;
    List<Choice> answer;

    public Answer() {
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<Choice> getAnswer() {
        return answer;
    }

    public void setAnswer(List<Choice> answer) {
        this.answer = answer;
    }


    /**
     * The answer list must be set before this call; a null list fails at the size check.
     */
    public static JSONObject toJSON(Answer obj) {
        List<Choice> choices = obj.getAnswer();
        JSONArray jsonArray = new JSONArray();

        for (int i=0; i<choices.size(); i++) {
            jsonArray.put(Choice.toJSON(choices.get(i)));
        }

        JSONObject answer = new JSONObject();

        try {
            answer.put("question", obj.getQuestion());
            answer.put("answer", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return answer;
    }
}
