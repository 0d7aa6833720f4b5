/*
 * Looks up the fragment's section header TextView in the inflated view and clears it on unbind,
 * chaining both steps to the pagination base binding. The constructor fails if
 * section_header_title is missing or not a TextView.
 */
package com.bradalia.findfriends.features.follow_invite;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.base.pagination.PaginationBaseFragment_ViewBinding;

public class ViewAllFriendsFragment_ViewBinding extends PaginationBaseFragment_ViewBinding {
    private ViewAllFriendsFragment target;

    @UiThread
    public ViewAllFriendsFragment_ViewBinding(ViewAllFriendsFragment target, View source) {
        super(target, source);

        this.target = target;

        target.sectionHeaderTitle = Utils.findRequiredViewAsType(source, R.id.section_header_title, "field 'sectionHeaderTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ViewAllFriendsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind throws instead of running twice.
        this.target = null;

        target.sectionHeaderTitle = null;

        super.unbind();
    }
}
