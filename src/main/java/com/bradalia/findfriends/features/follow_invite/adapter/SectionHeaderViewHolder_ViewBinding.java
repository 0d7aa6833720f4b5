/*
 * Resolves the header holder's title and view-all TextViews from its item view, and nulls both
 * again on unbind. findRequiredViewAsType fails if either id is missing or is not a TextView. A
 * second unbind throws IllegalStateException, because the first one clears target.
 */
package com.bradalia.findfriends.features.follow_invite.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SectionHeaderViewHolder_ViewBinding implements Unbinder {
    private SectionHeaderViewHolder target;

    @UiThread
    public SectionHeaderViewHolder_ViewBinding(SectionHeaderViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.section_header_title, "field 'title'", TextView.class);
        target.viewAll = Utils.findRequiredViewAsType(source, R.id.section_header_view_all_text, "field 'viewAll'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SectionHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.viewAll = null;
    }
}
