/*
 * Fills AboutSection's two view fields by looking up their ids in a source view, and clears them
 * again on unbind. ButterKnife.bind(this) in AboutSection resolves to this class.
 */
package com.bradalia.profile.features.about_page.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class AboutSection_ViewBinding implements Unbinder {
  private AboutSection target;

  @UiThread
  public AboutSection_ViewBinding(AboutSection target) {
    this(target, target);
  }

  @UiThread
  public AboutSection_ViewBinding(AboutSection target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or belongs
    // to another view type.
    target.section_title = Utils.findRequiredViewAsType(source, R.id.about_textview, "field 'section_title'", TextView.class);
    target.about_section_recyclerview = Utils.findRequiredViewAsType(source, R.id.about_section_recycler_view, "field 'about_section_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutSection target = this.target;
    // A second unbind call throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.section_title = null;
    target.about_section_recyclerview = null;
  }
}
