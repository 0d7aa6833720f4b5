/*
 * Holds a context and an 8 dp margin in pixels for a row of tag views, and binds this object to
 * the given root view with ButterKnife. It builds PostTagView instances whose clicks go to a
 * TagCallback registered through setCallback. The callback is read at click time, so it may be set
 * before or after tag views are built.
 */
package com.bradalia.product.features.product_page.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bradalia.product.models.ProductTagItem;
import com.bradalia.sell.models.BrandItem;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.utils.DimensionUtils;

import java.util.List;

public class TagsSection {

    private Context context;
    private SizeItem size;
    private BrandItem brand;
    private TagCallback callback;
    private int leftMargin;

    public TagsSection(@NonNull Context context, @NonNull ViewGroup rootView) {
        this.context = context;
        // Converted from 8 dp once, using the display density, so every tag view can share the
        // same pixel margin.
        leftMargin = DimensionUtils.dpToPx(8, context.getResources().getDisplayMetrics().density);
        ButterKnife.bind(this, rootView);
    }

    public void setTags(@NonNull List<ProductTagItem> list) {
    }

    public void show(boolean flag) {
    }

    private PostTagView getTagView(@NonNull ProductTagItem item) {
        PostTagView tagView = new PostTagView(context);
        tagView.setTag(item);
        // The listener reads callback when the click happens, not when the view is built. A null
        // callback, or a tag view without a product tag, makes the click do nothing.
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && tagView.getProductTag() != null) {
                    callback.onTagClicked(tagView.getProductTag());
                }
            }
        });
        return tagView;
    }

    /**
     * Width wraps the tag's content and height fills the parent, and the left margin sets the gap
     * before each tag.
     */
    private LinearLayout.LayoutParams generateParams(int leftMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = leftMargin;
        return params;
    }

    public void setCallback(TagCallback callback) {
        this.callback = callback;
    }

    public interface TagCallback {
        void onTagClicked(@NonNull ProductTagItem item);
    }
}
