/*
 * Models one survey question with its answer rules and its Choice list. It is parsed from server
 * JSON and passed between components as a Parcelable that nests each choice through
 * Choice.CREATOR. parseJSON fills the server fields and always leaves a non-null choices list; the
 * client then marks choices selected and reads them back with getSelectedChoices. The shown flag
 * and the previous and next question ids are client-side state, and only shown travels in the
 * parcel.
 */
package com.bradalia.feedback.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Question implements Parcelable {
    String id;
    String display;
    String description;
    String type;
    int index;
    int maxChoice;
    int minChoice;
    String display_picture;
    boolean shuffleChoices;
    List<Choice> choices;
    int layout;
    String choiceHeader;

    /**
     * Starts true, so a question is shown unless the client hides it; parcels carry its current
     * value.
     */
    boolean shown = true;
    /**
     * These ids are transient and not parcelled, so they are lost when a question is rebuilt from
     * a parcel.
     */
    transient String previousQuestionId;
    transient String nextQuestionId;


    /**
     * Must read in the same order writeToParcel writes; Choice.CREATOR rebuilds the choices to
     * match writeTypedList.
     */
    protected Question(Parcel in) {
        id = in.readString();
        display = in.readString();
        description = in.readString();
        type = in.readString();
        index = in.readInt();
        maxChoice = in.readInt();
        minChoice = in.readInt();
        display_picture = in.readString();
        shuffleChoices = in.readByte() != 0;
        choices = in.createTypedArrayList(Choice.CREATOR);
        layout = in.readInt();
        shown = in.readByte() != 0;
        choiceHeader = in.readString();
    }

    public Question() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(display);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeInt(index);
        dest.writeInt(maxChoice);
        dest.writeInt(minChoice);
        dest.writeString(display_picture);
        // shuffleChoices and shown each travel as one byte, 1 or 0.
        dest.writeByte((byte) (shuffleChoices ? 1: 0));
        dest.writeTypedList(choices);
        dest.writeInt(layout);
        dest.writeByte((byte) (shown ? 1: 0));
        dest.writeString(choiceHeader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    /**
     * Missing keys give empty strings, zero or false through the opt getters. Type and
     * display_picture are not read and stay null.
     */
    public static Question parseJSON(final JSONObject json) {
        Question obj = new Question();

        obj.id = json.optString("_id");
        obj.display = json.optString("display");
        obj.description = json.optString("description");
        obj.index = json.optInt("index");
        obj.minChoice = json.optInt("min_choice");
        obj.maxChoice = json.optInt("max_choice");
        obj.shuffleChoices = json.optBoolean("shuffle_choices");
        obj.layout = json.optInt("layout");
        obj.choiceHeader = json.optString("choice_header");

        JSONArray choices = json.optJSONArray("choices");
        obj.choices = new ArrayList<>();

        if (choices != null) {
            // Choices keep their server order; index is not used to reorder them.
            for(int i=0; i<choices.length(); i++) {
                JSONObject choice = choices.optJSONObject(i);
                obj.choices.add(Choice.parseJSON(choice));
            }
        }

        return obj;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getMaxChoice() {
        return maxChoice;
    }

    public void setMaxChoice(int maxChoice) {
        this.maxChoice = maxChoice;
    }

    public int getMinChoice() {
        return minChoice;
    }

    public void setMinChoice(int minChoice) {
        this.minChoice = minChoice;
    }

    public String getDisplay_picture() {
        return display_picture;
    }

    public void setDisplay_picture(String display_picture) {
        this.display_picture = display_picture;
    }

    public boolean isShuffleChoices() {
        return shuffleChoices;
    }

    public void setShuffleChoices(boolean shuffleChoices) {
        this.shuffleChoices = shuffleChoices;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public void setChoices(List<Choice> choices) {
        this.choices = choices;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public String getChoiceHeader() {
        return choiceHeader;
    }

    public void setChoiceHeader(String choiceHeader) {
        this.choiceHeader = choiceHeader;
    }

    /**
     * Returns only the choices whose client-side selected flag is set, in list order, or null
     * rather than an empty list when none are selected. The choices list must be non-null, which
     * parseJSON guarantees. Example: three choices with the second and third selected yield a
     * two-element list of those two.
     */
    public List<Choice> getSelectedChoices() {
        List<Choice> choices = null;

        for (Choice choice : this.choices) {
            if (choice.isSelected()) {
                if (choices == null)
                    choices = new ArrayList<>();

                choices.add(choice);
            }
        }

        return choices;
    }

    public String getPreviousQuestionId() {
        return previousQuestionId;
    }

    public void setPreviousQuestionId(String previousQuestionId) {
        this.previousQuestionId = previousQuestionId;
    }
}
