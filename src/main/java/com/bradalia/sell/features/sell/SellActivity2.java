package com.bradalia.sell.features.sell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.address.features.add.AddAddressFragment;
import com.bradalia.address.features.select.SelectAddressFragment;
import com.bradalia.address.models.AddressItem;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.image.features.enhancement.ImageEnhancementActivity;
import com.bradalia.misc.rate_app.RateDialogFragment;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.product.models.ShareItem;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.flow.Flow;
import com.bradalia.sell.features.flow.FlowFragment;
import com.bradalia.sell.features.flow.Stage;
import com.bradalia.sell.features.sell.dagger.DaggerSellComponent;
import com.bradalia.sell.features.sell.dagger.SellViewModule;
import com.bradalia.sell.features.sell.models.PostImageItem;
import com.bradalia.sell.features.sell.stage.ConditionListFragment;
import com.bradalia.sell.features.sell.stage.QuickSellFragment;
import com.bradalia.sell.features.sell.stage.TitleSelectionFragment;
import com.bradalia.sell.features.sell.stage.category.CategoryListFragment;
import com.bradalia.sell.features.sell.stage.color.ColorFragment;
import com.bradalia.sell.features.sell.stage.details.MoreDetailsFragment;
import com.bradalia.sell.features.sell.stage.hashtag.HashTagFragment;
import com.bradalia.sell.features.sell.stage.image.ImageSelectionFragment;
import com.bradalia.sell.features.sell.stage.price.PriceContract;
import com.bradalia.sell.features.sell.stage.price.PriceFragment;
import com.bradalia.sell.features.sell.stage.size.SizeListFragment;
import com.bradalia.sell.features.sell.stage.stock.StockFragment;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.CommissionItem;
import com.bradalia.sell.models.HashTagItem;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.sell.models.StockItem;
import com.bradalia.sell.services.DeletePostService;
import com.bradalia.sell.widgets.PopupView;
import com.bradalia.sell.widgets.ScrollHandlingCooridnatorLayout;
import com.bradalia.sell.widgets.progressfab.ProgressFloatingActionButton;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.TooltipUtils;
import com.bradalia.utils.share.ShareIntentProvider;
import com.bradalia.utils.share.ShareIntentProviderImpl;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Hosts the whole add / edit listing wizard. The stages (images, title, condition, category,
 * price, size, colour, hash tags, quick details, more details, stock and the pickup address
 * screens) run in one container through Flow; the presenter decides which stage follows which and
 * keeps the post. The FAB moves forward, back moves back, and the last stage uploads the post.
 */
