/*
 * Shows the account screen. A signed-in user sees a header with picture, name, contact line and
 * credits; otherwise a login prompt appears. Rows navigate to store, wallet, address, settings and
 * edit-profile destinations of the host's navigation graph. onCreateView binds the views, reads
 * user values from PreferenceHandler and wires every click, while setUpHeaderView and
 * showLoginButton switch between the signed-in and signed-out states. Rows that need an account go
 * through userLoggedIn, which either lets navigation proceed or asks MyAccountHostActivity for a
 * forced login with a request code.
 */
package com.bradalia.profile.features.profile_navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.BadgeProfileView;

import javax.annotation.Nullable;

public class MyAccountFragment extends Fragment {

    @BindView(R.id.store_detail_view) RelativeLayout storeSettings;
    @BindView(R.id.credits_view) RelativeLayout creditsSettings;
    @BindView(R.id.addresses_view) RelativeLayout addressSettings;
    @BindView(R.id.privacy_settings_view) RelativeLayout privacySettings;
    @BindView(R.id.notification_settings_view) RelativeLayout notificationSettings;

    @BindView(R.id.edit_profile_nav) ImageButton editPersonalDetailsButton;
    @BindView(R.id.profile_iv) BadgeProfileView profileImageView;
    @BindView(R.id.username_tv) TextView usernameTextView;
    @BindView(R.id.about_tv) TextView userBioTextView;
    @BindView(R.id.credits_tv) TextView creditsTextView;
    @BindView(R.id.header_layout) RelativeLayout headerView;

    @BindView(R.id.logout_view) RelativeLayout logoutView;

    @BindView(R.id.login_layout) FrameLayout loginLayout;
    @BindView(R.id.login_button) Button loginButton;

    PreferenceHandler preferenceHandler;
    /**
     * Cached from PreferenceHandler in onCreateView and refreshed by setUpHeaderView. The
     * edit-profile click handlers read these cached copies.
     */
    String userId, loginKey, userImageUrl;
    private ImageProvider mImageProvider;
    int gender;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before any view exists. setUpHeaderView uses it to
        // load the profile picture.
        mImageProvider = new GlideImageProvider(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_account, container, false);
        // Binding must come before any use of the view fields below, which are all null until
        // then.
        ButterKnife.bind(this, rootView);
        preferenceHandler = PreferenceHandler.getInstance();
        userId = preferenceHandler.getUserId();
        loginKey = preferenceHandler.getLoginKey();
        userImageUrl = preferenceHandler.getUserImageUrl();
        gender = preferenceHandler.getUserGender();

        // Picks the initial state. setUpHeaderView makes the same choice again while filling in
        // the header.
        if (!preferenceHandler.isUserLoggedIn()){
            showLoginButton(true);
        } else {
            showLoginButton(false);
        }

        setUpHeaderView();

        storeSettings.setOnClickListener(v -> {
           // A store size of 0 or more gives initiator "my_account", and a negative one gives
           // "sell"; for example "3" gives "my_account" and "-1" gives "sell". This runs before
           // the login check, so it is computed on every tap.
           String initiator = (Integer.parseInt(preferenceHandler.getStoreSize()) >= 0) ?
                   "my_account" : "sell";
            // Navigation runs only when userLoggedIn returns true. Otherwise the host may start a
            // login flow with this code, and the tap does nothing more.
            if (userLoggedIn(16)) {
                Navigation.findNavController(v)
                        .navigate(R.id.action_my_account_destination_to_edit_profile_destination,
                                EditProfileActivity.getExtrasForStore(0, initiator));
            }
        });

        creditsSettings.setOnClickListener(v -> {
            if (userLoggedIn(7)) {
                Navigation.findNavController(v)
                        .navigate(R.id.action_my_account_destination_to_wallet_destination);
            }
        });

        editPersonalDetailsButton.setOnClickListener(v -> {
            if (userLoggedIn(28)) {
                Navigation.findNavController(v)
                        .navigate(R.id.action_my_account_destination_to_edit_profile_destination,
                                EditProfileActivity.getExtrasForEdit(userId, loginKey, userImageUrl,
                                        gender, 0));
            }
        });

        // Tapping the whole header opens the same edit destination as the edit button, with the
        // same cached user values.
        headerView.setOnClickListener(v -> {
            if (userLoggedIn(28)) {
                Navigation.findNavController(v)
                        .navigate(R.id.action_my_account_destination_to_edit_profile_destination,
                                EditProfileActivity.getExtrasForEdit(userId, loginKey, userImageUrl,
                                        gender, 0));
            }
        });

        addressSettings.setOnClickListener(v -> {
            if (userLoggedIn(28)) {
                Bundle bundle = new Bundle();
                bundle.putString("source", "my_account");
                Navigation.findNavController(v).navigate(
                        R.id.action_my_account_destination_to_address_destination, bundle);
            }
        });

