/*
 * Holds one filter section read from a JSON object: its id, title, query parameter, type, its
 * FilterItems and a separate list of selected ids. parseJSON builds the section and its items. The
 * select and deselect methods keep each item's selected flag and the id list in step, working
 * either by list position or by id. getAppliedFiltersCount and getApplicableFilterIds read the
 * flags on the items, while getSelectedFilterIds returns the id list, which setSelectedFilterIds
 * can replace outright.
 */
package com.bradalia.search.features.filter.sections;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.search.features.filter.FilterContract;
import com.bradalia.search.features.filter.FilterItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleFilterSection implements FilterContract.FilterSection<FilterItem> {


    /**
     * Keeps the object passed to parseJSON; nothing else in this class reads it.
     */
    JSONObject json;

    private String id;
    private String title;
    private int type;
    private String parameter;
    @Nullable
    private List<FilterItem> filters;
    /**
     * Null until first needed; the getter and the select methods create an empty list lazily.
     */
    @Nullable
    private List<String> selectedFilterIds;

    /**
     * Reads _id, title, parameter and type with the throwing getters, so a missing key fails the
     * whole parse. An item that fails to parse is only logged and skipped, so three entries with
     * one bad entry give two filters.
     */
    public static SimpleFilterSection parseJSON(@NonNull JSONObject json) throws JSONException {
        SimpleFilterSection section = new SimpleFilterSection();
        section.json = json;

        section.id = json.getString("_id");
        section.title = json.getString("title");
        section.parameter = json.getString("parameter");
        section.type = json.getInt("type");


        JSONArray filterArrays = json.getJSONArray("items");
        section.filters = new ArrayList<>();
        for (int i = 0; i < filterArrays.length(); i++) {
            try {
                FilterItem item = FilterItem.parseJSON(filterArrays.getJSONObject(i));
                section.filters.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return section;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getParameter() {
        return parameter;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public List<FilterItem> getFilters() {
        return filters;
    }

    @Override
    public int getAppliedFiltersCount() {

        // Counts items whose flag is set, not entries in selectedFilterIds; a null or empty item
        // list gives 0.
        if (filters != null && !filters.isEmpty()) {
            int count = 0;
            for (FilterItem item : filters) {
                if (item.isSelected()) {
                    count += 1;
                }
            }
            return count;
        } else {
            return 0;
        }
    }

    @Override
    @NonNull
    public List<String> getSelectedFilterIds() {
        // Creating the list here means callers can add to the returned list and the section keeps
        // those additions.
        if (selectedFilterIds == null) {
            selectedFilterIds = new ArrayList<>();
        }

        return selectedFilterIds;
    }

    @Override
    public void setSelectedFilterIds(List<String> filterIds) {

        // Stores the caller's list reference as given; if null is passed, the getter later
        // replaces it with an empty list.
        selectedFilterIds = filterIds;
    }

    @Override
    @NonNull
    public List<String> getApplicableFilterIds() {
        // Rebuilt from the item flags on each call, so it can differ from selectedFilterIds.
        List<String> filterIds = new ArrayList<>();
        for (FilterItem item : filters) {
            if (item.isSelected()) {
                filterIds.add(item.getId());
            }
        }
        return filterIds;
    }


    /**
     * Sets only the id, the parameter and one selected id. Title, type and filters stay at their
     * defaults, so getFilters returns null and getAppliedFiltersCount returns 0.
     */
    public static SimpleFilterSection getDefaultWomenSection() {
        SimpleFilterSection section = new SimpleFilterSection();
        section.id = "1";
        section.parameter = "categories";
        section.selectedFilterIds = new ArrayList<>();
        section.selectedFilterIds.add("56ea9d3ccb2540273d00008c");
        return section;
    }

    public void selectItem(int position) {
        // Out-of-range positions and a missing item list are ignored.
        if (position < 0 || filters == null || position >= filters.size()) {
            return;
        }

        FilterItem item = filters.get(position);

        if (selectedFilterIds == null) {
            selectedFilterIds = new ArrayList<>();
        }
        item.setSelected(true);
        // Adds the id without checking for an existing entry, so selecting the same position twice
        // lists it twice.
        selectedFilterIds.add(item.getId());
    }

    public void deselectItem(int position) {
        if (position < 0 || filters == null || position >= filters.size()) {
            return;
        }

        FilterItem item = filters.get(position);

        if (selectedFilterIds == null) {
            selectedFilterIds = new ArrayList<>();
        }
        item.setSelected(false);

        if (selectedFilterIds != null && selectedFilterIds.size() > 0) {
            // List.remove(Object) drops only the first equal entry and compares case-sensitively,
            // unlike the id-based deselect.
            selectedFilterIds.remove(item.getId());
        }
    }

    public void selectItem(String filterId) {
        if (selectedFilterIds == null) {
            selectedFilterIds = new ArrayList<>();
        }

        // Matching is case-insensitive, and every matching item is flagged.
        for (FilterItem item : filters) {
            if (item.getId().equalsIgnoreCase(filterId)) {
                item.setSelected(true);
            }
        }

        // The id is appended whether or not any item matched.
        selectedFilterIds.add(filterId);
    }

    public void deselectItem(String filterId) {
        // With no id list yet there is nothing to remove, so the item flags are left unchanged as
        // well.
        if (selectedFilterIds == null) {
            return;
        }

        for (FilterItem item : filters) {
            if (item.getId().equalsIgnoreCase(filterId)) {
                item.setSelected(false);
            }
        }

        if (selectedFilterIds != null && selectedFilterIds.size() > 0) {
            int pos = -1;
            // The loop keeps going after a hit, so pos ends at the last case-insensitive match;
            // for [a, B, b] and "b", index 2 is removed.
            for (int index = 0; index < selectedFilterIds.size(); index++) {
                if (selectedFilterIds.get(index).equalsIgnoreCase(filterId)) {
                    pos = index;
                }
            }

            if (pos != -1) {
                selectedFilterIds.remove(pos);
            }
        }
    }
}
