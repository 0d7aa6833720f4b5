/*
 * Shows a popup with a title, content, bottom text, an action button and an optional header image,
 * as a fragment placed into a container view of an activity. A Builder collects the content, may
 * load the header bitmap through an image provider, and then commits the fragment into the
 * container. Clicks on the container dismiss the popup while it is cancellable. The builder
 * follows activity lifecycle events, so a popup that becomes ready while its activity is paused is
 * shown on resume. The fragment keeps its builder and sends dismissal and clicks back through the
 * builder's callback.
 */
package com.bradalia.home.features.home_page.popup;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.home.models.ConfigData;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.utils.StringUtils;

import java.lang.ref.WeakReference;

/**
 * Renders only what the builder handed it in newInstance and reports clicks; it has no arguments
 * bundle, so all its state lives in these fields.
 */
public class HomeScreenPopupFragment extends Fragment {

    /**
     * Internal click channel from fragment to builder; showSync supplies an implementation that
     * forwards to the builder's own Callback, so outside code listens through Builder.Callback.
     */
    public interface Callback {
        public void onActionClicked(@NonNull HomeScreenPopupFragment fragment, @NonNull ConfigData.DialogBean.ActionBean action);
        public void onGraphicClicked(@NonNull HomeScreenPopupFragment fragment, @NonNull String graphicUri);
    }

    private Callback callback;

    private String title;
    private String content;
    private String bottomContent;
    private ConfigData.DialogBean.ActionBean action;
    private String graphicUri;
    /**
     * Header image already loaded by the builder; null means the image view is hidden.
     */
    private Bitmap bitmap;
    private String dialogId;
    /**
     * Kept so dismiss() can reach the builder that committed this fragment; it is null after the
     * activity is recreated, which onCreate checks.
     */
    private Builder builder;

    @BindView(R.id.imageview) ImageView imageView;
    @BindView(R.id.title_view) TextView titleView;
    @BindView(R.id.content_view) TextView contentView;
    @BindView(R.id.bottom_content_view) TextView bottomContentView;
    @BindView(R.id.bottom_divider) View bottomDivider;
    @BindView(R.id.action_view) TextView actionView;

