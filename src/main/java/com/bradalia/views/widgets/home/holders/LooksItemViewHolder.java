/*
 * Binds a looks row. A tap on the row sends the looks view and adapter position to
 * GenericCallback. A tap on the author info sends the bound look's author id and picture to
 * DirectCallback, with no view.
 */
package com.bradalia.views.widgets.home.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradalia.home.features.home_page.sections.HomeFeedAdapter2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.looks.models.LookAuthor;
import com.bradalia.looks.models.MyLooksItem;
import com.bradalia.views.widgets.looks.LooksView;

public class LooksItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Assigned from a HomeFeedAdapter2.Callback by setLooksCallback.
     */
    AdapterCallbacks.LooksCallback looksCallback;
    MyLooksItem looksItem;
    LooksView looksView;
    AdapterCallbacks.GenericCallback genericCallback;
    private AdapterCallbacks.DirectCallback directCallback;

    public LooksItemViewHolder(LooksView view) {
        super(view);
        this.looksView = view;

        this.looksView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the author tap, this one is dropped while no generic callback is set.
                if (genericCallback != null) {
                    genericCallback.onItemClicked(v, getAdapterPosition());
                }
            }
        });

        this.looksView.getAuthorInfo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both setLooksPost and setDirectCallback must have run before this tap, since the
                // item and callback are used without null checks.
                LookAuthor lookAuthor = looksItem.getLookAuthor();
                directCallback.onProfileClicked(null, lookAuthor.getId(), lookAuthor.getProfilePic());

            }
        });
    }


    public void setLooksPost(MyLooksItem looksItem, ImageProvider imageProvider) {

        this.looksView.setLooksItem(looksItem);
        // The item is kept so the author listener reads the author of the look bound to this row
        // at tap time.
        this.looksItem = looksItem;
    }

    public View getView() {
        return looksView;
    }

    public void setGenericCallback(AdapterCallbacks.GenericCallback genericCallback) {
        this.genericCallback = genericCallback;

    }

    public void setDirectCallback(AdapterCallbacks.DirectCallback directCallback) {
        this.directCallback = directCallback;
    }

    public void setLooksCallback(HomeFeedAdapter2.Callback looksCallback) {
        this.looksCallback = looksCallback;
    }
}
