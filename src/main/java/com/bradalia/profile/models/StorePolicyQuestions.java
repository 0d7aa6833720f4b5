/*
 * Parses store policy questions from a JSON array. Each question has its text, type, index field
 * and answer choices, built by StorePolicyAnswer.parseJson, and is passed between components as a
 * Parcelable. Whether a question is shown starts from whether the server gave a default choice,
 * and setShow and setDefaultSelected let callers change both later. The Parcel form carries the
 * text fields, the default choice and the show flag.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StorePolicyQuestions implements Parcelable {

	private String _id;
	private String display, description;
	private String type, index_field;
	/**
	 * Holds the server's defaultChoice, or -1 when none was given.
	 */
	private int defaultSelected;
	private List<StorePolicyAnswer> choices;
	private boolean show;

	public String get_id() {
		return _id;
	}

	public String getDisplay() {
		return display;
	}

	public String getDescription() {
		return description;
	}

	public String getType() {
		return type;
	}

	public String getIndex_field() {
		return index_field;
	}

	public int getDefaultSelected() {
		return defaultSelected;
	}

	public void setDefaultSelected(int defaultSelected) {
		this.defaultSelected = defaultSelected;
	}

	public List<StorePolicyAnswer> getChoices() {
		return choices;
	}

	public StorePolicyQuestions() {

	}

	public boolean show() {
		return show;
	}

	/**
	 * Returns null, not an empty list, when the array is null or empty, so callers must check for
	 * null.
	 */
	public static List<StorePolicyQuestions> parseJson(JSONArray questionArray) throws JSONException {
		List<StorePolicyQuestions> questions = null;
		if (questionArray != null && questionArray.length() > 0) {
			questions = new ArrayList<>();
			for (int i = 0; i < questionArray.length(); i++) {
				StorePolicyQuestions question = new StorePolicyQuestions();
				JSONObject jObject = questionArray.getJSONObject(i);

				question._id = jObject.getString("_id");
				question.display = jObject.getString("display");
				question.description = jObject.getString("description");
				question.type = jObject.getString("type");
				question.index_field = jObject.getString("index_field");

				// defaultChoice is optional; -1 marks it absent and also sets show to false.
				// Example: defaultChoice 2 gives defaultSelected 2 and show true, while a missing
				// key gives -1 and false.
				question.defaultSelected = jObject.optInt("defaultChoice", -1);
				question.choices = StorePolicyAnswer.parseJson(jObject.getJSONArray("choices"));
				question.show = question.defaultSelected != -1;
				questions.add(question);
			}
		}

		return questions;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Field order must match the Parcel constructor, with the show flag written as one byte.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_id);
		dest.writeString(display);
		dest.writeString(description);
		dest.writeString(type);
		dest.writeString(index_field);
		dest.writeInt(defaultSelected);
		dest.writeByte((byte) (show ? 0x01 : 0x00));
	}

	protected StorePolicyQuestions(Parcel in) {
		_id = in.readString();
		display = in.readString();
		description = in.readString();
		type = in.readString();
		index_field = in.readString();
		defaultSelected = in.readInt();
		show = in.readByte() != 0x00;
	}

	public static final Creator<StorePolicyQuestions> CREATOR = new Creator<StorePolicyQuestions>() {
		@Override
		public StorePolicyQuestions createFromParcel(Parcel in) {
			return new StorePolicyQuestions(in);
		}

		@Override
		public StorePolicyQuestions[] newArray(int size) {
			return new StorePolicyQuestions[size];
		}
	};

	public void setShow(boolean show) {
		this.show = show;
	}
}
