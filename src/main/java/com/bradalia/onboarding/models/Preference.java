package com.bradalia.onboarding.models;

import java.util.List;

/**
 * The user's answer to one preference question: the question id and the ids of the chosen
 * choices. Sent with Gson as {"question": ..., "choices": [...]}.
 */
public class Preference {

    private String question;
    private List<String> choices;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getChoices() {
        return choices;
    }

    public void setChoices(List<String> choices) {
        this.choices = choices;
    }
}
