package com.bradalia.share.layoutAttribute;

import java.util.ArrayList;

/**
 * The views of one share-card layout that BitmapGenerator fills: entry i of getViewTypes
 * ("ImageView" or "TextView") is the type of the view whose id is entry i of getViewId.
 */
public class LayoutAttribute {

    private ArrayList<String> viewTypes = new ArrayList<>();
    private ArrayList<Integer> viewId = new ArrayList<>();

    public ArrayList<String> getViewTypes() {
        return viewTypes;
    }

    public void setViewTypes(ArrayList<String> viewTypes) {
        this.viewTypes = viewTypes;
    }

    public ArrayList<Integer> getViewId() {
        return viewId;
    }

    public void setViewId(ArrayList<Integer> viewId) {
        this.viewId = viewId;
    }
}
