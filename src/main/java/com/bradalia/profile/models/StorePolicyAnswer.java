/*
 * Turns a JSON array of store policy choices into answer objects, one per element in array order,
 * each with its list of action strings. The class is not Parcelable; parseJson builds instances
 * straight from JSON.
 */
package com.bradalia.profile.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StorePolicyAnswer {
	private String _id, type, description;
	private String display, identifier, value;
	private int index;
	private List<String> actions;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getDisplay() {
		return display;
	}

	public String getValue() {
		return value;
	}

	public List<String> getActions() {
		return actions;
	}

	/**
	 * Every key, including the actions array, is required on every element, so one bad element
	 * throws and discards the whole list. An empty choices array gives an empty list.
	 */
	public static List<StorePolicyAnswer> parseJson(JSONArray choices) throws JSONException {
		List<StorePolicyAnswer> answers = new ArrayList<>();

		for (int i = 0; i < choices.length(); i++) {
			StorePolicyAnswer answer = new StorePolicyAnswer();

			JSONObject choice = choices.getJSONObject(i);

			answer._id = choice.getString("_id");
			answer.display = choice.getString("display");
			answer.index = choice.getInt("index");
			answer.type = choice.getString("type");
			answer.description = choice.getString("description");
			answer.identifier = choice.getString("identifier");
			answer.value = choice.getString("value");

			answer.actions = getActions(choice.getJSONArray("actions"));

			answers.add(answer);
		}

		return answers;
	}

	/**
	 * Returns the array entries as strings in array order; an empty array gives an empty list.
	 */
	private static List<String> getActions(JSONArray jsArray) throws JSONException {
		List<String> actions = new ArrayList<>();

		for (int i = 0; i < jsArray.length(); i++) {
			String action = jsArray.getString(i);
			actions.add(action);
		}
		return actions;
	}
}
