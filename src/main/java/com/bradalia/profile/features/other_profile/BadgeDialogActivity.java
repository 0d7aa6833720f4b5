/*
 * Shows one badge's image, title and description on a dialog-style screen, and lets the user
 * either share it as an image card or follow the badge's call-to-action link. onCreate reads the
 * badge, profile, user id and store image from the intent extras, then compares the user id with
 * the stored one to decide whether this is the viewer's own profile. For their own profile, the
 * action button goes through the storage permission check into generateBitmap. generateBitmap
 * fills a ShareDataModel and hands it to BitmapGenerator, whose callback actOnBitmapListener saves
 * the images to the media store and opens a share chooser. If the profile is missing, the
 * presenter loads it first and setProfileData repeats the same steps. bitmapGenerator is created
 * only in onBadgeClick, so both generateBitmap and setProfileData rely on that click having come
 * first.
 */
package com.bradalia.profile.features.other_profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.profile.features.other_profile.dagger.DaggerUserBadgeComponent;
import com.bradalia.profile.features.other_profile.dagger.UserBadgeViewModule;
import com.bradalia.profile.models.ProfileBadges;
import com.bradalia.profile.models.ProfileItem;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.share.ActOnBitmap;
import com.bradalia.share.BitmapGenerator;
import com.bradalia.share.ShareDataModel;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.views.widgets.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class BadgeDialogActivity extends BaseActivity implements UserBadgeView{
    /**
     * Intent extra keys read in onCreate; the user id is read with the literal key "user_id"
     * rather than a constant here.
     */
    public static final String BADGE_DATA = "badge_data";
    public static final String PROFILE_DATA = "profile_data";
    public static final String STORE_IMAGE = "store_image";
    /**
     * True when the intent's user id equals the stored user id, ignoring case; it picks between
     * the share flow and the CTA link in onBadgeClick and setupBadgeShareButton.
     */
    private boolean isMyProfile = false;
    private String storeImage;

    ProfileItem profileItem;
    String userId;
    ProfileBadges profileBadges = null;
    @BindView(R.id.badge_image)
    CircleImageView badgeImage;

    @BindView(R.id.badge_title)
    TextView badgeTitle;

    @BindView(R.id.badge_description)
    TextView badgeDescription;

    @BindView(R.id.badge_action)
    Button actionButton;

    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;

    private GlideImageProvider glideImageProvider;

    /**
     * Called by BitmapGenerator with the rendered cards: closes the "Creating Card..." dialog,
     * inserts each bitmap into the device's media store to get a content URI, then sends a share
     * intent through the system chooser.
     */
    ActOnBitmap actOnBitmapListener = new ActOnBitmap() {
        @Override
        public void actOnBitmap(ArrayList<android.graphics.Bitmap> bitmapList, String packageName) {
            hideProgressDialog();

            ArrayList<Uri> uris = new ArrayList<>();

            android.graphics.Bitmap bitmap;
            for (int i = 0; i < bitmapList.size(); i++) {
                bitmap = bitmapList.get(i);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 50, bytes);
                // insertImage adds the bitmap as a new image entry and returns its URI as a
                // string, which is parsed back into a Uri for the intent.
                String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap, "Title", null);
                Uri uri = Uri.parse(path);
                uris.add(uri);
            }
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            intent.setType("image/*");
            // ACTION_SEND carries a single stream, so only the first card's URI is attached even
            // when several bitmaps were generated.
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            // Lets the app chosen in the chooser read the media-store URI it receives.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share Image To"));
        }
    };

    @Inject
    UserBadgePresenter presenter;


    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_badge_dialog);

        ButterKnife.bind(this);
        setupComponent(BradaliaApp.getInstance().bradaliaComponent());
        glideImageProvider = new GlideImageProvider(this);
        // When there are no extras, the badge, profile, user id and store image all stay at their
        // defaults.
        Bundle bundle  = getIntent().getExtras();
        if (bundle != null) {
            profileBadges = bundle.getParcelable(BADGE_DATA);
            profileItem = bundle.getParcelable(PROFILE_DATA);
            userId = bundle.getString("user_id");
            storeImage = bundle.getString(STORE_IMAGE);
        }
        String myUserId = PreferenceHandler.getInstance().getUserId();
        // A missing stored id becomes "" so the comparison below has a string to compare against.
        myUserId = myUserId == null ? "" : myUserId;
        isMyProfile = userId.equalsIgnoreCase(myUserId);
        setupBadgeShareButton(isMyProfile,profileBadges.getCtaLabel());
        setupBadgeView(profileBadges);
    }

    @NonNull
    private ShareDataModel getShareDataModel(ProfileBadges profileBadges, ProfileItem profileItem) {
        ShareDataModel data = new ShareDataModel();
        ArrayList<String> prodimages = new ArrayList<>();
        data.setId(profileItem.getId());
        prodimages.add(profileBadges.getHighResImage());
        data.setDataType("badges");
        data.setProdimages(prodimages);
        data.setStore_url(storeImage);
        data.setCreationDate(profileItem.getCreatedOn());
        data.setBadgeTitle(profileBadges.getName());
        data.setBadgeDescription(profileBadges.getDescription());
        data.setStoreTitle(profileItem.getUsername());
        data.setStoreSubTitle(profileItem.getShareUrl());
        data.setNo_of_followers(profileItem.getFollowersCount());
        data.setNo_of_products(Integer.toString(profileItem.getUploadedItems()));
        data.setNo_of_sold_products(profileItem.getSoldItems());
        return data;
    }

    /**
     * Builds the screen's Dagger component from the app component, with the view module bound to
     * this activity, and injects the presenter; it runs in onCreate before anything can use the
     * presenter.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerUserBadgeComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .userBadgeViewModule(new UserBadgeViewModule(this))
                .shareApiModule(new ShareApiModule())
                .profileApiModule(new ProfileApiModule())
                .build().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private BitmapGenerator bitmapGenerator;

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;

        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE,}, PERMISSION_REQUEST_CODE);
    }

    /**
     * A grant continues straight into generateBitmap. A denial, or an empty result array when the
     * request is interrupted, hides the progress dialog that onBadgeClick opened. Other request
     * codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                    generateBitmap();
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                    hideProgressDialog();
                }

                break;
        }
    }

    private String mPackageName;
    /**
     * With no profile yet, it asks the presenter to load one and stops; the share then continues
     * in setProfileData. Otherwise it logs the share with the profile id, type "badge" and channel
     * "whatsapp", and starts rendering for the WhatsApp package.
     */
    private void generateBitmap() {
        if (profileItem == null) {
            presenter.getProfileItem(userId);
            return;
        }
        ArrayList<ShareDataModel> list = new ArrayList<>();
        ShareDataModel data = getShareDataModel(profileBadges,profileItem);
        list.add(data);
        mPackageName = "com.whatsapp";
        List<String> productIdList = new ArrayList<>();
        productIdList.add(data.getId());
        presenter.logShareProfile(productIdList,
                "badge",
                "whatsapp");
        bitmapGenerator.bitmapGenerate(list, getApplicationContext(), mPackageName);
    }

    /**
     * A tap on the root layout closes the screen.
     */
    @OnClick(R.id.root_layout)
    public void onCLickOutside(){
        finish();
    }

    @Override
    public void setProfileData(ProfileItem profileItem) {
        this.profileItem = profileItem;

        ArrayList<ShareDataModel> list = new ArrayList<>();
        ShareDataModel data = getShareDataModel(profileBadges,profileItem);
        list.add(data);
        mPackageName = "com.whatsapp";
        List<String> productIdList = new ArrayList<>();
        productIdList.add(data.getId());
        presenter.logShareProfile(productIdList,
                "badge",
                "whatsapp");
        bitmapGenerator.bitmapGenerate(list, getApplicationContext(), mPackageName);
    }
    private void setupBadgeView(ProfileBadges profileBadges) {
        badgeTitle.setText(profileBadges.getName());
        glideImageProvider.displayImage(profileBadges.getHighResImage(),badgeImage);
        badgeDescription.setText(profileBadges.getDescription());
    }

    /**
     * The CTA label is shown only when viewing someone else's badge and a label exists; otherwise
     * the button reads "Share", for example on the viewer's own profile even when a label is set.
     */
    private void setupBadgeShareButton(boolean isMyProfile, String ctaLabel) {
        if (ctaLabel != null && !isMyProfile) {
            actionButton.setText(ctaLabel);
        }else {
            actionButton.setText("Share");
        }
    }

    @OnClick(R.id.badge_action)
    public void onBadgeClick() {

        // Own profile: render and share a card. Another user's profile: open the badge's CTA link
        // in a web view with source "badge".
        if (isMyProfile) {
            showProgressDialog("Creating Card...");
            // A new generator is made for each click and given the listener before any rendering
            // can start, so the result always reaches actOnBitmapListener.
            bitmapGenerator = new BitmapGenerator();
            bitmapGenerator.setActOnBitmap(actOnBitmapListener);
            // Runtime permission checks apply from API 23 (M); on older versions the permission is
            // granted at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkPermission()) {
                    // Permission already granted
                    generateBitmap();
                } else {
                    requestPermission();
                }
            } else {
                // No runtime permission needed below API 23
                generateBitmap();
            }
        } else {
            openWebView(profileBadges.getCtaLink(),"badge");
        }
    }

    /**
     * Reuses the dialog when one exists; hideProgressDialog drops it after dismissing, so the next
     * call makes a fresh one.
     */
    public void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // Only a dialog that is showing is dismissed and released; one that is not showing is kept
        // for reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Handler with no body: taps on the dialog view are taken without any action.
     */
    @OnClick(R.id.dialog)
    public void dialogClick(){

    }

    /**
     * No action; the profile needed for sharing arrives through setProfileData instead.
     */
    @Override
    public void onProfileDataLoaded(ProfileItem profileItem) {

    }
}
