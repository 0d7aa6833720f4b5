/*
 * Shows a priming screen with an image, a text, a grant button and a close button, and asks the
 * platform for a set of runtime permissions when the button is tapped. newInstance packs the text,
 * image and permissions into the arguments bundle, and onViewCreated reads them back, keeping the
 * permissions for askForPermissions and both result handlers. The close button reports a cancel
 * through Callback. onRequestPermissionsResult reports completion, except when a permission can no
 * longer be requested; then a dialog offers the app settings screen, and onActivityResult checks
 * the permissions again on return. Builder creates the fragment, puts it in a container, turns
 * Callback results into BuilderCallback calls and clears the container afterwards.
 */
package com.bradalia.sell.features.permissions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.button.MaterialButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;

public class PermissionFragment extends Fragment {

    /**
     * Argument keys; when newInstance leaves a key out of the bundle, onViewCreated falls back to
     * its defaults.
     */
    private static final String EXTRA_CONTENT = "content";
    private static final String IMAGE_ID = "id";
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String TAG = "PermissionFragment";
    /**
     * The two request codes tell the permission prompt's result apart from the return from the
     * settings screen.
     */
    private static final int REQUEST_PERMISSION = 212;
    private static final int REQUEST_CODE_SETTINGS = 213;


    /**
     * Filled from the arguments in onViewCreated and read by askForPermissions and both result
     * handlers, so it is null until the view has been created.
     */
    private String[] permissions;

    @BindView(R.id.dialog_box_image_icon)
    ImageView dialogBoxImageIcon;

    @BindView(R.id.priming_content)
    TextView primingView;

    @BindView(R.id.grant_button)
    MaterialButton permissionsButton;

    /**
     * onCancelled comes from the close button. onCompleted comes from the permission result, from
     * the return from settings, or from the Deny button of the settings dialog.
     */
    public interface Callback {
        void onCancelled();
        void onCompleted(boolean granted);
    }

    private Callback callback;

