/*
 * Shows one tab of the signed-in user's closet or store listings as a paged list and turns row
 * taps, bulk menu actions and share requests into calls on the injected presenter. The pagination
 * base class drives setup: createPresenter builds the dependency graph and injects the presenter,
 * initComponents reads the arguments and attaches the presenter, and createAdapter wires the
 * adapter's row callbacks back to the presenter. The presenter then calls back into the view
 * methods here to set data, show confirmation or progress dialogs, and navigate. The adapter's
 * selection is the shared state that bulk actions read. The share fields set in callSharingMethod
 * are read again when a storage permission result arrives.
 */
package com.bradalia.profile.features.my_profile.closet.sections;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseFragment;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.home.models.PostFeedItem;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.profile.features.my_profile.closet.ClosetActivity;
import com.bradalia.profile.features.my_profile.closet.ReasonFragment;
import com.bradalia.profile.features.my_profile.closet.dagger.DaggerMyClosetFeedComponent;
import com.bradalia.profile.features.my_profile.closet.dagger.MyClosetModule;
import com.bradalia.profile.features.my_profile.closet.models.ClosetFeed;
import com.bradalia.profile.features.my_profile.closet.models.ClosetTab;
import com.bradalia.profile.features.my_profile.closet.models.SearchFilterModel;
import com.bradalia.profile.features.my_profile.closet.models.UnavailabilityReasonItem;
import com.bradalia.profile.features.my_profile.closet.models.api.dagger.MyClosetApiModule;
import com.bradalia.profile.features.my_profile.closet.sections.presenters.MyClosetFeedAdapter;
import com.bradalia.profile.features.my_profile.closet.sections.presenters.MyClosetFeedListPresenter;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.sbs.feature.RequestShipBackActivity;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.sell.features.sell.SellActivity2;
import com.bradalia.sell.features.sell.SellRoutingActivity;
import com.bradalia.share.ActOnBitmap;
import com.bradalia.share.BitmapGenerator;
import com.bradalia.share.ShareDataModel;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.share.ShareIntentProvider;
import com.bradalia.utils.share.ShareIntentProviderImpl;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MyClosetFeedFragment2 extends PaginationBaseFragment<ClosetFeed> implements MyClosetView {

    private static final String TAG = "MyClosetFeedFragment";

    /**
     * Created in createAdapter. It holds the rows and the multi-select state that the bulk
     * actions, relist, share and ship-back flows all read.
     */
    protected MyClosetFeedAdapter adapter;

    /**
     * Filled by the Dagger injection run from createPresenter and null before that, which is why
     * most callbacks check it before use.
     */
    @Inject
    protected MyClosetFeedListPresenter presenter;

    /**
     * At most one progress dialog is kept, because showProgressDialog hides the current one before
     * building a new one.
     */
    private MaterialDialog progressDialog;
    /**
     * Bulk action flags from the latest loaded feed, handed to ClosetActivity to build its menu;
     * null until the first setData.
     */
    private HashMap<String, Boolean> bulkActions;
    /**
     * Overwritten from the "vacation_mode_on" argument when the adapter is created, so a value set
     * earlier through setVacationModeOn does not survive createAdapter.
     */
    private boolean vacationModeOn = false;

    /**
     * Deeplink of the empty-screen call to action, saved by setData when a page comes back with no
     * items and followed by onRetry.
     */
    private String retryDeeplink;
    /**
     * Set in showEmpty and cleared when a load error is shown, so retry takes the deeplink path
     * only while the empty result is on screen.
     */
    private boolean emptyData = false;

    /**
     * Argument keys written by the tab-based factory. Of these, only CLOSET_TAB is read back in
     * this class, in initComponents.
     */
    public static final String RETRY_BUTTON_CTA = "retry_button_cta";
    public static final String RETRY_BUTTON_TITLE = "retry_button_title";
    public static final String EMPTY_SCREEN_TITLE = "empty_screen_title";
    public static final String CLOSET_TAB = "closet_tab";

    /**
     * Null when the fragment was built with the user-id factory, so the delete error log falls
     * back to "N/A" for the tab title.
     */
    private ClosetTab closeTab;

    /**
     * Request code shared by requestPermission and onRequestPermissionsResult; both must use the
     * same value for the result to be handled.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Rebuilt by shareHelper on every image share and handed to the bitmap generator, which calls
     * it once the cards are rendered.
     */
    private ActOnBitmap actOnBitmap;

    private BitmapGenerator bitmapGenerator;

    /**
     * Values for the shareApp argument of callSharingMethod. SHARE_FB takes the link-dialog path.
     * Every value other than 1, 2 and 3 falls into the "any other app" branch with no target
     * package.
     */
    public static final int SHARE_WHATSAPP = 2;
    public static final int SHARE_FB = 1;
    public static final int SHARE_INSTAGRAM = 3;
    public static final int SHARE_OTHERS = 4;


    /**
     * Target app package for the share intent. Null lets the chooser list every app that accepts
     * the content.
     */
    private String mPackage;


    /**
     * Kept together with priceChecked and mPackage so that onRequestPermissionsResult can rerun
     * card generation with the same inputs after a permission prompt.
     */
    private ArrayList<ShareDataModel> mShareDataModel;
    private boolean priceChecked;

    /**
     * Created lazily on first use in getShareIntentProvider.
     */
    private ShareIntentProvider shareIntentProvider;
    /**
     * Created in createAdapter and released in onDestroy.
     */
    private ImageProvider mImageProvider;

    /**
     * Writes no "redirect_url" and no tab, so initComponents falls back to its default feed path
     * and closeTab stays null.
     */
    public static MyClosetFeedFragment2 newInstance(@Nullable String userId, int showItemsType, boolean vacationModeOn) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putInt("show_items_type", showItemsType);
        args.putBoolean("vacation_mode_on", vacationModeOn);
        MyClosetFeedFragment2 fragment = new MyClosetFeedFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The user id always comes from the stored preferences here, and the feed path comes from the
     * tab's redirect URL.
     */
    public static MyClosetFeedFragment2 newInstance(@NonNull ClosetTab tab, boolean vacationModeOn) {
        Bundle args = new Bundle();
        args.putString("user_id", PreferenceHandler.getInstance().getUserId());
        args.putString("redirect_url", tab.getRedirectUrl());
        args.putParcelable(CLOSET_TAB, tab);
        args.putString(EMPTY_SCREEN_TITLE, tab.getEmptyScreenTitle());
        args.putString(RETRY_BUTTON_TITLE, tab.getRetryButtonTitle());
        args.putString(RETRY_BUTTON_CTA, tab.getRetryButtonCTA());
        args.putBoolean("vacation_mode_on", vacationModeOn);
        MyClosetFeedFragment2 fragment = new MyClosetFeedFragment2();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only builds the callback and runs no share itself. It must run before
     * bitmapGenerator.setActOnBitmap, as callSharingMethod does, or the generator would get the
     * previous or a null callback.
     */
    public void shareHelper(Boolean includeText, String text) {

        // Stores the generated bitmaps in the media store and shares their Uris
        actOnBitmap = new ActOnBitmap() {
            @Override
            public void actOnBitmap(ArrayList<Bitmap> bmp, String packageName) {
                // Rendering is finished at this point, so the "Creating cards" dialog opened in
                // callSharingMethod is closed before the chooser opens.
                hideProgressDialog();
                ArrayList<Uri> imageUriList = new ArrayList<>();
                // Each bitmap is inserted into the media store. A null path means the insert
                // failed and that image is skipped, so three bitmaps with one failed insert yield
                // two Uris and take the multi-image branch.
                for (int i = 0; i < bmp.size(); i++) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bmp.get(i).compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                    String path = MediaStore.Images.Media.insertImage(FacebookSdk.getApplicationContext().getContentResolver(), bmp.get(i), "Title", null);
                    if (path == null) {
                        continue;
                    }
                    imageUriList.add(Uri.parse(path));
                }
                Intent shareIntent = getShareIntentProvider().createShareIntent(imageUriList, packageName);
                // Exactly one Uri goes in as a single stream with an image type. Zero or several
                // Uris go in as a list with a wildcard type.
                if (imageUriList.size() == 1) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUriList.get(0));
                    shareIntent.setType("image/*");
                } else {
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriList);
                    shareIntent.setType("*/*");
                }
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The caption is attached only when the user chose to include text.
                if (includeText) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                }
                Context context = ClosetActivity.getContext();
                context.startActivity(Intent.createChooser(shareIntent, "Share Image To"));
            }
        };
    }


    /**
     * Returns null when the fragment is detached. Otherwise it builds the component, whose
     * injection fills the presenter field that is then returned.
     */
    @Override
    protected PaginationBasePresenter2 createPresenter() {
        if (getActivity() == null) return null;
        BradaliaComponent bradaliaComponent = ((BradaliaApp) getActivity().getApplication())
                .bradaliaComponent();
        setupComponent(bradaliaComponent);
        return presenter;
    }

    /**
     * With no arguments or an empty user id it calls onFatalError and returns, so the presenter is
     * never attached and nothing loads.
     */
    @Override
    protected void initComponents() {
        Bundle args = getArguments();
        if (args == null) {
            onFatalError();
            return;
        }
        String userId = args.getString("user_id", null);
        // Neither factory above writes "title" or "source", so with those factories shopType is
        // null and source is "unknown".
        String shopType = args.getString("title", null);
        String source = args.getString("source", "unknown");
        // Default feed path used when no tab supplied a redirect URL, which is the case for the
        // user-id factory.
        String redirectUrl = args.getString("redirect_url",
                "feeds/posts?status=[\"unapproved\",\"rejected\"]");
        closeTab = args.getParcelable(CLOSET_TAB);

        if (StringUtils.isNullOrEmpty(userId)) {
            onFatalError();
            return;
        }

        // Reasons are fetched up front. They come back through updateUnavailabilityReasons and are
        // stored on ClosetActivity for the reason picker used when marking items unavailable.
        presenter.getReasons();
        presenter.attachView(redirectUrl, userId, shopType, source,
                getActivity().getResources().getDisplayMetrics().densityDpi);
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerMyClosetFeedComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .profileApiModule(new ProfileApiModule())
                .myClosetApiModule(new MyClosetApiModule())
                .myClosetModule(new MyClosetModule(this))
                .productApiModule(new ProductApiModule())
                .shareApiModule(new ShareApiModule())
                .build()
                .inject(this);

    }

    /**
     * Casts the host to ClosetActivity and reads the arguments without checks, so it relies on
     * being hosted by that activity and built through a factory.
     */
    @Override
    protected FooterLoaderAdapter createAdapter() {
        mImageProvider = new GlideImageProvider(this);

        adapter = new MyClosetFeedAdapter(getActivity(), mImageProvider,
                3, false);
        boolean isStoreOpen = PreferenceHandler.getInstance().isStoreEnable();
        vacationModeOn = getArguments().getBoolean("vacation_mode_on");

        ClosetActivity activity = (ClosetActivity) getActivity();
        String shopType = activity.getShopType();
        int disableTextId;
        // A shop type of "closet", in any letter case, picks the closet wording. Every other type,
        // including "shop", picks the store wording.
        if (shopType.equalsIgnoreCase("closet")) {
            disableTextId = R.string.my_closet_disable_text;
        } else {
            disableTextId = R.string.my_store_disable_text;
        }
        adapter.setVacationModeOn(vacationModeOn);
        // Vacation mode always shows the disabled banner. Otherwise a closed store shows it only
        // for the "shop" type. For example, a "closet" with the store preference off and vacation
        // off falls to the last branch and hides the banner.
        if (vacationModeOn) {
            showDisableStatus(disableTextId);
        } else if (!isStoreOpen && shopType.equalsIgnoreCase("shop")) {
            // only shown for shops
            showDisableStatus(disableTextId);
        } else {
            showDisableView(false);
        }

        // A long press puts ClosetActivity into selection mode, so its action mode menu can offer
        // the bulk actions on the rows the adapter marks as selected.
        adapter.setItemLongPressListener(v -> {
            // toggle selection on activity also
            if (getActivity() instanceof ClosetActivity) {
                ((ClosetActivity) getActivity()).turnOnSelectionMode();
            }
        });

        // Maps each adapter row event, given as an adapter position, to a presenter call or a
        // navigation.
        class ClosetCallback implements MyClosetFeedAdapter.ClosetCallback {

            @Override
            public void onCatalogChangeRequested(int position, String tabType) {
                presenter.onChangeCatalogRequested(position, tabType);
            }

            @Override
            public void onShareClicked(int shareType, int position) {
                // Wraps the single row in a list so that a one-item share uses the same presenter
                // path as a bulk share of selected positions.
                ArrayList<Integer> listItems = new ArrayList<>();
                listItems.add(position);

                if (presenter != null) {
                    FragmentManager fragmentManager = ((FragmentActivity) ClosetActivity.getContext())
                            .getFragmentManager();
                    presenter.takeAction(shareType, listItems, fragmentManager);
                }
            }

            @Override
            public void onReListClicked(int position) {
                // Guards against a missing row and empty content. Only the id of the first post in
                // the row is relisted.
                PostFeedItem postFeedItem = adapter.getItemAt(position);
                if (postFeedItem != null) {
                    List<PostItem2> postItems = postFeedItem.getContent();
                    if (postItems != null && !postItems.isEmpty()) {
                        PostItem2 postItem2 = postItems.get(0);
                        ArrayList<String> list = new ArrayList<>();
                        list.add(postItem2.getId());
                        presenter.onReListRequested(list);
                    }
                }
            }

            @Override
            public void onSBSRequested(int position) {
                // Takes the id of the row's first post and opens the ship-back request for that
                // one item.
                PostItem2 postItem = (PostItem2) adapter.getItemAt(position).getContent().get(0);
                ArrayList<String> list = new ArrayList<>();
                list.add(postItem.getId());
                Intent intent = RequestShipBackActivity.getIntent(getContext(), list, "");
                ActivityCompat.startActivity(getActivity(), intent, null);
            }

            @Override
            public void onItemClicked(@Nullable View sharedView, int position) {
                // Remembers the tapped view as the shared-element source, which later navigation
                // such as navigateToUri passes on through getTransitionView.
                setTransitionView(sharedView);
                if (presenter != null) {
                    presenter.showProduct(position);
                }
            }

            @Override
            public void onEditClicked(int position) {
                if (presenter != null) {
                    presenter.onEditRequested(position);
                }
            }

            @Override
            public void onEditPriceClicked(int position) {
                if (presenter != null) {
                    presenter.onEditPrice(position);
                }
            }

            @Override
            public void onEditStockClicked(int position) {
                if (presenter != null) {
                    presenter.onEditStock(position);
                }
            }

            @Override
            public void onDeleteClicked(int position) {
                if (presenter != null) {
                    presenter.onDeleteRequested(position);
                }
            }

            @Override
            public void onAvailabilityChangeRequested(int position, boolean isAvailable) {
                if (presenter != null) {
                    presenter.changeAvailability(position, isAvailable);
                }
            }


        }

        ClosetCallback closetCallback = new ClosetCallback();
        adapter.setClosetCallback(closetCallback);

        return adapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        // Uses the inner layout manager, which turns off predictive item animations.
        return new MyLayoutManager(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pagination_base_layout;
    }

    @Override
    public void changeTheme(boolean isDarkTheme, boolean animate) {
    }

    /**
     * Releases the image provider created with the adapter and dismisses any open progress dialog
     * so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImageProvider != null) {
            mImageProvider.release();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The position is captured when the dialog is shown and passed to editProduct only if the user
     * confirms.
     */
    @Override
    public void showEditConfirmationDialog(int position) {
        if (getActivity() == null) return;
        new MaterialDialog.Builder(getActivity())
                .title(R.string.my_closet_edit_post_title)
                .content(R.string.my_closet_edit_post_content)
                .positiveText(R.string.my_closet_edit_post_positive)
                .negativeText(R.string.my_closet_edit_post_negative)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        if (presenter != null) {
                            presenter.editProduct(position);
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Confirming removes the row before asking the presenter to delete it, so the list updates
     * immediately. The position must still point at the same row when the user taps.
     */
    @Override
    public void showDeleteConfirmationDialog(int position) {
        if (getActivity() == null) return;
        new MaterialDialog.Builder(getActivity())
                .title("Delete Product")
                .content("Do you want to delete this product?")
                .positiveText("Yes, delete")
                .negativeText(R.string.my_closet_delete_post_positive)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog,
                                        @NonNull DialogAction dialogAction) {
                        if (presenter != null) {
                            List<String> postIds = new ArrayList<>();
                            try {
                                // A NullPointerException thrown while looking up the row is caught
                                // below. Because that happens before removeItemAt, the row stays
                                // in place, and the log records the requested position, the
                                // current item count and the tab title.
                                PostItem2 postItem2 = (PostItem2) adapter.getItemAt(position)
                                        .getContent().get(0);
                                postIds.add(postItem2.getId());
                                adapter.removeItemAt(position);
                                presenter.takeAction("status", "delete", postIds);
                            } catch (NullPointerException e) {
                                Crashlytics.logException(e);
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("exception", "null_pointer_exception");
                                    jsonObject.put("item_requested_position", position);
                                    jsonObject.put("item_count", adapter.getItemCount());
                                    jsonObject.put("tab", (closeTab != null)
                                            ? closeTab.getTitle() : "N/A");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                Crashlytics.log(0, "MyCloseFeedFragment",
                                        jsonObject.toString());
                                Toast.makeText(getActivity(), "Something gone wrong",
                                        Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Dismissed in both the success and the error path.
                        materialDialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Indeterminate and not cancelable, so it stays up until hideProgressDialog or onDestroy
     * closes it.
     */
    @Override
    public void showProgressDialog(CharSequence title, CharSequence content) {
        if (getActivity() == null) return;
        hideProgressDialog();
        progressDialog = new MaterialDialog.Builder(getActivity())
                .title(title)
                .content(content)
                .progress(true, 0)
                .cancelable(false)
                .build();
        progressDialog.show();
    }

    /**
     * The field is cleared only when the dialog is still showing. A dialog that is already
     * dismissed keeps its reference until the next call replaces it.
     */
    @Override
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The result comes back through onActivityResult under REQUEST_CODE_EDIT, which triggers a
     * reload.
     */
    @Override
    public void navigateToEditProduct(@NonNull String productId) {
        if (getActivity() == null) return;
        startActivityForResult(SellActivity2.getIntentForEdit(getActivity(),
                productId, "my_closet"), ClosetActivity.REQUEST_CODE_EDIT);
    }

    @Override
    public void showImagesBeingUploadedDialog() {
        if (getActivity() == null) return;
        new MaterialDialog.Builder(getActivity())
                .title(R.string.my_closet_post_unavailable_title)
                .content(R.string.my_closet_post_unavailable_content)
                .neutralText(R.string.my_closet_post_unavailable_neutral)
                .show();
    }

    /**
     * Only an edit that finished with RESULT_OK reloads the feed. Cancelled edits and other
     * request codes leave the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ClosetActivity.REQUEST_CODE_EDIT) {
                if (presenter != null) {
                    presenter.reloadData();
                }
            }
        }
    }

    /**
     * Only raises the flag and does not call the base implementation. Any visible empty state
     * comes from the error shown in setData.
     */
    @Override
    protected void showEmpty() {
        emptyData = true;
    }

    @Override
    public void showError(@StringRes int stringId, boolean showRetry) {
        // A load error replaces the empty screen, so its retry reloads.
        emptyData = false;
        super.showError(stringId, showRetry);
    }

    /**
     * The retry button follows the saved deeplink only while an empty result is shown. For
     * example, a load error clears emptyData, so the same button then reloads through the base
     * class.
     */
    @Override
    protected void onRetry() {
        if (emptyData && retryDeeplink != null) {
            navigateToUri(retryDeeplink, "closet");
        } else {
            super.onRetry();
        }
    }

    @Override
    public void onFatalError() {

    }

    /**
     * Also pushes the value to the adapter once it exists, so a running list picks up the change
     * at once.
     */
    public void setVacationModeOn(boolean vacationModeOn) {
        this.vacationModeOn = vacationModeOn;
        if (adapter != null) {
            adapter.setVacationModeOn(vacationModeOn);
        }
    }

    /**
     * Opens the product page by id and returns early when detached, like the other navigation
     * methods here.
     */
    @Override
    public void navigateToPost(@NonNull String productId,
                               @Nullable String imageUrl,
                               @NonNull String source) {
        if (getActivity() == null) return;
        startActivity(ProductActivity2.getIntent(getActivity(), productId, imageUrl, source));
    }

    /**
     * Same as the id overload but passes the whole post to the product page.
     */
    @Override
    public void navigateToPost(@NonNull PostItem2 postItem2,
                               @Nullable String imageUrl, @NonNull String source) {
        if (getActivity() == null) return;
        startActivity(ProductActivity2.getIntent(getActivity(), postItem2, imageUrl, source));
    }

    @Override
    public void navigateToSell() {
        if (getActivity() == null) return;
        startActivity(SellRoutingActivity.getIntent(getActivity(), "my_closet"));
    }

    @Override
    public void navigateToSearch() {
        if (getActivity() == null) return;
        startActivity(SearchResultTabActivity.getBasicIntent(getActivity(), "my_closet", false));
    }

    /**
     * The subtitle is ignored in this fragment.
     */
    @Override
    public void setToolbarSubtitle(@NonNull CharSequence title) {
        return;
    }

    /**
     * Safe to call before the adapter exists, because it does nothing then.
     */
    public void clearSelections() {
        if (adapter != null) {
            adapter.clearSelections();
        }
    }

    /**
     * Runs for every loaded page. When the page has no items, the empty-screen message must be
     * present, because its title and CTA text are shown as an error and its deeplink is kept for
     * onRetry.
     */
    @Override
    public void setData(ClosetFeed data) {
        super.setData(data);
        if (data.getItems() == null || data.getItems().size() == 0) {
            showError(data.getEmptyScreenMessage().getTitle(), data.getEmptyScreenMessage().getCtaText());
            retryDeeplink = data.getEmptyScreenMessage().getCtaDeeplink();
        }
        adapter.setFilterUrl(data.getFilterUrl());
        adapter.setSearchUrl(data.getFilterResponseUrl());

        // Replaced on each setData, so the activity menu always reflects the flags and URLs of the
        // latest response.
        searchFilterModel = new SearchFilterModel();
        searchFilterModel.setFilterable(data.isFilterable());
        searchFilterModel.setSearchable(data.isSearchable());
        searchFilterModel.setSearchUrl(data.getFilterResponseUrl());
        searchFilterModel.setFilterUrl(data.getFilterUrl());
        searchFilterModel.setBaseResponseUrl(data.getBaseResponseUrl());

        adapter.setListActions(data.getListActions());

        // The cast assumes a ClosetActivity host. The activity rebuilds its menu from the bulk
        // flags and the search/filter model.
        bulkActions = data.getBulkActions();
        ((ClosetActivity) getActivity()).updateMenuOptions(bulkActions, searchFilterModel, this);
    }

    /**
     * Hands the selected ids straight to the presenter without a confirmation dialog.
     */
    public void deleteSelected() {
        presenter.deleteSelectedItems(adapter.getSelectedItems());
    }

    /**
     * The selection is copied first, because closeActionMode clears the adapter's selection.
     */
    public void reList() {
        // get list of all the selected post
        ArrayList<String> postIds = new ArrayList<>(adapter.getSelectedItems());
        // close action mode
        closeActionMode();

        presenter.onReListRequested(postIds);
    }

    /**
     * The key chooses the dialog text. The value must be a Boolean for "is_available" and a String
     * for "move_to". An unknown key still opens a dialog, with empty texts.
     */
    public void takeAction(String key, Object value) {
        String title = "";
        String content = "";
        String positive = "";
        String negative = "";
        switch (key) {
            case "status":
                title = getResources().getString(R.string.menu_item_delete);
                content = "Do you want to delete these items";
                positive = "Yes, delete them";
                negative = "No";
                break;
            case "is_available":
                boolean avail = (boolean) value;
                if (avail) {
                    title = getResources().getString(R.string.menu_item_available);
                    content = "Mark selected items available";
                    negative = "No";
                    positive = "Yes";
                } else {
                    title = getResources().getString(R.string.menu_item_not_available);
                    content = "Mark selected items unavailable";
                    negative = "No";
                    positive = "Yes";
                }
                break;
            // Moving out of a closet needs a set-up store. When the store id or size is empty, or
            // the size is "-1", the user is sent to store setup and no dialog is shown.
            case "move_to":
                String shopText = (String) value;
                ClosetActivity activity = (ClosetActivity) getActivity();
                String type = activity.getShopType();
                if (type.equalsIgnoreCase("closet")) {
                    PreferenceHandler preferenceHandler = PreferenceHandler.getInstance();
                    if (StringUtils.isNullOrEmpty(preferenceHandler.getStoreId()) ||
                            StringUtils.isNullOrEmpty(preferenceHandler.getStoreSize()) ||
                            preferenceHandler.getStoreSize().equals("-1")) {
                        navigateSetupStore();
                        return;
                    }
                }
                // "closet" in any case displays as "Closet". Every other target displays as
                // "Store".
                if (shopText.equalsIgnoreCase("closet")) {
                    shopText = "Closet";
                } else {
                    shopText = "Store";
                }
                title = getString(R.string.move_to) + " " + shopText;
                content = "Do you want to move these items to " + shopText;
                positive = "Yes";
                negative = "No";
                break;
            case "request_ship_back":
                title = getResources().getString(R.string.request_ship_back);
                content = "Do you want to request ship back these items";
                positive = "Yes";
                negative = "No";
                break;
        }
        showSomeConfirmationDialog(title, content, positive, negative, key, value);
    }

    /**
     * pos is the share type, sent to the presenter with every selected position.
     */
    public void shareFile(int pos) {

        FragmentManager fragmentManager = ((FragmentActivity) ClosetActivity.getContext())
                .getFragmentManager();
        presenter.takeAction(pos, adapter.getSelectedPositions(), fragmentManager);
    }


    /**
     * @param shareApp       - The App on which user want to share his/her products
     * @param shareDataModel - The model containing data of products, that is to be shared
     * @param priceCheck     - If user want to show the price or not
     * @param includeText    - If user want to write text caption or not
     * @param text           - Text caption
     */
    @Override
    public void callSharingMethod(int shareApp, ArrayList<ShareDataModel> shareDataModel, boolean priceCheck, boolean includeText, String text) {


        // The Facebook path shares the text as a link URL with a fixed hashtag and returns before
        // any card is generated. Every other path renders image cards first.
        priceChecked = priceCheck;
        if (shareApp == SHARE_INSTAGRAM) {
            mPackage = "com.instagram.android";
        } else if (shareApp == SHARE_WHATSAPP) {
            mPackage = "com.whatsapp";
        } else if (shareApp == SHARE_FB) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(text))
                    .setShareHashtag(
                            new ShareHashtag.Builder()
                                    .setHashtag("Bradalia")
                                    .build())
                    .build();
            ShareDialog.show(MyClosetFeedFragment2.this, content);
            return;
        } else {
            // any other app
            mPackage = null;
        }
        // A new generator is created for each share and holds the callback built by shareHelper.
        bitmapGenerator = new BitmapGenerator();

        shareHelper(includeText, text);

        bitmapGenerator.setActOnBitmap(actOnBitmap);
        mShareDataModel = shareDataModel;
        showProgressDialog("Creating cards", "Loading cards for sharing");
        // From API 23 on, a missing storage permission hands generation to ClosetActivity.
        // Meanwhile the progress dialog stays open until the callback hides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                bitmapGenerator.bitmapGenerate(mShareDataModel, FacebookSdk.getApplicationContext(), mPackage, priceChecked);
            } else {
                ClosetActivity closetActivity = (ClosetActivity) getActivity();
                closetActivity.reqPermissionBitmapGenerate(bitmapGenerator, mShareDataModel, mPackage, priceChecked);
            }
        } else {
            bitmapGenerator.bitmapGenerate(mShareDataModel, FacebookSdk.getApplicationContext(), mPackage, priceChecked);
        }
    }

    /**
     * The selected items are read when the user confirms, not when the dialog opens. Only marking
     * items unavailable takes the detour through the reason picker.
     */
    private void showSomeConfirmationDialog(String title, String content, String yesText, String noText, final String key, final Object value) {
        new MaterialDialog.Builder(getActivity())
                .title(title)
                .content(content)
                .positiveText(yesText)
                .negativeText(noText)
                .onPositive((dialog, which) -> {
                    if (key.equalsIgnoreCase("is_available") && value instanceof Boolean && !((Boolean) value)) {
                        askReasonAndTakeAction(key, value, adapter.getSelectedItems());
                    } else {
                        presenter.takeAction(key, value, adapter.getSelectedItems());
                    }
                })
                .onNegative((dialog, which) -> {

                })
                .show();
    }

    /**
     * Returns early when detached. Otherwise it opens ship-back for every selected id.
     */
    public void moveToRequestShipBackActivity() {
        if (this.getContext() == null) return;
        ArrayList<String> ids = adapter.getSelectedItems();
        Intent intent = RequestShipBackActivity.getIntent(this.getContext(), ids, "");
        ActivityCompat.startActivity(this.getActivity(), intent, null);
    }

    /**
     * The reason list comes from ClosetActivity, filled earlier by updateUnavailabilityReasons.
     * The selected ids are captured now and sent with the chosen reason when the user confirms.
     */
    private void askReasonAndTakeAction(String key, Object value, List<String> selectedItems) {
        ReasonFragment reasonFragment = new ReasonFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("reasonList",
                (ArrayList<String>) ((ClosetActivity) getActivity()).getPostReasons());
        reasonFragment.setArguments(bundle);
        reasonFragment.show(getChildFragmentManager(), "TAG");

        reasonFragment.setConfirmClickListener(reason -> presenter.takeAction(key, value, selectedItems, reason));
    }


    /**
     * Null until the first setData.
     */
    public HashMap<String, Boolean> getBulkActions() {
        return bulkActions;
    }

    /**
     * Null until the first setData, which rebuilds it on every load.
     */
    private SearchFilterModel searchFilterModel;

    public SearchFilterModel getSearchFilterModel() {
        return searchFilterModel;
    }

    /**
     * Routes by host: the home-tab host goes to HomeMainActivity, the video host needs an "id"
     * query value, and http or https links open the in-app web view. Any case that is not handled,
     * for example a video link without an id, falls through to a view intent.
     */
    @Override
    public void navigateToUri(@NonNull String uriString, @NonNull String source) {
        if (getActivity() == null) return;

        Uri uri = Uri.parse(uriString);
        // Strings that parse without a host, such as a bare path, are ignored.
        if ((uri == null) || (uri.getHost() == null)) return;

        if (uri.getHost().equals(getString(R.string.deeplink_home_tab))) {
            if (getActivity() instanceof HomeMainActivity) {
                HomeMainActivity parent = ((HomeMainActivity) getActivity());
                parent.navigateToUri(getTransitionView(), uri, source);
                return;
            }
        } else if (uri.getHost().equals(getString(R.string.deeplink_video))) {
            if (getActivity() instanceof BaseActivity) {
                BaseActivity parent = (BaseActivity) getActivity();
                String videoId = uri.getQueryParameter("id");
                if (videoId != null) {
                    parent.showYoutubeVideo(videoId, 0, source, getTransitionView());
                    return;
                }
            }
        } else if (URLUtil.isHttpUrl(uri.toString()) || URLUtil.isHttpsUrl(uri.toString())) {
            if (getActivity() instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.openWebView(uri.toString(), source);
                return;
            }
        }

        // The fallback intent is limited to this app's own package and starts only if some
        // activity in it resolves the Uri. Otherwise nothing happens.
        Activity activity = getActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("open_new_task", false);
        if (!StringUtils.isNullOrEmpty(source)) {
            intent.putExtra("source", source);
        }
        intent.setPackage(activity.getPackageName());
        PackageManager packageManager = activity.getPackageManager();
        List resInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfo.size() > 0) {
            startActivity(intent);
        }
    }

    /**
     * Only the setters below write these. setData gives the adapter its own copies of the URLs and
     * leaves these fields untouched.
     */
    String searchUrl;
    String filterUrl;

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public String getFilterUrl() {
        return filterUrl;
    }

    public void setFilterUrl(String filterUrl) {
        this.filterUrl = filterUrl;
    }

    /**
     * The selection is cleared only while an action mode is active. With no action mode this does
     * nothing.
     */
    @Override
    public void closeActionMode() {
        ActionMode actionMode = ((ClosetActivity) getActivity()).getActionMode();

        if (actionMode != null) {
            adapter.clearSelections();
            actionMode.finish();
        }
    }

    /**
     * Stores the post reasons on the activity, where askReasonAndTakeAction later reads them.
     */
    @Override
    public void updateUnavailabilityReasons(UnavailabilityReasonItem reasonItem) {
        ((ClosetActivity) getActivity()).setUnavailabilityReasons(
                reasonItem.getPostReasons());
    }

    /**
     * The store setup check looks at the current shop type, not the target tab. Confirming removes
     * the row first, then sends a single-item move with no reason.
     */
    @Override
    public void showChangeCatalogConfirmation(final int position, String tabType) {

        ClosetActivity activity = (ClosetActivity) getActivity();
        String type = activity.getShopType();
        if (type.equalsIgnoreCase("closet")) {
            PreferenceHandler preferenceHandler = PreferenceHandler.getInstance();
            if (StringUtils.isNullOrEmpty(preferenceHandler.getStoreId()) ||
                    StringUtils.isNullOrEmpty(preferenceHandler.getStoreSize()) ||
                    preferenceHandler.getStoreSize().equals("-1")) {
                navigateSetupStore();
                return;
            }
        }

        // The row is read when the dialog is built, so the id sent on confirm belongs to the row
        // that was tapped.
        PostItem2 postItem2 = (PostItem2) adapter.getItemAt(position).getContent().get(0);
        List<String> ids = new ArrayList<>();
        ids.add(postItem2.getId());

        String shopText;
        if (tabType.equalsIgnoreCase("closet")) {
            shopText = "Closet";
        } else {
            shopText = "Store";
        }

        new MaterialDialog.Builder(getActivity())
                .title("Move to " + shopText)
                .content("Are you sure to move this item to " + shopText)
                .positiveText("Yes")
                .negativeText("No")
                .onPositive((dialog, which) -> {
                    if (presenter != null) {
                        adapter.removeItemAt(position);
                        presenter.takeAction("move_to",
                                tabType, ids, null);
                    }
                })
                .build().show();
    }

    /**
     * The label names the opposite of the current state. Making an item available goes straight to
     * the presenter, while making it unavailable first asks for a reason.
     */
    @Override
    public void showChangeAvailabilityConfirmationDialog(final int position) {
        PostItem2 postItem2 = (PostItem2) adapter.getItemAt(position).getContent().get(0);
        List<String> ids = new ArrayList<>();
        ids.add(postItem2.getId());

        String shopText;
        if (postItem2.isAvailable()) {
            shopText = "Unavailable";
        } else {
            shopText = "Available";
        }

        new MaterialDialog.Builder(getActivity())
                .title("Mark " + shopText)
                .content("Are you sure to mark this item as " + shopText)
                .positiveText("Yes")
                .negativeText("No")
                .onPositive((dialog, which) -> {
                    if (!postItem2.isAvailable()) {
                        presenter.takeAction("is_available", true, ids);
                    } else {
                        askReasonAndTakeAction("is_available", false, ids);
                    }
                })
                .build().show();
    }

    /**
     * The query is set on the presenter before the reload, so the first reloaded page already uses
     * it.
     */
    public void searchData(String query) {
        presenter.setQuery(query);
        reloadData();
    }

    /**
     * The extras come from the filter screen. The filter icon is updated, the presenter's filter
     * is replaced, and the list reloads from the first page.
     */
    @SuppressWarnings("unchecked")
    public void filterResults(Intent data) {
        Bundle bundle = data.getExtras();
        Map<String, List<String>> filters = (Map<String, List<String>>)
                bundle.getSerializable("filters");
        Map<String, List<String>> selectedFilters = (Map<String, List<String>>)
                bundle.getSerializable("selected_filters");
        String categoryId = bundle.getString("category_id");
        String responseUrl = bundle.getString("response_url");
        String sort = bundle.getString("sort");
        changeFilterColor(filters, selectedFilters, categoryId, sort);
        presenter.applyFilter(filters, selectedFilters, categoryId, responseUrl, sort);
        reloadData();
    }

    /**
     * Because && binds tighter than ||, the last test is "sort is non-empty and not 0". For
     * example, a sort of "0" with no filters and no category id leaves the icon plain.
     */
    private void changeFilterColor(Map<String, List<String>> filters,
                                   Map<String, List<String>> selectedFilters, String categoryId, String sort) {
        if ((filters != null && filters.size() > 0)
                || (selectedFilters != null && selectedFilters.size() > 0)
                || (categoryId != null)
                || !StringUtils.isNullOrEmpty(sort) && !sort.equalsIgnoreCase("0")) {
            ((ClosetActivity) getActivity()).setFilterColor(true);
        } else {
            ((ClosetActivity) getActivity()).setFilterColor(false);
        }
    }

    public Map<String, List<String>> getCurrentFilter() {
        return presenter.getCurrentFilters();
    }

    public void clearSearch() {
        if (presenter != null) {
            presenter.clearSearch();
        }
    }

    public void clearFilter() {
        if (presenter != null) {
            presenter.clearFilter();
        }
    }

    public String getCurrentSort() {
        return presenter.getCurrentSort();
    }

    private void navigateSetupStore() {
        Intent intent = new Intent(getActivity(), EditProfileActivity.class);
        intent.putExtras(EditProfileActivity.getExtrasForStore(1));
        startActivity(intent);
    }

    /**
     * Checks the storage permission on the application context that the Facebook SDK holds.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks the closet activity for the permission with the code that onRequestPermissionsResult
     * matches.
     */
    private void requestPermission() {
        ClosetActivity myClosetActivity = (ClosetActivity) ClosetActivity.getContext();
        if (myClosetActivity != null)
            ActivityCompat.requestPermissions(myClosetActivity, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * On a grant, generation is rerun with the inputs that callSharingMethod saved. A denial is
     * only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    bitmapGenerator.bitmapGenerate(mShareDataModel, FacebookSdk.getApplicationContext(), mPackage, priceChecked);
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }

    /**
     * Built once on first use with the context from ClosetActivity and reused afterwards.
     */
    private ShareIntentProvider getShareIntentProvider() {
        if (shareIntentProvider == null) {
            shareIntentProvider = new ShareIntentProviderImpl(ClosetActivity.getContext());
        }
        return shareIntentProvider;
    }


    /**
     * The ids are not used. The adapter drops whatever rows are currently selected.
     */
    @Override
    public void removeItems(List<String> ids) {
        adapter.removeSelectedItems();
    }

    /**
     * Shows the presenter's message as a short toast.
     */
    @Override
    public void showErrorToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A linear layout manager whose only change is turning off predictive item animations. Every
     * constructor passes straight through to the base class.
     */
    public class MyLayoutManager extends LinearLayoutManager {

        public MyLayoutManager(Context context) {
            super(context);
        }

        public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public MyLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }
}
