/*
 * Shows one tag's name and post count in a list row and forwards row taps to a tags callback.
 * Views are bound in the constructor, a callback is set through either overload and the tag
 * through setTagsItem, and a tap passes the current tag's name to the callback.
 */
package com.bradalia.home.models;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.home.features.home_page.sections.HomeFeedAdapter2;
import com.bradalia.looks.features.choose_product.adapters.ChooseProductAdapter;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;

public class TagsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tag_name_tv)
    TextView nameTextView;

    @BindView(R.id.tags_post_count_tv)
    TextView countTextVIew;

    private TagsItem tagItem;

    private AdapterCallbacks.TagsCallBack callBack;

    public TagsViewHolder(View itemView, Handler adapterHandler) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, taps are ignored.
                if (callBack != null) {
                    callBack.onTagsItemClicked(tagItem.getName());
                }
            }
        });
    }

    /**
     * Both overloads store the argument in the same TagsCallBack field, so the adapter type only
     * picks which overload runs.
     */
    public void setCallback(HomeFeedAdapter2.Callback callBack) {
        this.callBack = callBack;
    }

    public void setCallback(ChooseProductAdapter.Callback callBack) {
        this.callBack = callBack;
    }

    public void setTagsItem(TagsItem item) {
        this.tagItem = item;

        // A null item leaves the text views showing their previous text.
        if (this.tagItem != null) {
            nameTextView.setText(this.tagItem.getName());
            countTextVIew.setText(this.tagItem.getdisplayCount());
        }
    }
}
