/*
 * Connects a PostDetailsSection2's nine view fields to their layout ids under the source view, and
 * clears them on unbind. Each lookup checks both that the view exists and that it has the right
 * type, and throws with the quoted field name if either check fails. So the layout given to the
 * section must contain every one of these ids, including the colour and size views.
 */
package com.bradalia.product.features.product_page.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.ProductCategoryLayout;

public class PostDetailsSection2_ViewBinding implements Unbinder {
    private PostDetailsSection2 target;

    @UiThread
    public PostDetailsSection2_ViewBinding(PostDetailsSection2 target, View source) {
        // The target is kept so that unbind can clear exactly the fields set below.
        this.target = target;

        target.nwtView = Utils.findRequiredViewAsType(source, R.id.nwt_view, "field 'nwtView'", TextView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_textview, "field 'descriptionView'", TextView.class);
        target.categoryContainer = Utils.findRequiredViewAsType(source, R.id.category_container, "field 'categoryContainer'", ViewGroup.class);
        target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", ProductCategoryLayout.class);
        target.colorLayout = Utils.findRequiredViewAsType(source, R.id.color_layout, "field 'colorLayout'", ViewGroup.class);
        target.colorImageView = Utils.findRequiredViewAsType(source, R.id.color_imageview, "field 'colorImageView'", ImageView.class);
        target.selectColorText = Utils.findRequiredViewAsType(source, R.id.SelectColorTextView, "field 'selectColorText'", TextView.class);
        target.selectSizeText = Utils.findRequiredViewAsType(source, R.id.select_size_tv, "field 'selectSizeText'", TextView.class);
        target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.sizeLayout, "field 'sizeLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostDetailsSection2 target = this.target;
        // A second call throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null lets the views be released even while the section object is
        // still referenced. No listeners were attached in this class, so none need to be removed.
        target.nwtView = null;
        target.descriptionView = null;
        target.categoryContainer = null;
        target.categoryLayout = null;
        target.colorLayout = null;
        target.colorImageView = null;
        target.selectColorText = null;
        target.selectSizeText = null;
        target.sizeLayout = null;
    }
}