public class SellActivity2 extends BaseActivity implements SellContract.View, Flow.Callback,
        ImageSelectionFragment.Callback, TitleSelectionFragment.Callback,
        CategoryListFragment.CategoryCallback, PriceContract.Callback, SizeListFragment.SizeCallback,
        ColorFragment.ColorCallback, HashTagFragment.HashTagCallBack,
        ConditionListFragment.ConditionCallback, QuickSellFragment.Callback,
        MoreDetailsFragment.Callback, StockFragment.StockCallback, SelectAddressFragment.Callback,
        AddAddressFragment.Callback {

    private static final String TAG = "SellActivity2";
    private static final String STATE_SHOW_QUICK_DETAILS_TAG = "quick_details";
    private static final String SAVED_UPLOAD_STARTED = "sell.upload_started";

    @BindView(R.id.appbar) AppBarLayout appBarLayout;
    @BindView(R.id.preview_view) ImageView previewView;
    @BindView(R.id.progress_fab) ProgressFloatingActionButton progressFloatingActionButton;
    @BindView(R.id.fab_container) FrameLayout fabContainer;
    @BindView(R.id.fragment_container) FrameLayout fragmentContainer;
    @BindView(R.id.root) ScrollHandlingCooridnatorLayout coordinatorLayout;
    @BindView(R.id.upload_progress_view) View uploadProgressView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.image_number_view) TextView imageNumberView;
    @BindView(R.id.image_status_view) TextView imageStatusView;
    @BindView(R.id.loading_frame) ViewGroup loadingFrame;

    @Inject SellContract.Presenter presenter;

    private Flow flow;
    private final Map<Integer, Stage<? extends FlowFragment>> stages = new HashMap<>();
    private Handler handler;
    private ImageProvider imageProvider;
    private ShareIntentProvider shareIntentProvider;

    private MaterialDialog progressDialog;
    private Snackbar persistentSnackbar;
    private PopupView commissionPopup;

    private boolean showEditImageOption;
    private boolean showDeleteImageOption;
    private boolean imagesUploadStarted;
    private boolean postCompleted;
    private boolean stateSaved;

    /**
     * Add mode: the camera's original and cropped images (paired by index) and where selling
     * started. Both lists must be ArrayLists.
     */
    public static Intent getIntentForAdd(@NonNull Context context, @NonNull List<String> images,
                                         @NonNull List<String> croppedImages, @NonNull String source) {
        Intent intent = new Intent(context, SellActivity2.class);
        intent.putStringArrayListExtra(SellContract.EXTRA_IMAGES, (ArrayList<String>) images);
        intent.putStringArrayListExtra(SellContract.EXTRA_CROPPED_IMAGES, (ArrayList<String>) croppedImages);
        intent.putExtra(SellContract.EXTRA_EDIT_MODE, false);
        return Sources.putSource(intent, source);
    }

    /**
     * Edit mode for a post of the user's; the details stage opens first.
     */
    public static Intent getIntentForEdit(@NonNull Context context, @NonNull String postId,
                                          @NonNull String source) {
        Intent intent = new Intent(context, SellActivity2.class);
        intent.putExtra(SellContract.EXTRA_EDIT_MODE, true);
        intent.putExtra(SellContract.EXTRA_POST_ID, postId);
        intent.putExtra(SellContract.EXTRA_EDIT_TYPE, SellContract.EDIT_TYPE_DETAILS);
        return Sources.putSource(intent, source);
    }

    @SafeVarargs
    public static Bundle getActivityOptions(@NonNull Activity activity,
                                            Pair<View, String>... sharedElements) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements).toBundle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell2);
        ButterKnife.bind(this);
        handler = new Handler();

        BradaliaApp app = BradaliaApp.get(this);
        setupComponent(app.bradaliaComponent(), app.getDevideId());

        imageProvider = new GlideImageProvider(this);
        setupToolbar();
        uploadProgressView.setVisibility(View.GONE);
        loadingFrame.setVisibility(View.GONE);
        setImageNumberText("");

        progressFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveForward();
            }
        });

        flow = new Flow.Builder(this).withCallback(this).build(R.id.fragment_container);

        // The presenter's saved state does not carry the edit mode, so an edit starts over from the
        // server's copy of the post.
        if (savedInstanceState != null && !isEditLaunch()
                && savedInstanceState.containsKey(SellContract.SAVED_SELL_FLOW_STATE)) {
            SellFlowState state = savedInstanceState.getParcelable(SellContract.SAVED_SELL_FLOW_STATE);
            if (state != null) {
                presenter.restoreState(state);
                imagesUploadStarted = savedInstanceState.getBoolean(SAVED_UPLOAD_STARTED, false);
                restoreFlow(savedInstanceState);
                return;
            }
        }

        attachPresenter();
    }

    private boolean isEditLaunch() {
        Intent intent = getIntent();
        return intent.getBooleanExtra(SellContract.EXTRA_EDIT_MODE, false)
                || intent.getStringExtra(SellContract.EXTRA_POST_ID) != null
                || intent.getData() != null;
    }

    /**
     * The flow gets back the fragments the system kept; the stages never shown are built anew.
     */
    private void restoreFlow(@NonNull Bundle savedInstanceState) {
        buildFlow(false);
        Map<Integer, Stage<? extends FlowFragment>> restored = flow.restoreState(savedInstanceState);
        for (Map.Entry<Integer, Stage<? extends FlowFragment>> entry : new ArrayList<>(stages.entrySet())) {
            if (restored != null && restored.containsKey(entry.getKey())) {
                stages.put(entry.getKey(), restored.get(entry.getKey()));
            } else {
                addStage(entry.getValue());
            }
        }
    }

    private void setupComponent(BradaliaComponent component, String deviceId) {
        DaggerSellComponent.builder()
                .bradaliaComponent(component)
                .sellViewModule(new SellViewModule(this))
                .sellApiModule(new SellApiModule(false))
                .imageApiModule(new ImageApiModule(deviceId))
                .build()
                .inject(this);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
    }

    /**
     * Reads the launch: an edit (post id extra, or an edit-post deep link whose path is the post
     * id) or an add (the camera's images).
     */
    private void attachPresenter() {
        Intent intent = getIntent();
        String source = intent.getStringExtra(Sources.KEY_SOURCE);
        if (StringUtils.isNullOrEmpty(source)) {
            source = Sources.UNKNOWN;
        }

        String postId = intent.getStringExtra(SellContract.EXTRA_POST_ID);
        String editType = intent.getStringExtra(SellContract.EXTRA_EDIT_TYPE);
        Uri data = intent.getData();
        if (postId == null && data != null && !StringUtils.isNullOrEmpty(data.getPath())) {
            postId = StringUtils.removeSlashFromStart(data.getPath());
            String type = data.getQueryParameter("type");
            if (!StringUtils.isNullOrEmpty(type)) {
                editType = type;
            }
            source = Sources.DEEPLINK;
        }

        if (isEditLaunch()) {
            if (StringUtils.isNullOrEmpty(postId)) {
                onFatalError();
                return;
            }
            if (StringUtils.isNullOrEmpty(editType)) {
                editType = SellContract.EDIT_TYPE_DETAILS;
            }
            buildFlow(true);
            presenter.attachViewForEdit(postId, source, editType);
            return;
        }

        List<String> images = intent.getStringArrayListExtra(SellContract.EXTRA_IMAGES);
        List<String> croppedImages = intent.getStringArrayListExtra(SellContract.EXTRA_CROPPED_IMAGES);
        if (!presenter.attachViewForAdd(images, croppedImages, source)) {
            onFatalError();
            return;
        }

        presenter.updatePostSelectedFor();
        presenter.loadPostCondition();
        presenter.createNewPost();

        buildFlow(false);
        flow.flyTo(presenter.getStartingStage(), true);
        presenter.setMainImage();
        presenter.showImageCount();
    }

    private void addStage(@NonNull Stage<? extends FlowFragment> stage) {
        stages.put(stage.getState(), stage);
        flow.addStage(stage);
    }

    /**
     * Registers every stage. In edit mode the stages return to the details stage.
     */
    private void buildFlow(boolean editMode) {
        int detailsOrQuick = editMode ? SellContract.STATE_MORE_DETAILS : SellContract.STATE_SHOW_QUICK_DETAILS;

        addStage(ImageSelectionFragment.createStage(SellContract.STATE_PREVIEW_IMAGES_TAG,
                SellContract.STATE_PREVIEW_IMAGES, editMode ? SellContract.STATE_MORE_DETAILS : SellContract.STATE_ENTER_TITLE,
                null, this, presenter.getImages()));
        addStage(TitleSelectionFragment.createStage(SellContract.STATE_ENTER_TITLE_TAG,
                SellContract.STATE_ENTER_TITLE, detailsOrQuick, null, null, this, presenter.getPostTitle()));
        addStage(ConditionListFragment.createStage(SellContract.STATE_POST_CONDITION_TAG,
                SellContract.STATE_POST_CONDITION, SellContract.STATE_SELECT_CATEGORY, null, this));
        addStage(CategoryListFragment.createStage(SellContract.STATE_SELECT_CATEGORY_TAG,
                SellContract.STATE_SELECT_CATEGORY, SellContract.STATE_ENTER_PRICE, null, this));
        addStage(PriceFragment.createStage(SellContract.STATE_ENTER_PRICE_TAG,
                SellContract.STATE_ENTER_PRICE, detailsOrQuick, null, this, 0));
        addStage(SizeListFragment.createStage(SellContract.STATE_SELECT_SIZE_TAG,
                SellContract.STATE_SELECT_SIZE, detailsOrQuick, null, this));
        addStage(ColorFragment.createStage(SellContract.STATE_SELECT_COLOR_TAG,
                SellContract.STATE_SELECT_COLOR, detailsOrQuick, null, this));
        addStage(HashTagFragment.createStage(SellContract.STATE_ADD_HASH_TAG,
                SellContract.STATE_ADD_HASHTAG, detailsOrQuick, null, this));

        QuickSellFragment quickSellFragment = new QuickSellFragment();
        quickSellFragment.setCallback(this);
        addStage(new Stage.Builder<>(STATE_SHOW_QUICK_DETAILS_TAG,
                SellContract.STATE_SHOW_QUICK_DETAILS, quickSellFragment)
                .moveTo(SellContract.STATE_MORE_DETAILS)
                .root(true)
                .build());

        addStage(MoreDetailsFragment.createStage(SellContract.STATE_MORE_DETAILS_TAG,
                SellContract.STATE_MORE_DETAILS, Flow.NO_STATE, null, this, this));
        addStage(StockFragment.createStage(SellContract.STATE_UPDATE_STOCK_TAG,
                SellContract.STATE_UPDATE_STOCK, SellContract.STATE_MORE_DETAILS, null, this));
        addStage(SelectAddressFragment.createSelectStage(SellContract.STATE_SELECT_ADDRESS_TAG,
                SellContract.STATE_SELECT_ADDRESS, SellContract.STATE_MORE_DETAILS, Sources.SELL, null, this));
        addStage(AddAddressFragment.createAddStage(SellContract.STATE_ADD_ADDRESS_TAG,
                SellContract.STATE_ADD_ADDRESS, SellContract.STATE_MORE_DETAILS, null, this, Sources.SELL));
    }

    /**
     * Fragments re-created by the system have lost their callbacks (kept in fields); they are
     * handed back here.
     */
    private void reattachCallbacks() {
        for (int state : new int[]{SellContract.STATE_PREVIEW_IMAGES, SellContract.STATE_ENTER_TITLE,
                SellContract.STATE_POST_CONDITION, SellContract.STATE_SELECT_CATEGORY,
                SellContract.STATE_ENTER_PRICE, SellContract.STATE_SELECT_SIZE,
                SellContract.STATE_SELECT_COLOR, SellContract.STATE_ADD_HASHTAG,
                SellContract.STATE_SHOW_QUICK_DETAILS, SellContract.STATE_MORE_DETAILS,
                SellContract.STATE_UPDATE_STOCK, SellContract.STATE_SELECT_ADDRESS,
                SellContract.STATE_ADD_ADDRESS, SellContract.STATE_EDIT_ADDRESS}) {
            FlowFragment fragment = findStageFragment(state);
            if (fragment instanceof ImageSelectionFragment) {
                ((ImageSelectionFragment) fragment).setCallback(this);
            } else if (fragment instanceof TitleSelectionFragment) {
                ((TitleSelectionFragment) fragment).setCallback(this);
            } else if (fragment instanceof ConditionListFragment) {
                ((ConditionListFragment) fragment).setConditionCallback(this);
            } else if (fragment instanceof CategoryListFragment) {
                ((CategoryListFragment) fragment).setCategoryCallback(this);
            } else if (fragment instanceof PriceFragment) {
                ((PriceFragment) fragment).setCallback(this);
            } else if (fragment instanceof SizeListFragment) {
                ((SizeListFragment) fragment).setCallback(this);
            } else if (fragment instanceof ColorFragment) {
                ((ColorFragment) fragment).setCallback(this);
            } else if (fragment instanceof HashTagFragment) {
                ((HashTagFragment) fragment).setHashtagCallBack(this);
            } else if (fragment instanceof QuickSellFragment) {
                ((QuickSellFragment) fragment).setCallback(this);
            } else if (fragment instanceof MoreDetailsFragment) {
                ((MoreDetailsFragment) fragment).setCallback(this);
                ((MoreDetailsFragment) fragment).setQkCallback(this);
            } else if (fragment instanceof StockFragment) {
                ((StockFragment) fragment).setCallback(this);
            } else if (fragment instanceof SelectAddressFragment) {
                ((SelectAddressFragment) fragment).setCallback(this);
            } else if (fragment instanceof AddAddressFragment) {
                ((AddAddressFragment) fragment).setCallback(this);
            }
        }
    }

    /**
     * The fragment the flow shows (or will show) for the stage.
     */
    @Nullable
    private FlowFragment findStageFragment(int state) {
        Stage<? extends FlowFragment> stage = stages.get(state);
        if (stage != null && stage.getItem() != null) {
            return stage.getItem();
        }
        String tag = getStageTag(state);
        if (tag == null) {
            return null;
        }
        return (FlowFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Nullable
    private static String getStageTag(int state) {
        switch (state) {
            case SellContract.STATE_PREVIEW_IMAGES: return SellContract.STATE_PREVIEW_IMAGES_TAG;
            case SellContract.STATE_SHOW_QUICK_DETAILS: return STATE_SHOW_QUICK_DETAILS_TAG;
            case SellContract.STATE_ENTER_TITLE: return SellContract.STATE_ENTER_TITLE_TAG;
            case SellContract.STATE_SELECT_CATEGORY: return SellContract.STATE_SELECT_CATEGORY_TAG;
            case SellContract.STATE_ENTER_PRICE: return SellContract.STATE_ENTER_PRICE_TAG;
            case SellContract.STATE_SELECT_SIZE: return SellContract.STATE_SELECT_SIZE_TAG;
            case SellContract.STATE_SELECT_COLOR: return SellContract.STATE_SELECT_COLOR_TAG;
            case SellContract.STATE_ADD_HASHTAG: return SellContract.STATE_ADD_HASH_TAG;
            case SellContract.STATE_MORE_DETAILS: return SellContract.STATE_MORE_DETAILS_TAG;
            case SellContract.STATE_ADD_ADDRESS: return SellContract.STATE_ADD_ADDRESS_TAG;
            case SellContract.STATE_SELECT_ADDRESS: return SellContract.STATE_SELECT_ADDRESS_TAG;
            case SellContract.STATE_POST_CONDITION: return SellContract.STATE_POST_CONDITION_TAG;
            case SellContract.STATE_EDIT_ADDRESS: return SellContract.STATE_EDIT_ADDRESS_TAG;
            case SellContract.STATE_UPDATE_STOCK: return SellContract.STATE_UPDATE_STOCK_TAG;
        }
        return null;
    }

    // ------------------------------------ Lifecycle ------------------------------------ //

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
        presenter.registerForEvents();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        presenter.pause();
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
        SellFlowState state = presenter.saveState();
        if (state != null) {
            outState.putParcelable(SellContract.SAVED_SELL_FLOW_STATE, state);
        }
        outState.putBoolean(SAVED_UPLOAD_STARTED, imagesUploadStarted);
        flow.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        presenter.unregisterForEvents();
        presenter.detachView();
        dismissPersistentSnackbar();
        hideProgressDialog();
        if (imageProvider != null) {
            imageProvider.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_edit_image, 0, R.string.sell_menu_edit_image)
                .setIcon(R.drawable.ic_edit_white_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, R.id.action_delete_image, 1, R.string.sell_menu_delete_image)
                .setIcon(R.drawable.ic_delete_white_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem edit = menu.findItem(R.id.action_edit_image);
        if (edit != null) {
            edit.setVisible(showEditImageOption);
        }
        MenuItem delete = menu.findItem(R.id.action_delete_image);
        if (delete != null) {
            delete.setVisible(showDeleteImageOption);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            presenter.onCloseRequested();
            return true;
        } else if (id == R.id.action_edit_image) {
            Stage current = flow.getCurrentStage();
            if (current != null && current.getState() == SellContract.STATE_PREVIEW_IMAGES) {
                presenter.editImage();
            } else {
                flow.flyTo(SellContract.STATE_PREVIEW_IMAGES);
            }
            return true;
        } else if (id == R.id.action_delete_image) {
            presenter.deleteImage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (commissionPopup != null && !commissionPopup.isDismissed()) {
            commissionPopup.dismiss(true);
            return;
        }

        if (postCompleted) {
            finishWithResult(true);
            return;
        }

        if (flow.moveBack() == Flow.MOVE_BACK_NO_OP) {
            presenter.onCloseRequested();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case SellContract.REQUEST_CODE_ADD_IMAGES: {
                List<String> images = data.getStringArrayListExtra("result_images");
                List<String> cropped = data.getStringArrayListExtra(SellContract.EXTRA_CROPPED_IMAGES);
                if (images != null && cropped != null) {
                    presenter.onImagesAdded(images, cropped);
                }
                break;
            }

            case SellContract.REQUEST_CODE_EDIT_IMAGES: {
                List<String> images = data.getStringArrayListExtra(SellContract.EXTRA_IMAGES);
                List<String> cropped = data.getStringArrayListExtra(SellContract.EXTRA_CROPPED_IMAGES);
                if (images != null && cropped != null) {
                    presenter.onImagesEdited(images, cropped);
                }
                break;
            }

            case SellContract.REQUEST_CODE_ADD_VARIANT_IMAGE: {
                List<String> images = data.getStringArrayListExtra("result_images");
                List<String> cropped = data.getStringArrayListExtra(SellContract.EXTRA_CROPPED_IMAGES);
                if (images != null && cropped != null) {
                    presenter.onVariantImagesAdded(images, cropped);
                    FlowFragment fragment = findStageFragment(SellContract.STATE_UPDATE_STOCK);
                    if (fragment instanceof StockFragment) {
                        ((StockFragment) fragment).setVariantImages(presenter.getVariantImages());
                    }
                }
                break;
            }
        }
    }

    // ------------------------------------ Navigation ------------------------------------ //

    /**
     * FAB: goes to the stage the presenter names, or uploads the post from the last stage. The
     * current stage's own checks run first (Flow asks it).
     */
    private void moveForward() {
        Stage current = flow.getCurrentStage();
        if (current == null) {
            return;
        }

        int state = current.getState();
        int next = presenter.getNextStage(state);
        if (next == Flow.NO_STATE) {
            if (current.getItem().canNavigate()) {
                presenter.uploadMoreDetails();
            }
            return;
        }

        // The details stage edits the created post, so it waits for the post to exist.
        if ((next == SellContract.STATE_MORE_DETAILS || next == SellContract.STATE_ADD_ADDRESS)
                && !presenter.isEditMode() && !presenter.hasCreatedNewPost()) {
            // Starts the creation again if it failed; a creation under way ignores this.
            presenter.createNewPost();
            showError(R.string.loading_please_wait);
            return;
        }

        if (!goToStage(next)) {
            return;
        }

        if (state == SellContract.STATE_SHOW_QUICK_DETAILS) {
            presenter.updateQuickDetails();
            startImageUpload();
        } else if (state == SellContract.STATE_PREVIEW_IMAGES && presenter.isEditMode()) {
            presenter.uploadImages();
        } else if (state == SellContract.STATE_UPDATE_STOCK && presenter.isVariantImageClicked()) {
            presenter.uploadVariantImages();
        }
    }

    private void startImageUpload() {
        if (imagesUploadStarted || presenter.isEditMode()) {
            return;
        }
        if (presenter.hasCreatedNewPost()) {
            imagesUploadStarted = true;
            presenter.uploadImages();
        }
    }

    private boolean goToStage(int state) {
        prepareStage(state);
        return flow.goTo(state);
    }

    private void flyToStage(int state) {
        prepareStage(state);
        flow.flyTo(state);
    }

    /**
     * Hands the stage's fragment what the presenter holds before it is shown.
     */
    private void prepareStage(int state) {
        FlowFragment fragment = findStageFragment(state);
        if (fragment == null) {
            return;
        }

        PostRequestData post = presenter.getPostItem();
        switch (state) {
            case SellContract.STATE_PREVIEW_IMAGES:
                ((ImageSelectionFragment) fragment).setImages(presenter.getImages(), 0);
                break;

            case SellContract.STATE_ENTER_TITLE:
                ((TitleSelectionFragment) fragment).setTitle(presenter.getPostTitle());
                break;

            case SellContract.STATE_POST_CONDITION:
                ((ConditionListFragment) fragment).setPostConditions(presenter.getPostCondition());
                break;

            case SellContract.STATE_ENTER_PRICE: {
                PriceFragment priceFragment = (PriceFragment) fragment;
                if (post.getSelling_price() > 0) {
                    priceFragment.setPostItem(post);
                } else {
                    priceFragment.setPostId(post.getId());
                    priceFragment.setCategoryId(post.getCategory());
                }
                break;
            }

            case SellContract.STATE_SELECT_SIZE: {
                SizeListFragment sizeFragment = (SizeListFragment) fragment;
                sizeFragment.setCategoryId(post.getCategory());
                sizeFragment.setSelectedSize(presenter.getSelectedSize());
                break;
            }

            case SellContract.STATE_SELECT_COLOR: {
                ColorFragment colorFragment = (ColorFragment) fragment;
                colorFragment.setCategoryId(post.getCategory());
                colorFragment.setSelectedColor(presenter.getSelectedColor());
                break;
            }

            case SellContract.STATE_ADD_HASHTAG:
                ((HashTagFragment) fragment).setSelectedTags(presenter.getSelectedPostTags());
                break;

            case SellContract.STATE_SHOW_QUICK_DETAILS:
                ((QuickSellFragment) fragment).setPostItem(post);
                break;

            case SellContract.STATE_MORE_DETAILS:
                ((MoreDetailsFragment) fragment).setSellPostItem(post, presenter.isEditMode());
                break;

            case SellContract.STATE_UPDATE_STOCK:
                ((StockFragment) fragment).setPostItem(post);
                break;
        }
    }

    @Override
    public void onMovedTo(int state) {
        presenter.onMovedTo(state);

        progressFloatingActionButton.setImageResource(state == SellContract.STATE_MORE_DETAILS
                ? R.drawable.ic_done_white_24dp : R.drawable.ic_arrow_forward_white_24dp);
        // The images stay in view while they are picked and while the details are reviewed.
        appBarLayout.setExpanded(state == SellContract.STATE_PREVIEW_IMAGES
                || state == SellContract.STATE_SHOW_QUICK_DETAILS
                || state == SellContract.STATE_MORE_DETAILS, true);
        dismissPersistentSnackbar();
    }

    // ------------------------------------ SellContract.View ------------------------------------ //

    @Override
    public void showFABProgress(boolean show) {
        if (show) {
            progressFloatingActionButton.setIndeterminate(true);
            progressFloatingActionButton.showProgress();
        } else {
            progressFloatingActionButton.setIndeterminate(false);
            progressFloatingActionButton.hideProgress();
        }
    }

    @Override
    public void sendListingEvent() {
        sendFBEvent("fb_mobile_content_view", null);
    }

    @Override
    public void showRatingDialog() {
        postCompleted = true;
        if (paused) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RateDialogFragment rateDialog = new RateDialogFragment();
                if (rateDialog.showDialogFrag(getApplicationContext()) && !stateSaved) {
                    rateDialog.show(getSupportFragmentManager(), rateDialog.getTag());
                } else {
                    onPostUploadCompleted(false);
                }
            }
        }, 200);
    }

    @Override
    public void setImage(@NonNull PostImageItem image) {
        String url = image.getLargeImage();
        if (url != null) {
            imageProvider.displayImage(url, previewView);
        }
    }

    @Override
    public void setImageNumberText(@NonNull CharSequence text) {
        imageNumberView.setText(text);
        imageNumberView.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setImageStatus(@NonNull CharSequence text) {
        imageStatusView.setText(text);
    }

    @Override
    public void updateImages(@NonNull List<PostImageItem> items, int selectedPosition) {
        FlowFragment fragment = findStageFragment(SellContract.STATE_PREVIEW_IMAGES);
        if (fragment instanceof ImageSelectionFragment) {
            ((ImageSelectionFragment) fragment).setImages(items, selectedPosition);
        }
    }

    @Override
    public void showLoading(boolean show) {
        loadingFrame.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCommissionUpdate(CommissionItem postPriceItem) {
    }

    @Override
    public void showError(@StringRes int errorMessage) {
        ToastUtils.showShortToast(errorMessage);
    }

    /**
     * Add mode asks before throwing the listing away (the created post is deleted); edit mode
     * just leaves.
     */
    @Override
    public void showCloseConfirmationDialog(boolean show) {
        if (postCompleted) {
            finishWithResult(true);
            return;
        }

        if (!show) {
            closeAndGoBack();
            return;
        }

        new MaterialDialog.Builder(this)
                .title(R.string.sell_close_confirmation_title)
                .content(R.string.sell_close_confirmation_content)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.onDeletePostRequested();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void startCamera(boolean useMulti, boolean useCropper) {
        startActivityForResult(SellRoutingActivity.getIntent(this, Sources.SELL, true, useCropper),
                SellContract.REQUEST_CODE_ADD_IMAGES);
    }

    @Override
    public void startCameraForVariantImage(boolean useMulti, boolean useCropper) {
        startActivityForResult(SellRoutingActivity.getIntent(this, Sources.SELL, true, useCropper),
                SellContract.REQUEST_CODE_ADD_VARIANT_IMAGE);
    }

    @Override
    public void editImages(@NonNull List<String> path) {
        startActivityForResult(ImageEnhancementActivity.getIntent(this, new ArrayList<>(path)),
                SellContract.REQUEST_CODE_EDIT_IMAGES);
    }

    @Override
    public void onFatalError() {
        ToastUtils.showShortToast(R.string.something_went_wrong);
        closeAndGoBack();
    }

    @Override
    public void gotoStockFragment() {
        flyToStage(SellContract.STATE_UPDATE_STOCK);
    }

    @Override
    public void showProgressDialog(@StringRes int title, @StringRes int message) {
        hideProgressDialog();
        progressDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(message)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onPostCreated(boolean success) {
        showFABProgress(false);
        if (success) {
            return;
        }

        dismissPersistentSnackbar();
        persistentSnackbar = Snackbar.make(coordinatorLayout, R.string.sell_create_post_error,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.createNewPost();
                    }
                });
        persistentSnackbar.show();
    }

    @Override
    public void onImagesUploadStarted() {
        uploadProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVerificationResult(Boolean isVerified) {
        if (isVerified == null || !isVerified) {
            ToastUtils.showShortToast(R.string.something_went_wrong);
        }
    }

    @Override
    public void onImagesUploadCompleted() {
        uploadProgressView.setVisibility(View.GONE);
    }

    /**
     * The argument is the presenter's edit mode: an edit returns to its caller, a new listing
     * offers sharing and then opens the listing.
     */
    @Override
    public void onPostUploadCompleted(boolean isEditMode) {
        postCompleted = true;
        if (isEditMode) {
            sendResult(true);
            return;
        }

        new MaterialDialog.Builder(this)
                .title(R.string.sell_listing_live_title)
                .content(R.string.sell_listing_live_content)
                .positiveText(R.string.share)
                .negativeText(R.string.sell_view_listing)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.shareImage(SellActivity2.this, Glide.with(SellActivity2.this),
                                getShareIntentProvider());
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        openListingAndFinish();
                    }
                })
                .build()
                .show();
    }

    private void openListingAndFinish() {
        String postId = presenter.getPostItem() != null ? presenter.getPostItem().getId() : null;
        if (!StringUtils.isNullOrEmpty(postId)) {
            startActivity(ProductActivity2.getIntent(this, postId, null, Sources.SELL));
        }
        finishWithResult(true);
    }

    private ShareIntentProvider getShareIntentProvider() {
        if (shareIntentProvider == null) {
            shareIntentProvider = new ShareIntentProviderImpl(getApplicationContext());
        }
        return shareIntentProvider;
    }

    @Override
    public void shareImage(@NonNull File path, ShareItem shareItem) {
        Intent intent = getShareIntentProvider().createShareIntent(path, null);
        if (shareItem != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, shareItem.getSubject());
            intent.putExtra(Intent.EXTRA_TEXT, shareItem.getContent());
        }
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
        openListingAndFinish();
    }

    @Override
    public void showDeleteImageOption(boolean show) {
        showDeleteImageOption = show;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showEditImageOption(boolean show) {
        showEditImageOption = show;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showTooltip(@StringRes int message) {
        showMessage(getString(message));
    }

    @Override
    public void closeAndGoBack() {
        setResult(RESULT_CANCELED, new Intent());
        supportFinishAfterTransition();
    }

    private void finishWithResult(boolean edited) {
        setResult(edited ? RESULT_OK : RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * After the activity was re-created: the stages are back in the flow, their callbacks and data
     * are handed back and the current image is shown again.
     */
    @Override
    public void goToSavedState() {
        reattachCallbacks();
        if (presenter.getImages() != null) {
            updateImages(presenter.getImages(), 0);
        }
        Stage current = flow.getCurrentStage();
        if (current != null) {
            prepareStage(current.getState());
            presenter.onMovedTo(current.getState());
        }
        presenter.showImageCount();
        if (imagesUploadStarted) {
            uploadProgressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void creatingNewPost() {
        showFABProgress(true);
    }

    @Nullable
    @Override
    public PostRequestData getMoreDetails() {
        FlowFragment fragment = findStageFragment(SellContract.STATE_MORE_DETAILS);
        if (fragment instanceof MoreDetailsFragment && fragment.getView() != null) {
            return ((MoreDetailsFragment) fragment).getSellPostItem();
        }
        return null;
    }

    /**
     * The post has loaded: the edit opens at the stage its type asks for.
     */
    @Override
    public void startEditMode(String editType) {
        int state = SellContract.STATE_MORE_DETAILS;
        if (SellContract.EDIT_TYPE_PRICE.equalsIgnoreCase(editType)) {
            state = SellContract.STATE_ENTER_PRICE;
        } else if (SellContract.EDIT_TYPE_STOCK.equalsIgnoreCase(editType)) {
            state = SellContract.STATE_UPDATE_STOCK;
        }

        updateImages(presenter.getImages(), 0);
        prepareStage(state);
        flow.flyTo(state, true);
        showLoading(false);
        if (presenter.getImages() != null && !presenter.getImages().isEmpty()) {
            presenter.setMainImage();
        }
    }

    @Override
    public void sendResult(boolean isEdited) {
        finishWithResult(isEdited);
    }

    @Override
    public void startDeleteService(@NonNull String postId) {
        Intent intent = new Intent(this, DeletePostService.class);
        intent.putExtra(SellContract.EXTRA_POST_ID, postId);
        startService(intent);
        closeAndGoBack();
    }

    @Override
    public void shareWithFacebook(@NonNull String url, @NonNull String title, @NonNull String desc,
                                  @NonNull String imagePath) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setContentDescription(desc)
                .setContentUrl(Uri.parse(url))
                .setImageUrl(Uri.parse(imagePath))
                .build();
        ShareDialog.show(this, content);
        openListingAndFinish();
    }

    // ------------------------------------ Messages ------------------------------------ //

    private void showMessage(@NonNull String message) {
        if (coordinatorLayout != null) {
            Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissPersistentSnackbar() {
        if (persistentSnackbar != null) {
            persistentSnackbar.dismiss();
            persistentSnackbar = null;
        }
    }

    @Override
    public void showTooltip(@NonNull String message) {
        showMessage(message);
    }

    @Override
    public void showTooltip(@NonNull String message, int duration) {
        showMessage(message);
    }

    @Override
    public void showTooltips(@NonNull String text) {
        showMessage(text);
    }

    @Override
    public void showSnackBar(int text, int position) {
        dismissPersistentSnackbar();
        persistentSnackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.sell_snackbar_hide, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSnackBarHidden();
                    }
                });
        persistentSnackbar.show();
    }

    private void setSnackBarHidden() {
        FlowFragment size = findStageFragment(SellContract.STATE_SELECT_SIZE);
        if (size instanceof SizeListFragment) {
            ((SizeListFragment) size).setSnackBarVisible(false);
        }
        FlowFragment color = findStageFragment(SellContract.STATE_SELECT_COLOR);
        if (color instanceof ColorFragment) {
            ((ColorFragment) color).setSnackBarVisible(false);
        }
        persistentSnackbar = null;
    }

    @Override
    public void hideSnackBar() {
        dismissPersistentSnackbar();
    }

    /**
     * The commission breakdown (label and amount per line) in a popup by the anchor.
     */
    @Override
    public void onShowCommission(@NonNull Map<String, Integer> orderedLevels, @NonNull View anchorView) {
        if (commissionPopup != null && !commissionPopup.isDismissed()) {
            commissionPopup.dismiss(false);
        }

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(android.R.drawable.dialog_holo_light_frame);
        int padding = getResources().getDimensionPixelOffset(R.dimen.image_preview_holder_margin) * 2;
        content.setPadding(padding, padding, padding, padding);
        for (Map.Entry<String, Integer> entry : orderedLevels.entrySet()) {
            TextView line = new TextView(this);
            line.setText(entry.getKey() + ": \u20B9" + entry.getValue());
            content.addView(line);
        }

        int[] anchor = new int[2];
        int[] root = new int[2];
        anchorView.getLocationInWindow(anchor);
        coordinatorLayout.getLocationInWindow(root);
        commissionPopup = new PopupView.Builder(this)
                .withView(content)
                .show(coordinatorLayout, anchor[0] - root[0], anchor[1] - root[1] + anchorView.getHeight());
    }

    @Override
    public void showCommissionTooltip(View view) {
        showTooltip(TooltipUtils.TOOLTIP_COMMISSION_VIEW, view, coordinatorLayout);
    }

    @Override
    public void onProgress(boolean isStart) {
        showFABProgress(isStart);
    }

    @Override
    public void onNextRequested() {
        moveForward();
    }

    // ------------------------------------ Stage callbacks ------------------------------------ //

    @Override
    public void onAddImageRequested() {
        presenter.addImage();
    }

    @Override
    public void onImageSwapped(int fromPosition, int toPosition) {
        presenter.swapImages(fromPosition, toPosition);
    }

    @Override
    public void onImageSelected(int index, @NonNull PostImageItem item) {
        presenter.changeImageSelection(index);
    }

    @Override
    public void onTitleSelected(@NonNull String title) {
        presenter.setPostTitle(title);
    }

    @Override
    public void onCategorySelected(CategoryItem item) {
        if (item == null) {
            return;
        }
        presenter.setSelectedCategory(item);
        // The category list resets itself after reporting; the wizard moves on once it has.
        handler.post(new Runnable() {
            @Override
            public void run() {
                moveForward();
            }
        });
    }

    @Override
    public void onPriceSelected(int price, @NonNull CommissionItem commissionItem) {
        presenter.setSellingPrice(price, commissionItem);
    }

    @Override
    public void onSizeSelected(List<SizeItem> selectedItems) {
        presenter.setSelectedSize(selectedItems);
    }

    @Override
    public void onColorSelected(List<ColorItem> selectedColorList) {
        presenter.setSelectedColor(selectedColorList);
    }

    @Override
    public void onTagsSelected(List<PostRequestData.SubjectiveTagsBean> selectedItem) {
        presenter.addHashTags(selectedItem);
    }

    @Override
    public void onConditionSelected(PostRequestData.ConditionBean condition) {
        presenter.updateCondition(condition);
        handler.post(new Runnable() {
            @Override
            public void run() {
                moveForward();
            }
        });
    }

    /**
     * Re-picking a detail skips the current stage's checks: the detail may be what they miss.
     */
    @Override
    public void reselectCategory() {
        flyToStage(SellContract.STATE_SELECT_CATEGORY);
    }

    @Override
    public void reselectColor(List<ColorItem> selectedColors) {
        flyToStage(SellContract.STATE_SELECT_COLOR);
    }

    @Override
    public void reSelectCondition() {
        flyToStage(SellContract.STATE_POST_CONDITION);
    }

    @Override
    public void reselectSize() {
        flyToStage(SellContract.STATE_SELECT_SIZE);
    }

    @Override
    public void reselectHashTags(@NonNull List<HashTagItem> hashTagItems) {
        flyToStage(SellContract.STATE_ADD_HASHTAG);
    }

    @Override
    public void reselectTitle(Pair<View, String> callbackPair) {
        prepareStage(SellContract.STATE_ENTER_TITLE);
        if (callbackPair != null && callbackPair.first != null && callbackPair.second != null) {
            flow.flyTo(SellContract.STATE_ENTER_TITLE, false, callbackPair);
        } else {
            flow.flyTo(SellContract.STATE_ENTER_TITLE);
        }
    }

    @Override
    public void reselectPrice(Pair<View, String> callbackPair) {
        prepareStage(SellContract.STATE_ENTER_PRICE);
        if (callbackPair != null && callbackPair.first != null && callbackPair.second != null) {
            flow.flyTo(SellContract.STATE_ENTER_PRICE, false, callbackPair);
        } else {
            flow.flyTo(SellContract.STATE_ENTER_PRICE);
        }
    }

    @Override
    public void moveToStoreOrCloset(@NonNull String label) {
        presenter.selectStoreOrCloset(label);
    }

    @Override
    public void onStockItemClicked(@NonNull List<StockItem> stockItems) {
        gotoStockFragment();
    }

    @Override
    public void onStockQuantityUpdated(@NonNull String quantityText) {
        String quantity = quantityText.trim();
        if (!quantity.isEmpty() && quantity.matches("\\d{1,9}")) {
            presenter.updateQuantity(quantity);
        }
    }

    @Override
    public void moveToStockScreen() {
        presenter.addQuickDetails();
    }

    @Override
    public void changeAddress() {
        flyToStage(SellContract.STATE_SELECT_ADDRESS);
    }

    @Override
    public void addAddress() {
        flyToStage(SellContract.STATE_ADD_ADDRESS);
    }

    /**
     * Opens the add-address stage from the address list.
     */
    public void moveToAddAddress() {
        flyToStage(SellContract.STATE_ADD_ADDRESS);
    }

    @Override
    public void showPostCondition() {
        flyToStage(SellContract.STATE_POST_CONDITION);
    }

    @Override
    public void onQuantitySelected(List<StockItem> stockItems) {
        presenter.updateVariant(stockItems);
    }

    @Override
    public void onVariantImageSelected(String variantId, String color) {
        presenter.clickedVariantImages(variantId, color);
        presenter.addImage();
    }

    @Override
    public void onAddressSelected(@NonNull AddressItem address) {
        presenter.setAddress(address, false);
        flyToStage(presenter.getNextStage(SellContract.STATE_SELECT_ADDRESS));
    }

    @Override
    public void onAddressDeleted(@NonNull String addressId) {
        AddressItem current = presenter.getAddress();
        if (current != null && addressId.equals(current.getAddressId())) {
            presenter.getPostItem().setAddressItem(null);
        }
    }

    @Override
    public void onEmptyList() {
        flyToStage(SellContract.STATE_ADD_ADDRESS);
    }

    @Override
    public void onMakeDefaultPickUpType(boolean defaultPickUpAddress) {
        presenter.setDefaultPickUpAddress(defaultPickUpAddress);
    }

    @Override
    public void onEditAddressCalled(@NonNull AddressItem addressItem, @NonNull String source) {
        addStage(AddAddressFragment.createEditStage(SellContract.STATE_EDIT_ADDRESS_TAG,
                SellContract.STATE_EDIT_ADDRESS, SellContract.STATE_MORE_DETAILS, null, this,
                addressItem, source));
        flow.flyTo(SellContract.STATE_EDIT_ADDRESS);
    }

    @Override
    public void onCancel() {
        if (flow.moveBack() == Flow.MOVE_BACK_NO_OP) {
            flyToStage(SellContract.STATE_MORE_DETAILS);
        }
    }

    @Override
    public void onAddressAdded(AddressItem addressItem) {
        presenter.setAddress(addressItem, false);
        flyToStage(presenter.getNextStage(SellContract.STATE_ADD_ADDRESS));
    }

    @Override
    public void onAddressEdited(AddressItem addressItem) {
        presenter.setAddress(addressItem, false);
        flyToStage(presenter.getNextStage(SellContract.STATE_EDIT_ADDRESS));
    }

    @Override
    public void setDefaultPickupAddress(boolean isDefault) {
        presenter.setDefaultPickUpAddress(isDefault);
    }
}
