/*
 * Base row holder that carries an ItemSelectListener. Subclasses report taps through it, and the
 * adapter sets the listener on each bind.
 */
package com.bradalia.onboarding.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SelectableViewHolder extends RecyclerView.ViewHolder {
    protected ItemSelectListener itemSelectListener;

    public SelectableViewHolder(View itemView) {
        super(itemView);
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface ItemSelectListener {
        public void itemSelected(int position);
    }
}
