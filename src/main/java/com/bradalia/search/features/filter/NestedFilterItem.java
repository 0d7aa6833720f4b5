/*
 * A filter option parsed from JSON, together with its chain of ancestors listed outermost first,
 * an expanded flag and a type code that tells list code what kind of row it is.
 */
package com.bradalia.search.features.filter;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NestedFilterItem extends FilterItem {

    public static String GRAND_PARENT = "grandParent";
    public static String PARENT = "parent";

    private List<ParentClass> parentList;
    private boolean expanded;
    private int type;


    public NestedFilterItem() {

    }

    /**
     * Used for parent rows: type is TYPE_PARENT_ITEM and parentList stays null, unlike items built
     * by parseJSON.
     */
    public NestedFilterItem(String filterId, String filterName) {
        this.filterId = filterId;
        this.filterName = filterName;

        this.type = FilterContract.TYPE_PARENT_ITEM;
    }

    /**
     * Reads "filter", "name", "count" and the required "parent" object; a missing key or a wrong
     * type throws JSONException. The list ends with the direct parent, preceded by the grandparent
     * when "parent" holds its own "parent". For example,
     * "parent":{"filter":"p",...,"parent":{"filter":"g",...}} gives [g tagged GRAND_PARENT, p
     * tagged PARENT]. Ancestors above the grandparent are not read.
     */
    public static NestedFilterItem parseJSON(@NonNull JSONObject data) throws JSONException {
        NestedFilterItem item = new NestedFilterItem();
        item.parentList = new ArrayList<>();

        item.filterId = data.getString("filter");
        item.filterName = data.getString("name");
        item.filterCount = data.getInt("count");
        item.type = FilterContract.TYPE_FILTER_ITEM;

        JSONObject parentObj = data.getJSONObject("parent");
        if (parentObj.has("parent")) {
            JSONObject grandParentObj = parentObj.getJSONObject("parent");
            String grandParentId = grandParentObj.getString("filter");
            String grandParentName = grandParentObj.getString("name");
            ParentClass gpc = new ParentClass(grandParentId, grandParentName);
            gpc.setParentType(GRAND_PARENT);
            item.parentList.add(gpc);
        }
        String parentId = parentObj.getString("filter");
        String parentName = parentObj.getString("name");

        ParentClass pc = new ParentClass(parentId, parentName);
        pc.setParentType(PARENT);

        item.parentList.add(pc);

        return item;
    }

    public boolean isExpanded() {
        return expanded;
    }
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getType() {
        return type;
    }

    public List<ParentClass> getParentList() {
        return parentList;
    }

}
