/*
 * Holds the row view for a list loading indicator; its constructor binds the progress bar field
 * from the row view through ButterKnife.
 */
package com.bradalia.base.pagination;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.views.widgets.CustomProgressBar;

public class LoaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.progressbar) CustomProgressBar mProgressBar;

    public LoaderViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }
}
