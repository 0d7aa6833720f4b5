/*
 * Bare view holder that only wraps a row view, with no bound fields.
 */
package com.bradalia.base.pagination;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NAViewHolder extends RecyclerView.ViewHolder {
    public NAViewHolder(View v) {
        super(v);
    }
}