        // Notification and privacy rows need no login. Both open the same settings destination and
        // differ only in the settings_key value.
        notificationSettings.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("settings_key", 91);
            Navigation.findNavController(v).navigate(
                    R.id.action_my_account_destination_to_settings_destination, bundle);
        });

        privacySettings.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("settings_key", 92);
            Navigation.findNavController(v).navigate(
                    R.id.action_my_account_destination_to_settings_destination, bundle);
        });

        // The listener is attached even while the row is hidden, so logout works once
        // showLoginButton(false) reveals it.
        if (! preferenceHandler.isUserLoggedIn()){
            logoutView.setVisibility(View.GONE);
        }
        logoutView.setOnClickListener(v -> showLogOutConfirmDialog());

        loginButton.setOnClickListener(v -> {
            // The result is ignored. When signed out this only triggers the host's forced login;
            // when signed in it just switches to the profile layout.
            userLoggedIn(31);
        });
        return rootView;
    }

    /**
     * When signed in, fills the header from PreferenceHandler. Otherwise it shows the login prompt
     * and hides credits with INVISIBLE, which keeps their space in the layout.
     */
    private void setUpHeaderView() {
        if (preferenceHandler.isUserLoggedIn()) {
            showLoginButton(false);
            userId = preferenceHandler.getUserId();
            loginKey = preferenceHandler.getLoginKey();
            userImageUrl = preferenceHandler.getUserImageUrl();
            creditsTextView.setVisibility(View.VISIBLE);
            // For example, a stored credit value of 150 shows as "₹ 150".
            creditsTextView.setText("₹ " + preferenceHandler.getBradaliaCredits());
            gender = preferenceHandler.getUserGender();

            // With no stored image URL, the placeholder drawable is shown instead of asking the
            // provider to load an empty address.
            if (!StringUtils.isNullOrEmpty(userImageUrl)) {
                mImageProvider.displayImage(preferenceHandler.getUserImageUrl(),
                        profileImageView.getProfileView());
            } else {
                profileImageView.getProfileView().setImageResource(R.drawable.image_placeholder_profile);
           }
            // If neither a mobile number nor an email is stored, the bio line becomes a "Complete
            // Profile" link to edit profile. Otherwise it reads "mobile | email", with " Verify
            // Mobile" or " Add Your Email" in place of a missing part; for example, only an email
            // E gives " Verify Mobile | E".
            if((StringUtils.isNullOrEmpty(preferenceHandler.getStringMessage("mobile_number")))
                    && (StringUtils.isNullOrEmpty(preferenceHandler.getStringMessage("user_email")))){
                userBioTextView.setText("Complete Profile");
                userBioTextView.setOnClickListener(v -> Navigation.findNavController(v)
                        .navigate(R.id.action_my_account_destination_to_edit_profile_destination,
                    EditProfileActivity.getExtrasForEdit(userId, loginKey, userImageUrl,gender, 0)));
            } else userBioTextView.setText(String.format("%s | %s", (!StringUtils.isNullOrEmpty(preferenceHandler.getStringMessage("mobile_number"))) ?
                    preferenceHandler.getStringMessage("mobile_number") : " Verify Mobile",
                    (!StringUtils.isNullOrEmpty(preferenceHandler.getStringMessage("user_email"))) ? preferenceHandler.getStringMessage("user_email") : " Add Your Email"));

            // For example, a stored user name "abc" shows as "@abc".
            usernameTextView.setText(String.format("@%s", preferenceHandler.getStringMessage("user_name")));

        }else {
            showLoginButton(true);
            creditsTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the login layout and hides the profile details, or the other way round
     *
     * @param shouldShow flag
     */
    private void showLoginButton(boolean shouldShow) {

        // Each toggled view gets the opposite visibility in the other branch, so the login prompt
        // and the profile details never show together.
        if (shouldShow) {
            loginLayout.setVisibility(View.VISIBLE);
            userBioTextView.setVisibility(View.GONE);
            usernameTextView.setVisibility(View.GONE);
            editPersonalDetailsButton.setVisibility(View.GONE);
            profileImageView.setVisibility(View.GONE);
            logoutView.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.GONE);
            userBioTextView.setVisibility(View.VISIBLE);
            usernameTextView.setVisibility(View.VISIBLE);
            editPersonalDetailsButton.setVisibility(View.VISIBLE);
            profileImageView.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When signed in, returns true and makes sure the profile layout is visible. When signed out,
     * returns false and asks for a forced login with requestCode, but only if the host is a
     * MyAccountHostActivity; under any other activity the tap just ends.
     */
    private boolean userLoggedIn(int requestCode) {
        if (!preferenceHandler.isUserLoggedIn()) {
            if (getActivity() instanceof MyAccountHostActivity) {
                ((MyAccountHostActivity) getActivity())
                        .navigateToForcedLogin(requestCode);
            }
            return false;
        }
        showLoginButton(false);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a signed-in state is refreshed here. Values changed while the fragment was paused,
        // such as a new picture or new credits, show on return.
        if (preferenceHandler.isUserLoggedIn()) {
            showLoginButton(false);
            setUpHeaderView();
        }
    }

    /**
     * Logout happens only after the user confirms, and only through performLogOut when the host is
     * a MyAccountHostActivity.
     */
    private void showLogOutConfirmDialog(){
        new MaterialDialog.Builder(getContext())
                .content(R.string.are_you_sure_you_wish_to_logout)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    if (getActivity() instanceof MyAccountHostActivity){
                        ((MyAccountHostActivity)getActivity()).performLogOut();
                    }
                })
                .show();
    }
}