    /**
     * Private, so instances are made through Builder.show. Null content and an imageId of 0 are
     * left out of the bundle, and onViewCreated then reads back an empty string and 0.
     */
    private static PermissionFragment newInstance(@Nullable String content,
                                                  int imageId,
                                                  String... permissions) {
        Bundle args = new Bundle();
        if (content != null) {
            args.putString(EXTRA_CONTENT, content);
        }

        if (imageId != 0) {
            args.putInt(IMAGE_ID, imageId);
        }

        // Stored even when null (withPermissions never called), and in that case onViewCreated
        // throws.
        args.putStringArray(EXTRA_PERMISSIONS, permissions);

        PermissionFragment fragment = new PermissionFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @BindView(R.id.close_button)
    ImageView closeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored with a recreated activity, the fragment has lost its callback and could neither
        // report a result nor be dismissed, so it takes itself away; the screen that needs the
        // permissions asks again.
        if (savedInstanceState != null && callback == null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.permissions_fragment_new_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();

        primingView.setText(args.getString(EXTRA_CONTENT, ""));
        dialogBoxImageIcon.setImageResource(args.getInt(IMAGE_ID, 0));

        permissions = args.getStringArray(EXTRA_PERMISSIONS);

        // Without permissions the grant button has nothing to request, so a missing array fails
        // here, before any click.
        if (permissions == null) {
            throw new NullPointerException("null permissions");
        }

        permissionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askForPermissions();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //notify callback that the user closed the priming screen
                if (callback != null) {
                    callback.onCancelled();
                }
            }
        });
    }

    /**
     * An empty array passes onViewCreated's null check but is rejected here, on the first tap.
     */
    private void askForPermissions() {
        if (permissions == null || permissions.length == 0) {
            throw new NullPointerException("null permissions");
        }

        for (String permission : permissions) {
            Log.i(TAG, "ask for permission: "+permission);
        }

        // Called on the fragment rather than the activity so the result returns to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(permissions, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles only this fragment's request code, and only when there is one result for each
        // stored permission. An interrupted request delivers empty arrays, which fail the length
        // check, so nothing is reported and the screen stays up.
        if (requestCode == REQUEST_PERMISSION && grantResults.length == this.permissions.length){
            boolean granted = true;
            boolean openSettings = false;

            // Walks the parameter array, which shadows the field. Any denial clears granted.
            // Example: with results {GRANTED, DENIED} and a rationale still allowed, the result is
            // onCompleted(false); the same denial with no rationale allowed shows the settings
            // dialog instead.
            for (int i=0; i < permissions.length; i++) {
                String permission = permissions[i];

                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    // denied with "don't ask again": only the settings screen can grant it now
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        openSettings = true;
                    }
                }
            }

            // A single permanent denial wins: the callback hears nothing until the user picks a
            // dialog button or comes back from settings.
            if (!openSettings) {
                if (callback != null) {
                    //notify callback
                    callback.onCompleted(granted);
                }
            } else {
                showOpenSettingsContent();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code and data are not used. Each permission is checked again with
        // checkSelfPermission, so granted is true only if every permission is now held.
        if (requestCode == REQUEST_CODE_SETTINGS) {
            if (permissions != null) {
                boolean granted = true;
                for (String permission : permissions) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), permission)
                            == PackageManager.PERMISSION_DENIED) {
                        granted = false;
                    }
                }
                if (callback != null) {
                    callback.onCompleted(granted);
                }
            }
        }
    }

    /**
     * The dialog can't be cancelled, so it ends only through its two buttons: Open Settings leads
     * on to onActivityResult, and Deny reports onCompleted(false).
     */
    private void showOpenSettingsContent() {
        new MaterialDialog.Builder(getActivity())
                .content("Shopwise app requires this permission. Please open settings and grant access " +
                        "to proceed.")
                .positiveText("Open Settings")
                .negativeText("Deny")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        openDeviceAppSettings();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (callback != null) {
                            callback.onCompleted(false);
                        }
                    }
                })
                .cancelable(false)
                .show();
    }

    private void openDeviceAppSettings() {
        // Does nothing once the fragment is detached, because both the package name and the launch
        // need the activity.
        if (getActivity() == null) return;

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI makes the settings screen open this app's own details page.
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        // Started from the fragment so the return reaches this fragment's onActivityResult with
        // REQUEST_CODE_SETTINGS.
        startActivityForResult(intent, REQUEST_CODE_SETTINGS);
    }

    @Override
    public void onDestroyView() {
        // The listeners reference the fragment, so they are dropped together with the view.
        super.onDestroyView();

        permissionsButton.setOnClickListener(null);
        closeButton.setOnClickListener(null);
    }

    /**
     * Held only in memory and not in the arguments; Builder.show sets it before committing the
     * fragment.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * onCompleted(true) becomes onPermissionsGranted, and onCompleted(false) becomes
     * onPermissionsDenied.
     */
    public interface BuilderCallback {
        void onPermissionsGranted();
        void onPermissionsDenied();
        void onCancelled();
    }

    /**
     * Collects the screen's settings. show then creates the fragment, wires its Callback and
     * places it in a container of the given activity.
     */
    public static class Builder {

        private AppCompatActivity activity;
        private FragmentManager fragmentManager;

        private int imageId;
        private String primingContent;
        private String[] permissions;

        /**
         * Created in the constructor, so it posts to the constructing thread's Looper; a thread
         * without a Looper can't build a Builder.
         */
        private Handler handler;

        /**
         * Recorded by show so that dismiss clears the same container.
         */
        @IdRes
        int containerId;
        private BuilderCallback callback;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
            fragmentManager = activity.getSupportFragmentManager();

            handler = new Handler();
        }

        public PermissionFragment.Builder withPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionFragment.Builder withPriming(String primingContent) {
            this.primingContent = primingContent;
            return this;
        }

        public PermissionFragment.Builder withCallback(BuilderCallback callback) {
            this.callback = callback;
            return this;
        }

        public PermissionFragment.Builder withImageId(int imageId) {
            this.imageId = imageId;
            return this;
        }

        /**
         * Replaces any fragment already in containerId. withImageId and withPriming are optional.
         * withPermissions needs at least one permission: with none set, the fragment throws when
         * its view is created, and with an empty array it throws when the button is tapped.
         */
        public PermissionFragment show(@IdRes int containerId) {
            this.containerId = containerId;

            final PermissionFragment fragment = PermissionFragment.newInstance(primingContent,
                    imageId, permissions);
            fragment.setCallback(new PermissionFragment.Callback() {
                @Override
                public void onCompleted(final boolean granted) {

                    // The result is delivered 100 ms later through the handler. The
                    // BuilderCallback runs first and dismiss follows, and both are skipped when no
                    // BuilderCallback was set.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if (granted) {
                                    callback.onPermissionsGranted();
                                } else {
                                    callback.onPermissionsDenied();
                                }
                                dismiss();
                            }
                        }
                    }, 100);

                }

                @Override
                public void onCancelled() {
                    // Unlike completion, a cancel is forwarded and dismissed at once, and dismiss
                    // runs even without a BuilderCallback.
                    if (callback != null) {
                        callback.onCancelled();
                    }
                    //dismiss
                    dismiss();
                }
            });

            // Slide transitions exist only from API 21; earlier versions show and remove the
            // fragment without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.setEnterTransition(new Slide(Gravity.BOTTOM));
                fragment.setExitTransition(new Slide(Gravity.BOTTOM));
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(containerId, fragment);
            transaction.commit();

            return fragment;
        }

        /**
         * Clears the container by putting a blank Fragment in its place. This removes the
         * permission screen and lets its exit Slide run.
         */
        private void dismiss() {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(containerId, new Fragment());
            transaction.commit();
        }
    }
}
