/*
 * Holds one selectable filter option read from a JSON object: its id, display name, result count,
 * an optional colour code with its parsed colour, and a selected flag. The presenter sets the flag
 * and sorts by it, and sections look items up by id.
 */
package com.bradalia.search.features.filter;

import android.support.annotation.NonNull;

import com.bradalia.base.utils.BGColorPalette;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterItem {
	
	protected String filterId;
	protected String filterName;
	protected int filterCount;

	private boolean selected;

	private String code;
	private int color;

	public static FilterItem parseJSON(@NonNull JSONObject object) throws JSONException {
		FilterItem item = new FilterItem();
		// The "filter" value may be an object, an array or a scalar; objects and arrays are kept
		// as their JSON text so the id is always a string, e.g. the array [1,2] becomes the id
		// "[1,2]". A missing key throws JSONException.
		if(object.get("filter") instanceof  JSONObject) {
			item.filterId = object.getJSONObject("filter").toString();
		} else if(object.get("filter") instanceof JSONArray) {
            item.filterId = object.getJSONArray("filter").toString();
        } else {
            item.filterId = object.getString("filter");
		}
		item.filterName = object.getString("name");
		item.filterCount = object.getInt("count");

		// Without "code", code stays null and color stays 0.
		if(object.has("code")) {
			item.code = object.getString("code");
			item.color = BGColorPalette.parseColor(item.code);
		}

		return item;
	}

	public String getId() {
		return filterId;
	}
	
	public String getName() {
		return filterName;
	}
	
	public int getCount() {
		return filterCount;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getCode() {
		return code;
	}

	public int getColor() {
		return color;
	}

	public static FilterItem getDefaultWomenFilter() {
		FilterItem item = new FilterItem();
		item.filterId = "56ea9d3ccb2540273d00008c";
		item.filterName = "Women";
		item.filterCount = 100;

		return item;
	}
}
