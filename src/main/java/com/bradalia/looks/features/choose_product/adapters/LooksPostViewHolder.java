/*
 * Shows one post in a LooksPostView list row and reports a tap on that row as a selection by
 * adapter position. The adapter calls setPost on each bind, and it may set the listener at any
 * time, since the click handler reads it only when a tap happens.
 */
package com.bradalia.looks.features.choose_product.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.looks.features.choose_product.ProductSelectListener;
import com.bradalia.views.widgets.looks.LooksPostView;

public class LooksPostViewHolder extends RecyclerView.ViewHolder {

    private ProductSelectListener productSelectListener;
    private LooksPostView view;
    private PostItem2 post;


    public LooksPostViewHolder(LooksPostView itemView) {
        super(itemView);
        view = itemView;
    }

    public void setPost(@NonNull PostItem2 post,
                        ImageProvider imageProvider) {
        this.post = post;
        view.setPost(post, imageProvider);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(productSelectListener != null){
                    // The position is read at tap time, so it reflects any adapter moves since
                    // this row was last bound.
                    productSelectListener.productSelected(getAdapterPosition());
                    return;
                }
            }
        });
    }

    public void setProductSelectListener(ProductSelectListener productSelectListener) {
        this.productSelectListener = productSelectListener;
    }
}