    /**
     * Only the builder creates instances, copying its fields at the moment showSync runs; later
     * builder changes don't reach an existing fragment, except dismissal through the kept builder
     * reference.
     */
    private static HomeScreenPopupFragment newInstance (@NonNull Builder builder, @Nullable Bitmap bitmap, @Nullable Callback callback) {
        HomeScreenPopupFragment fragment = new HomeScreenPopupFragment();
        fragment.builder = builder;
        fragment.dialogId = builder.getId();
        fragment.title = builder.getTitle();
        fragment.content = builder.getContent();
        fragment.bottomContent = builder.getBottomContent();
        fragment.action = builder.getAction();
        fragment.bitmap = bitmap;
        fragment.graphicUri = builder.getGraphicUri();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored with a recreated activity, the fragment has lost its builder and content, so it
        // takes itself away; the screen shows the popup again when its config arrives.
        if (savedInstanceState != null && builder == null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.home_screen_popup_fragment_layout, container, false);
        // Fills the @BindView fields; onViewCreated and onDestroyView use all six without null
        // checks.
        ButterKnife.bind(this, view);

        // Consume clicks so they don't reach the container, which dismisses the popup
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each text section is hidden rather than left blank when its value is null or empty, so
        // the layout collapses around missing parts.
        if (!StringUtils.isNullOrEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!StringUtils.isNullOrEmpty(content)) {
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }
        if (!StringUtils.isNullOrEmpty(bottomContent)) {
            bottomContentView.setText(bottomContent);
        } else {
            bottomContentView.setVisibility(View.GONE);
        }
        // Without an action the divider above it is hidden too; with an action but a null
        // callback, the button shows but its click does nothing.
        if (action != null) {
            actionView.setText(action.getName());
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback != null) {
                        callback.onActionClicked(HomeScreenPopupFragment.this, action);
                    }
                }
            });
        } else {
            actionView.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        }
        // The image shows only when the builder loaded a bitmap, and a click is reported only if a
        // graphic uri was also given, so an image without one does nothing on click.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(graphicUri != null && callback != null) {
                        callback.onGraphicClicked(HomeScreenPopupFragment.this, graphicUri);
                    }
                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the builder, which swaps an empty fragment into the container and reports
     * onDismissed; it relies on builder being set, as it is for every instance made through
     * newInstance.
     */
    public void dismiss() {
        builder.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Listeners are detached before the view hierarchy is released, so the views stop
        // referring to this fragment's anonymous listeners.
        imageView.setOnClickListener(null);
        actionView.setOnClickListener(null);
        super.onDestroyView();
    }

    public String getDialogId() {
        return dialogId;
    }

    /**
     * Builder interface to create Home Screen Popup.
     *
     * Normal use case: create builder of imageprovider.
     *            create with ConfigData.Dialog if available, otherwise use individual modes.
     *            Use showAsync to show
     */
    public static class Builder {

        /**
         * Weak so the builder, which the application's lifecycle callback list keeps reachable,
         * does not keep the activity alive; every use checks for a cleared reference.
         */
        private WeakReference<AppCompatActivity> activityRef;
        private ImageProvider imageProvider;

        private String title;
        private String content;
        private String bottomContent;
        private String graphic;
        private String graphicUri;
        private ConfigData.DialogBean.ActionBean action;
        private Callback callback;
        private boolean isCancellable = true;

        private String id;

        /**
         * Set by showAsync and reused by the resume retry, the container click handler and
         * dismiss.
         */
        @IdRes
        private int containerId;
        /**
         * isPaused mirrors the tracked activity's paused state; hasPausedPopup records that
         * showSync was reached while paused, so onActivityResumed can retry once.
         */
        private boolean isPaused = false;
        private boolean hasPausedPopup = false;

        /**
         * Registered with the application, so it receives events for every activity; the paused
         * and resumed handlers ignore any activity other than the tracked one.
         */
        private Application.ActivityLifecycleCallbacks lifecycleCallbacks
                = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (activity != activityRef.get()) {
                    return;
                }
                isPaused = false;
                // Example: the image finishes loading while the activity is paused, so showSync
                // only sets hasPausedPopup; on resume the flag is cleared and showAsync runs again
                // with the saved container id, loading the image a second time before showing.
                if (hasPausedPopup) {
                    hasPausedPopup = false;
                    showAsync(containerId);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity != activityRef.get()) {
                    return;
                }
                isPaused = true;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Unregistering here stops the application from delivering further lifecycle
                // events to this builder once an activity is destroyed.
                activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}
        };

        /**
         * Creates builder for home screen popup
         * @param activity ap compat activity
         */
        public Builder(@NonNull AppCompatActivity activity) {
            // Registration happens at construction, so the builder receives lifecycle events
            // before showAsync is ever called and until dismiss or an activity destruction
            // unregisters it.
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Optional. Hidden if null or empty.
         * This shows a title on top for the popup
         * @param title title to be set
         * @return this builder
         */
        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Optional. Hidden if null or empty.
         * Sets text to show content
         * @param content content to be set
         * @return this builder
         */
        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Optional. Can be null or empty.
         * Sets the text to be displayed at the bottom.
         *
         * @param bottomContent bottom content text
         * @return this builder
         */
        public Builder withBottomContent(String bottomContent) {
            this.bottomContent = bottomContent;
            return this;
        }

        /**
         * Optional.
         * <br><br>Set's the graphic to be used as the header
         * @param imageProvider image provider to show
         * @param graphic from location to show
         * @param graphicUri activation graphic uri
         * @return this builder
         */
        public Builder withGraphic(@NonNull ImageProvider imageProvider, String graphic,
                                   String graphicUri) {
            this.imageProvider = imageProvider;
            this.graphic = graphic;
            this.graphicUri = graphicUri;
            return this;
        }

        /**
         * Sets the action for the popup.
         * @param action action to be set
         * @return this builder
         */
        public Builder withAction(ConfigData.DialogBean.ActionBean action) {
            this.action = action;
            return this;
        }

        /**
         * Optional. Default is true. <br><br>
         *
         * @param cancellable cancellable flag
         * @return this builder
         */
        public Builder setCancellable(boolean cancellable) {
            this.isCancellable = cancellable;
            return this;
        }

        /**
         * Fills every content field from the config dialog, including the id later reported to
         * onPopupAvailable and onDismissed, but not the image provider; it also resets cancellable
         * to true, so setCancellable must be called after it to take effect.
         */
        public Builder withPopupDialog(@NonNull ConfigData.DialogBean dialogBean) {
            this.id = dialogBean.get_id();
            this.title = dialogBean.getTitle();
            this.content = dialogBean.getContent();
            this.bottomContent = dialogBean.getBottom_content();
            this.action = dialogBean.getActionBean();
            this.graphic = dialogBean.getGraphic();
            this.graphicUri = dialogBean.getGraphic_uri();

            this.isCancellable = true;

            return this;
        }

        public Builder withImageProvider(@NonNull ImageProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public Builder withCallback(@Nullable Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Remembers the container, then loads the header image only when an image provider and a
         * non-empty graphic location are both set; a load error still shows the popup, just
         * without an image.
         */
        public void showAsync(@IdRes int containerId) {
            this.containerId = containerId;
            if (imageProvider != null && graphic != null && !graphic.isEmpty()) {
                imageProvider.loadImage(graphic, new ImageProvider.BitmapLoaderCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        showSync(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showSync(null);
                    }
                });
            } else {
                showSync(null);
            }
        }

        /**
         * Final step of showing, reached from showAsync directly or from the image loader; it
         * defers while paused and does nothing once the activity reference is gone.
         */
        private void showSync(@Nullable Bitmap bitmap) {
            if (isPaused) {
                hasPausedPopup = true;
                return;
            }
            if(activityRef == null) {
                return;
            }
            AppCompatActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // onPopupReady fires before the container listener is installed and before the
            // fragment is committed.
            if (callback != null) {
                callback.onPopupReady();
            }

            // The container acts as a backdrop: a click on it dismisses the popup only if
            // isCancellable is true at the time of the click.
            activity.findViewById(containerId)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isCancellable) {
                                dismiss();
                            }
                        }
                    });


            // The fragment gets a forwarding callback rather than the builder's callback itself,
            // so a null builder callback just drops the click.
            HomeScreenPopupFragment fragment
                    = HomeScreenPopupFragment
                    .newInstance(this, bitmap, new HomeScreenPopupFragment.Callback() {
                        @Override
                        public void onActionClicked(@NonNull HomeScreenPopupFragment fragment,
                                                    @NonNull ConfigData.DialogBean.ActionBean action) {
                            if (callback != null) {
                                callback.onActionClicked(fragment, action);
                            }
                        }

                        @Override
                        public void onGraphicClicked(@NonNull HomeScreenPopupFragment fragment, @NonNull String graphicUri) {
                            if (callback != null) {
                                callback.onGraphicClicked(fragment, graphicUri);
                            }
                        }
                    });


            // Slide comes from the framework transition package, available from Lollipop on, so
            // older devices show the popup without an enter animation.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.setEnterTransition(new Slide(Gravity.BOTTOM));
            }

            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // replace drops whatever fragment the container held, so showing again swaps the old
            // popup for the new one.
            transaction.replace(containerId, fragment);
            transaction.commit();

            // commit only schedules the transaction, so when this runs the fragment may not yet be
            // attached or have a view.
            if (callback != null) {
                callback.onPopupAvailable(id, fragment);
            }
        }

        /**
         * Clears the container by putting an empty Fragment in place of the popup, unregisters the
         * lifecycle callbacks, then reports the dismissal with the dialog id, which is null unless
         * withPopupDialog supplied one.
         */
        private void dismiss() {
            if (activityRef == null) {
                return;
            }

            AppCompatActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.getApplication()
                    .unregisterActivityLifecycleCallbacks(lifecycleCallbacks);

            FragmentTransaction transaction
                    = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(containerId, new Fragment());
            transaction.commit();

            if (callback != null) {
                callback.onDismissed(id);
            }
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBottomContent() {
            return bottomContent;
        }

        public ImageProvider getImageProvider() {
            return imageProvider;
        }

        public String getGraphic() {
            return graphic;
        }

        public String getGraphicUri() {
            return graphicUri;
        }

        public ConfigData.DialogBean.ActionBean getAction() {
            return action;
        }

        /**
         * Outward listener with empty default methods, so callers override only the events they
         * need; trackingId values are the dialog id from withPopupDialog.
         */
        public static abstract class Callback {

            public void onActionClicked(@NonNull HomeScreenPopupFragment fragment,
                                        @NonNull ConfigData.DialogBean.ActionBean action) {

            }

            public void onDismissed(@Nullable String trackingId) {

            }

            public void onGraphicClicked(@NonNull HomeScreenPopupFragment fragment,
                                         @NonNull String graphicUri) {

            }

            public void onPopupReady() {

            }

            public void onPopupAvailable(@Nullable String trackingId,
                                         HomeScreenPopupFragment fragment) {

            }
        }
    }

}
