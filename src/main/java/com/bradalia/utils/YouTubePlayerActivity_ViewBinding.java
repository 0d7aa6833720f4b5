/*
 * Connects YouTubePlayerActivity's annotated fields and click handler to real views, and undoes
 * that on request. The two-argument constructor finds the player view and the container under
 * source, assigns them to the activity and makes a container click call goBack. The one-argument
 * form uses the activity window's decor view as source. unbind clears the fields and the listener
 * and may run only once.
 */
package com.bradalia.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubePlayerActivity_ViewBinding implements Unbinder {
  private YouTubePlayerActivity target;

  /**
   * The container view is kept so unbind can remove the click listener set on it.
   */
  private View view2131362932;

  @UiThread
  public YouTubePlayerActivity_ViewBinding(YouTubePlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouTubePlayerActivity_ViewBinding(final YouTubePlayerActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the quoted description if the id is missing or the view has
    // the wrong type.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.youtube_player, "field 'playerView'", YouTubePlayerView.class);
    view = Utils.findRequiredView(source, R.id.player_container, "field 'playerContainer' and method 'goBack'");
    target.playerContainer = Utils.castView(view, R.id.player_container, "field 'playerContainer'", RelativeLayout.class);
    view2131362932 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap calls goBack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YouTubePlayerActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.playerContainer = null;

    view2131362932.setOnClickListener(null);
    view2131362932 = null;
  }
}
