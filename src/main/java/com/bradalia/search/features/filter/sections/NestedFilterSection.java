/*
 * Holds one filter section parsed from JSON, with its leaf NestedFilterItem entries and the user's
 * selection. Selection lives in two places: each item's selected flag, which
 * getApplicableFilterIds and getAppliedFiltersCount read, and a separate id list that selectItem
 * keeps in step and that getSelectedFilterIds and setSelectedFilterIds expose.
 */
package com.bradalia.search.features.filter.sections;

import android.support.annotation.NonNull;

import com.bradalia.search.features.filter.FilterContract;
import com.bradalia.search.features.filter.FilterItem;
import com.bradalia.search.features.filter.NestedFilterItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NestedFilterSection implements FilterContract.FilterSection<NestedFilterItem> {

    private String id;
    private String title;
    private String parameter;
    private int type;
    private List<NestedFilterItem> filters;
    private List<String> selectedFilterIds;

    /**
     * All four header keys and the items array are required; a missing one throws JSONException
     * out of this method.
     */
    public static NestedFilterSection parseJSON(@NonNull JSONObject filterJson) throws JSONException {
        NestedFilterSection section = new NestedFilterSection();
        section.id = filterJson.getString("_id");
        section.title = filterJson.getString("title");
        section.parameter = filterJson.getString("parameter");
        section.type = filterJson.getInt("type");

        JSONArray itemArray = filterJson.getJSONArray("items");
        section.filters = new ArrayList<>();

        // Only a section whose JSON type is 3 gets items; any other type leaves the list empty. A
        // malformed item is logged and skipped, so one bad entry does not drop the section.
        if (section.type == 3) {
            for (int itemIndex = 0; itemIndex < itemArray.length(); itemIndex++) {
                try {
                    JSONObject itemJson = itemArray.getJSONObject(itemIndex);

                    section.filters.add(NestedFilterItem.parseJSON(itemJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return section;
    }

    public List<NestedFilterItem> getNestedFilters() {
        return filters;
    }

    @Override
    public List<NestedFilterItem> getFilters() {
        return filters;
    }

    /**
     * Keeps the item's flag and the id list in step; selecting the same item twice adds its id
     * twice, and deselecting removes only one occurrence.
     */
    public void selectItem(@NonNull NestedFilterItem item, boolean select) {
        item.setSelected(select);

        if (selectedFilterIds == null) {
            selectedFilterIds = new ArrayList<>();
        }

        if (select) {
            selectedFilterIds.add(item.getId());
        } else {
            selectedFilterIds.remove(item.getId());
        }
    }

    @NonNull
    @Override
    public List<String> getApplicableFilterIds() {
        // Built from the items' flags rather than from selectedFilterIds, so it also reflects
        // flags set on items directly.
        List<String> applicableIds = new ArrayList<>();

        for (FilterItem item : filters) {
            if (item.isSelected()) {
                applicableIds.add(item.getId());
            }
        }

        return applicableIds;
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
    public int getAppliedFiltersCount() {
        if (filters == null || filters.isEmpty()) return 0;

        int count = 0;
        for (FilterItem item : filters) {
            if (item.isSelected()) count++;
        }

        return count;
    }

    @NonNull
    @Override
    public List<String> getSelectedFilterIds() {
        // Created on demand and returned live, so a caller that adds to it changes the section's
        // state.
        if (selectedFilterIds == null) {
            selectedFilterIds = new ArrayList<>();
        }

        return selectedFilterIds;
    }

    @Override
    public int getType() {
        // The nested-section constant is returned whatever type number came in the JSON.
        return FilterContract.SECTION_NESTED_ITEMS;
    }

    @Override
    public void setSelectedFilterIds(List<String> ids) {
        // null is accepted; the next selectItem or getSelectedFilterIds call creates a fresh list.
        this.selectedFilterIds = ids;
    }
}
