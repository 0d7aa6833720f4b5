/*
 * Groups views so that one call gives them all the same visibility; show, hide and invisible loop
 * over the list, and add and remove change which views those calls reach.
 */
package com.bradalia.views.widgets;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewGrouper {

    private List<View> views = new ArrayList<>();

    public ViewGrouper() {

    }

    public void show() {
        for(View view:views) {
            view.setVisibility(View.VISIBLE);
        }
    }


    public void hide() {
        for(View view:views) {
            view.setVisibility(View.GONE);
        }
    }


    public void invisible() {
        for(View view:views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This adds with no null check, unlike the varargs form, and a view added twice appears twice
     * in the list.
     */
    public void add(@NonNull View view) {
        views.add(view);
    }

    public void add(@NonNull View... views) {
        for(View view:views) {
            if(view != null) {
                this.views.add(view);
            }
        }
    }

    /**
     * This removes only the first matching entry, so a view added twice stays grouped once.
     */
    public void remove(@NonNull View view) {
        views.remove(view);
    }
}
