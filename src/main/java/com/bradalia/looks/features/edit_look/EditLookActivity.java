/*
 * Edits a look: a template of slots that each hold a post image, plus the grid lines drawn between
 * them. onCreate gets the look from a JSON extra, or asks the presenter for it by id, and the
 * presenter hands it back through setLooks. In both cases setup waits for the first layout pass
 * and then builds the LooksView state from the look's slots and grids. Slot taps and the product
 * picker change the view and the shared look and selectedSlot fields. Save and publish copy the
 * view state back into the look and pass it to the presenter with the rendered bitmap, while
 * isDirty and isValidForDeletion decide what the back button does.
 */
package com.bradalia.looks.features.edit_look;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.looks.features.choose_product.ChooseProductFragment;
import com.bradalia.looks.features.edit_look.dagger.DaggerEditLookComponent;
import com.bradalia.looks.features.edit_look.dagger.EditLookModule;
import com.bradalia.looks.features.edit_look.presenters.EditLookPresenter;
import com.bradalia.looks.features.looks_view.LooksActivity;
import com.bradalia.looks.models.Grid;
import com.bradalia.looks.models.Look;
import com.bradalia.looks.models.LookPublishValidity;
import com.bradalia.looks.models.Slot;
import com.bradalia.looks.models.SlotVariables;
import com.bradalia.looks.models.api.dagger.LooksApiModule;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.looks.EditLooksActionItemView;
import com.sdsmdg.hareshkh.elaniclooksview.LooksView;
import com.sdsmdg.hareshkh.elaniclooksview.SlotClickListener;
import com.sdsmdg.hareshkh.elaniclooksview.state.GridState;
import com.sdsmdg.hareshkh.elaniclooksview.state.LayoutState;
import com.sdsmdg.hareshkh.elaniclooksview.state.SlotState;
import com.sdsmdg.hareshkh.elaniclooksview.state.components.LineSegment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EditLookActivity extends BaseActivity implements EditLookView, SlotClickListener {
    /**
     * Inclusive bounds for the title length in isNameValid: a 10- or 50-character title passes,
     * and a 9- or 51-character one fails.
     */
    public static final int TITLE_MAX_CHAR_LENGTH = 50;
    public static final int TITLE_MIN_CHAR_LENGTH = 10;

    /**
     * Marks a look that was just created, so discarding it on back also deletes it through the
     * presenter.
     */
    private static final String KEY_IS_NEW = "new";

    /**
     * KEY_JSON_STRING carries a response whose "data" object is parsed into the look. KEY_LOOK_ID
     * is used instead when the look has to be fetched.
     */
    private static final String KEY_JSON_STRING = "json";
    private static final String KEY_LOOK_ID = "look_id";

    @BindView(R.id.looks_edit_title) ImageView looksEditTitle;
    @BindView(R.id.hashtags_edit_text) TextInputEditText hashtagEditText;
    @BindView(R.id.title_edit_text) TextInputEditText titleEditText;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.look_view) LooksView looksView;

    @BindView(R.id.go_to_post) EditLooksActionItemView goToPost;
    @BindView(R.id.remove_post) EditLooksActionItemView removePost;
    @BindView(R.id.replace_post) EditLooksActionItemView replacePostLayout;

    /**
     * The model being edited. Its slot list is matched by index with the LooksView slot states, so
     * view slot n (counted from 1) is look.getSlots().get(n - 1).
     */
    private Look look;
    private Context context;
    /**
     * The slot the action buttons act on. It is often a detached copy built from the view state
     * rather than an element of the look's list, so changing it does not change the look.
     */
    private Slot selectedSlot;

    @BindView(R.id.publish_button) TextView publishButton;

    @Inject EditLookPresenter presenter;

    private ProgressDialog progressDialog;
    /**
     * Set by any slot edit and cleared after a successful save. If either this or
     * isValidForDeletion is true, back asks for confirmation.
     */
    private boolean isDirty = false;

    /**
     * Starts from the "new" extra and is cleared by both success callbacks, so a look that has
     * been saved or published is never deleted on discard.
     */
    private boolean isValidForDeletion = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_look);
        ButterKnife.bind(this);
        context = this;

        // Either extra may be absent. When json stays null, the look is loaded by looksId further
        // down.
        String json = null;
        String looksId = "";

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            json = bundle.getString(KEY_JSON_STRING);
            looksId = bundle.getString(KEY_LOOK_ID);
        }

        isValidForDeletion = bundle.getBoolean(KEY_IS_NEW);

        setupToolbar();

        // Injection has to finish before the presenter is used below and in onStart.
        setupComponent(BradaliaApp.get(this).bradaliaComponent(), BradaliaApp.get(this).getDevideId());

        if (json != null) {
            // If parsing throws JSONException, look stays null and the branch below fetches the
            // look by id instead. The toolbar shows the look's name, or the untitled string when
            // the name is empty.
            try {
                JSONObject jsonObject = new JSONObject(json);
                look = Look.parseJSON(jsonObject.optJSONObject("data"));

                String title = look.getName();
                if (title != null && !StringUtils.isNullOrEmpty(title)) {
                    mToolbar.setTitle(title);
                } else {
                    mToolbar.setTitle(R.string.untitled);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A parsed look is laid out at once. Otherwise presenter.getLook is asked for it, and
        // setLooks runs the same setup when a look arrives.
        if (look != null) {
            setup();
        } else {
            presenter.getLook(looksId);
        }
    }

    /**
     * The template and the empty-slot labels are applied now. setupLayout reads the view's current
     * scale, focal point and grid as defaults, so it is deferred to a global layout callback.
     */
    private void setup() {
        setupEmptySlots();
        looksView.setSlotClickListener(this);
        looksView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layout passes do not rebuild the
                // state and throw away the user's edits.
                looksView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setupLayout(look);
            }
        });
    }

    /**
     * Switches LooksView to the template for the look's type and labels view slots 1 to 4 with the
     * display names of list entries 0 to 3. The look therefore needs at least four slots.
     */
    private void setupEmptySlots() {
        assert look != null;
        int lookType = look.getType();
        looksView.changeTemplate(this, lookType);

        for (int i = 0; i < 4; i++) {
            looksView.setEmptySlotText(i+1, look.getSlots().get(i).getDisplayName());
        }
    }

    private void setupLayout(Look look) {
        // An active (already published) look hides the publish button, and onSaveClicked then
        // routes through publish.
        if (look.getStatus().equalsIgnoreCase("active")) {
            disablePublishButton();
        } else {
            enablePublishButton();
        }

        // Builds a fresh LayoutState from the model and falls back to the view's current state for
        // anything the model lacks.
        LayoutState newLayoutState = new LayoutState();
        LayoutState currentLayoutState = looksView.getLayoutState();

        // Each stored Grid becomes a LineSegment from (x1, y1) to (x2, y2). With no stored grids
        // the template's current grid is reused, and if that is null too the new state has no
        // grid.
        if (look.getGrids() != null && look.getGrids().size() > 0) {
            GridState gridState = new GridState();
            ArrayList<LineSegment> gridLines = new ArrayList<>();

            for (int i = 0; i < look.getGrids().size(); i++) {
                Grid grid = look.getGrids().get(i);
                PointF p1 = new PointF(grid.getX1(), grid.getY1());
                PointF p2 = new PointF(grid.getX2(), grid.getY2());
                LineSegment lineSegment = new LineSegment(new Pair<>(p1, p2));
                gridLines.add(lineSegment);
            }

            gridState.setLineSegments(gridLines);
            newLayoutState.setGridState(gridState);
        } else {
            GridState currentGridState = currentLayoutState.getGridState();
            if (currentGridState != null) {
                newLayoutState.setGridState(currentGridState);
            }
        }
        // One SlotState per model slot, paired by index with the current view slot states. The
        // view must already hold at least as many slot states as the look has slots.
        ArrayList<SlotState> newSlotStates = new ArrayList<>();

        for (int i = 0; i < look.getSlots().size(); i++) {
            SlotState slotState = new SlotState();
            Slot slot = look.getSlots().get(i);
            SlotVariables slotVariable = slot.getSlotVariables();

            SlotState currentSlotState = currentLayoutState.getSlotStates().get(i);
            float scale = currentSlotState.getImageScale();
            float srcX = currentSlotState.getPercentFocalX();
            float srcY = currentSlotState.getPercentFocalY();

            // An empty slot takes the template's default scale and focal point and writes them
            // into the model, so a later save sends those values. Its loaded flag is false and it
            // gets no URL or post id.
            if (StringUtils.isNullOrEmpty(slot.getPostId())) {
                slot.getSlotVariables().setScale(scale);
                slot.getSlotVariables().setX(srcX);
                slot.getSlotVariables().setY(srcY);

                slotState.set(scale, srcX, srcY, null, slot.getDisplayName(), slot.getPostId() != null && !"".equals(slot.getPostId()), null);
            } else {
                // A filled slot keeps its stored scale and focal point; these setters write the
                // values back into the same SlotVariables they were read from. The view also
                // receives the image URL and post id.
                slot.getSlotVariables().setScale(slotVariable.getScale());
                slot.getSlotVariables().setX(slotVariable.getX());
                slot.getSlotVariables().setY(slotVariable.getY());

                slotState.set(slotVariable.getScale(), slotVariable.getX(), slotVariable.getY(), slot.getImageUrl(), slot.getDisplayName(), slot.getPostId() != null && !"".equals(slot.getPostId()), slot.getPostId());
            }

            newSlotStates.add(slotState);
        }

        newLayoutState.setSlotStates(newSlotStates);

        looksView.setLayoutState(context, newLayoutState);

        // After loading, the first slot is selected both in the view and in selectedSlot, which
        // here is the model element itself. The action bar offers replace, go-to and remove when
        // that slot has a post, and only "add" otherwise.
        looksView.selectFirstSlot();
        List<Slot> slots = look.getSlots();
        if (slots != null && slots.size() > 0) {
            Slot slot = slots.get(0);
            selectedSlot = slot;
            if (!StringUtils.isNullOrEmpty(selectedSlot.getPostId())) {
                replacePostLayout.setTitle(getString(R.string.replace_post));
                goToPost.setVisibility(View.VISIBLE);
                removePost.setVisibility(View.VISIBLE);
            } else {
                replacePostLayout.setTitle(getString(R.string.add_a_post));
                goToPost.setVisibility(View.GONE);
                removePost.setVisibility(View.GONE);
            }
        } else {
            replacePostLayout.setTitle(getString(R.string.add_a_post));
            goToPost.setVisibility(View.GONE);
            removePost.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the view after a post is removed and keeps the current grid. Unlike setupLayout,
     * every slot takes its scale and focal point from the current view state, so panning and
     * zooming done in this session survive the rebuild.
     */
    private void setupLayoutAfterRemoval(Look look) {
        LayoutState newLayoutState = new LayoutState();
        LayoutState currentLayoutState = looksView.getLayoutState();

        GridState currentGridState = currentLayoutState.getGridState();
        if (currentGridState != null) {
            newLayoutState.setGridState(currentGridState);
        }

        ArrayList<SlotState> newSlotStates = new ArrayList<>();
        for (int i = 0; i < look.getSlots().size(); i++) {
            SlotState slotState = new SlotState();
            Slot slot = look.getSlots().get(i);
            SlotVariables slotVariable = slot.getSlotVariables();

            SlotState currentSlotState = currentLayoutState.getSlotStates().get(i);
            float scale = currentSlotState.getImageScale();
            float srcX = currentSlotState.getPercentFocalX();
            float srcY = currentSlotState.getPercentFocalY();


            slot.getSlotVariables().setScale(scale);
            slot.getSlotVariables().setX(srcX);
            slot.getSlotVariables().setY(srcY);

            // A slot cleared by removePostFromSlot has an empty-string post id, which counts as
            // empty here, so it is shown without an image.
            if (StringUtils.isNullOrEmpty(slot.getPostId())) {
                slotState.set(scale, srcX, srcY, null, slot.getDisplayName(), false, null);
            } else {
                slotState.set(slotVariable.getScale(), slotVariable.getX(), slotVariable.getY(), slot.getImageUrl(), slot.getDisplayName(), slot.getPostId() != null && !"".equals(slot.getPostId()), slot.getPostId());
            }

            newSlotStates.add(slotState);
        }

        newLayoutState.setSlotStates(newSlotStates);

        looksView.setLayoutState(context, newLayoutState);
    }

    /**
     * Builds the screen's component from the app-wide one and injects the presenter and other
     * fields into this activity.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent, String deviceId) {
        // The image API module needs the device id, so BradaliaApp must supply it before injection.
        DaggerEditLookComponent
                .builder()
                .bradaliaComponent(bradaliaComponent)
                .profileApiModule(new ProfileApiModule())
                .editLookModule(new EditLookModule(this))
                .looksApiModule(new LooksApiModule())
                .imageApiModule(new ImageApiModule(deviceId))
                .build().inject(this);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar's up arrow goes through onBackPressed, so it gets the same discard prompt as
        // the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Opens a look whose JSON is already available. isNew = true lets a discard delete it; the
     * other getIntent overload sends only an id.
     */
    public static Intent getIntent(Context context, String jsonString, boolean isNew) {
        Intent intent = new Intent(context, EditLookActivity.class);
        intent.putExtra(KEY_JSON_STRING, jsonString);
        intent.putExtra(KEY_IS_NEW, isNew);
        return intent;
    }

    @OnClick(R.id.save_button)
    public void onSaveClicked() {
        // For an active look, saving is the same as publishing, so the publish checks apply and
        // the status stays active.
        if (look.getStatus().equalsIgnoreCase("active")) {
            onPublishClicked();
        } else {
            // A draft save copies the view state into the model without any validation and sends
            // it with the rendered bitmap, leaving the status unchanged.
            LayoutState layoutState = looksView.getLayoutState();

            look.setName(look.getName());
            look.setTags(look.getTags());

            for (int i = 0; i < look.getSlots().size(); i++) {
                Slot slot = look.getSlots().get(i);
                SlotState slotState = layoutState.getSlotStates().get(i);

                SlotVariables slotVariables = slot.getSlotVariables();
                slotVariables.setScale(slotState.getImageScale());
                slotVariables.setX(slotState.getPercentFocalX());
                slotVariables.setY(slotState.getPercentFocalY());

                // A slot whose image is not loaded is cleared to null URL and post id, so the
                // model does not keep a post the view does not show.
                if (slotState.isImageLoaded()) {
                    slot.setImageUrl(slotState.getImageUrl());
                    slot.setPostId(slotState.getPostId());
                } else {
                    slot.setImageUrl(null);
                    slot.setPostId(null);
                }
            }

            // Converts the view's LineSegments back into Grid models. The view must have a grid
            // state at this point.
            ArrayList<Grid> gridLines = new ArrayList<>();

            for (int i = 0; i < layoutState.getGridState().getLineSegments().size(); i++) {
                LineSegment segment = layoutState.getGridState().getLineSegments().get(i);
                Grid grid = new Grid();
                Pair pair = segment.getPoints();
                PointF p1 = (PointF) pair.first;
                PointF p2 = (PointF) pair.second;
                grid.setX1(p1.x);
                grid.setY1(p1.y);
                grid.setX2(p2.x);
                grid.setY2(p2.y);
                gridLines.add(grid);
            }

            look.setGrids(gridLines);

            presenter.saveOrPublishLook(looksView.getLayoutAsBitmap(), look);
        }
    }

    @OnClick(R.id.publish_button)
    public void onPublishClicked() {
        // Unlike a draft save, the URL and post id are copied from every slot state as they are,
        // loaded or not. Validation follows once the model matches the view.
        LayoutState layoutState = looksView.getLayoutState();

        for (int i = 0; i < look.getSlots().size(); i++) {
            Slot slot = look.getSlots().get(i);
            slot.getSlotVariables().setScale(layoutState.getSlotStates().get(i).getImageScale());
            slot.getSlotVariables().setX(layoutState.getSlotStates().get(i).getPercentFocalX());
            slot.getSlotVariables().setY(layoutState.getSlotStates().get(i).getPercentFocalY());

            slot.setImageUrl(layoutState.getSlotStates().get(i).getImageUrl());
            slot.setPostId(layoutState.getSlotStates().get(i).getPostId());
        }

        ArrayList<Grid> gridLines = new ArrayList<>();

        // Same grid conversion as in onSaveClicked, reading the typed Pair fields directly.
        for (int i = 0; i < layoutState.getGridState().getLineSegments().size(); i++) {
            LineSegment segment = layoutState.getGridState().getLineSegments().get(i);
            Grid grid = new Grid();
            grid.setX1(segment.getPoints().first.x);
            grid.setY1(segment.getPoints().first.y);
            grid.setX2(segment.getPoints().second.x);
            grid.setY2(segment.getPoints().second.y);
            gridLines.add(grid);
        }

        look.setGrids(gridLines);

        // The status is set to active only after all checks pass. A failed check leaves a look that
        // is not already active marked incomplete locally, and nothing is sent.
        LookPublishValidity validity = isLookValidForPublishLook(look);
        if (validity.isValid()) {
            look.setStatus("active");
            presenter.saveOrPublishLook(looksView.getLayoutAsBitmap(), look);
        } else {
            Toast.makeText(this, validity.getMessage(), Toast.LENGTH_SHORT).show();
            if (!look.getStatus().equalsIgnoreCase("active")) {
                look.setStatus("incomplete");
            }
        }
    }

    /**
     * The slot check runs first, and the name is checked only when every slot is filled. A bad
     * name also opens the title and hashtag dialog so it can be fixed. The result carries the
     * message of the first failure.
     */
    private LookPublishValidity isLookValidForPublishLook(Look look) {
        LookPublishValidity validity = new LookPublishValidity();
        List<Slot> slots = look.getSlots();
        if (!areSlotsValid(slots)) {
            validity.setMessage(getString(R.string.minimum_slot_error));
            validity.setValid(false);
            return validity;
        } else {
            validity = isNameValid(look.getName());
            if (!validity.isValid()) {
                addTitleAndHashTags();
                return validity;
            } else {
                return validity;
            }
        }
    }

    /**
     * For example, "Summer look" has 11 characters and passes, while "Casual" has 6 and fails with
     * the range message that quotes 10 and 50.
     */
    private LookPublishValidity isNameValid(String name) {
        LookPublishValidity validity = new LookPublishValidity();
        if (StringUtils.isNullOrEmpty(name)) {
            validity.setValid(false);
            validity.setMessage(getString(R.string.empty_title_error));
            return validity;
        } else if (name.length() < TITLE_MIN_CHAR_LENGTH || name.length() > TITLE_MAX_CHAR_LENGTH) {
            validity.setValid(false);
            validity.setMessage(getString(R.string.minimum_char_error, TITLE_MIN_CHAR_LENGTH, TITLE_MAX_CHAR_LENGTH));
            return validity;
        }

        validity.setValid(true);
        return validity;
    }

    /**
     * Reads the view's slot states and passes only if each one has both a post id and an image
     * URL. It stops at the first empty slot, and an empty list of slot states passes.
     */
    private boolean areSlotsValid(List<Slot> slots) {
        boolean isValid = true;

        ArrayList<SlotState> slotStates = looksView.getLayoutState().getSlotStates();

        for (SlotState slotState : slotStates) {
            String postId = slotState.getPostId();
            String imageUrl = slotState.getImageUrl();

            if (StringUtils.isNullOrEmpty(postId) || StringUtils.isNullOrEmpty(imageUrl)) {
                isValid = false;
                break;
            }
        }

        return isValid;
    }

    @Override
    public void showProgressDialog(String message) {
        // A single dialog is reused across calls. Repeated calls only change the message, and the
        // dialog cannot be cancelled by the user, so it stays until hideProgressDialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }

        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void changeProgressDialogText(String message) {
        // Has no effect when the dialog is hidden or was never created.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        }
    }

    /**
     * Writes a lossless PNG to an "Bradalia" folder on external storage under a random name such as
     * image0.4821.png. Returns the path, or null on any exception, so callers must handle null.
     * Without the storage permission it is asked for and null is returned; the save runs again
     * in onRequestPermissionsResult once it is granted.
     */
    @Override
    public String saveToLocalStorage(Bitmap bitmap) {
        if (!checkStoragePermission()) {
            return null;
        }
        try {
            // The images go into a "Bradalia" folder at the root of external storage, and mkdirs
            // leaves the folder as it is if it already exists.
            File filePath1 = new File(Environment
                    .getExternalStorageDirectory(), "Bradalia");
            filePath1.mkdirs();
            String filePath = filePath1 + "/" + "image" + Math.random() + ".png";
            FileOutputStream fos = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return filePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Asks with request code 0, which onRequestPermissionsResult matches. Returns false while the
     * request is pending, whatever the user later decides.
     */
    private boolean checkStoragePermission() {
        int hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a save asks for storage, so a grant sends the look that was being saved again.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.saveOrPublishLook(looksView.getLayoutAsBitmap(), look);
        }
    }

    /**
     * Takes a slot number counted from 1. It marks the look dirty, closes the picker shown under
     * the tag "choose_product", shows the image in the view and writes the URL and post id into
     * model slot slotId - 1. The picker must still be showing under that tag.
     */
    public void setSlotImageUrlAndId(int slotId, final String url, String postId) {
        setDirty();
        replacePostLayout.setTitle(getString(R.string.replace_post));
        goToPost.setVisibility(View.VISIBLE);
        removePost.setVisibility(View.VISIBLE);

        ArrayList<SlotState> slotStates = looksView.getLayoutState().getSlotStates();

        for (SlotState slotState : slotStates) {
            String slotPostID = slotState.getPostId();
            String imageUrl = slotState.getImageUrl();
            slotState.isImageLoaded();

            if (!StringUtils.isNullOrEmpty(slotPostID)) {
                StringUtils.isNullOrEmpty(imageUrl);
            }
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentByTag("choose_product");
        ChooseProductFragment productFragment = (ChooseProductFragment) fragment;
        productFragment.dismiss();
        looksView.setImageToSlot(this, slotId, url, postId);

        Slot tempSlot = look.getSlots().get(slotId-1);

        // selectedSlot becomes a detached copy that carries the new post, so go-to and remove act
        // on it.
        Slot currentSlot = new Slot();
        currentSlot.setIndex(slotId);
        currentSlot.setId(tempSlot.getId());
        currentSlot.setImageUrl(url);
        currentSlot.setPostId(postId);
        currentSlot.setDisplayName(tempSlot.getDisplayName());
        currentSlot.setAction(tempSlot.getAction());

        tempSlot.setImageUrl(url);
        tempSlot.setPostId(postId);

        selectedSlot = currentSlot;
    }

    /**
     * Hides the button entirely as well as disabling it.
     */
    private void disablePublishButton() {
        publishButton.setEnabled(false);
        publishButton.setText(getString(R.string.publish_button));
        publishButton.setVisibility(View.GONE);
        publishButton.setTextColor(getResources().getColor(R.color.white_25_percent));
    }

    private void enablePublishButton() {
        publishButton.setEnabled(true);
        publishButton.setText(R.string.publish_button);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onStart() {
        // Presenter registration is paired with onStop, so the presenter listens only while the
        // screen is started.
        super.onStart();
        presenter.registerForEvents();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregisterForEvents();
    }

    @OnClick(R.id.swap)
    public void swapSlot() {

    }

    @OnClick(R.id.go_to_post)
    public void goToPost() {
        if (selectedSlot != null) {
            String postID = selectedSlot.getPostId();
            if (!StringUtils.isNullOrEmpty(postID)) {
                navigateToPost(postID, "looks", selectedSlot.getImageUrl());
            }
        }
    }


    @OnClick(R.id.replace_post)
    public void replacePost() {
        setDirty();
        if (selectedSlot != null) {
            List<Slot> slots = look.getSlots();
            int size = slots.size();
            int id = 0;
            for (int i = 0; i < size; i++) {
                Slot slot = slots.get(i);
                if (slot.getId().equalsIgnoreCase(selectedSlot.getId())) {
                    id = i+1;
                    break;
                }
            }

            ChooseProductFragment.newInstance(id, selectedSlot.getAction(), selectedSlot.getDisplayName()).show(getSupportFragmentManager(), "choose_product");
        }
    }

    @OnClick(R.id.remove_post)
    public void removePostFromSlot() {
        setDirty();
        if (selectedSlot != null) {
            String postID = selectedSlot.getPostId();
            List<Slot> slots = look.getSlots();

            // A null selected post id matches no slot, yet the view is still rebuilt and the
            // buttons are reset.
            for (Slot slot : slots) {
                if (slot.getPostId() != null && slot.getPostId().equalsIgnoreCase(postID)) {
                    slot.setPostId("");
                    slot.setImageUrl("");
                    break;
                }
            }

            look.setSlots(slots);
            setupLayoutAfterRemoval(look);
            replacePostLayout.setTitle(getString(R.string.add_a_post));
            goToPost.setVisibility(View.GONE);
            removePost.setVisibility(View.GONE);
        }
    }

    private void navigateToPost(@NonNull String postId, @NonNull String source, @Nullable String imageUrl) {
        Intent intent = ProductActivity2.getIntent(this, postId, imageUrl, source);
        startActivity(intent);
    }

    @Override
    public void onPlaceholderClicked(int slotId) {
        LayoutState layoutState = looksView.getLayoutState();
        Slot slot = look.getSlots().get(slotId -1);
        selectedSlot = null;
        int placeholderChildType = looksView.getPlaceholderChildType(slotId);

        if (placeholderChildType == LooksView.TEXT_IN_SLOT) {
            replacePostLayout.setTitle(getString(R.string.add_a_post));
            goToPost.setVisibility(View.GONE);
            removePost.setVisibility(View.GONE);
            String action = slot.getAction();
            Slot slot1 = getSlotFromSlotState(slotId, slot, layoutState);
            ChooseProductFragment.newInstance(slotId, action, slot.getDisplayName()).show(getSupportFragmentManager(), "choose_product");
            selectedSlot = slot1;
            selectedSlot.setDisplayName(slot.getDisplayName());

        } else {
            replacePostLayout.setTitle(getString(R.string.replace_post));
            goToPost.setVisibility(View.VISIBLE);
            removePost.setVisibility(View.VISIBLE);
            selectedSlot = getSlotFromSlotState(slotId, slot, layoutState);
            selectedSlot.setDisplayName(slot.getDisplayName());
        }
    }

    @NonNull
    private Slot getSlotFromSlotState(int slotId, Slot slot, LayoutState layoutState) {
        SlotState slotState = layoutState.getSlotStates().get(slotId -1);
        Slot slot1 = new Slot();
        SlotVariables slotVariables = new SlotVariables();
        slot1.setAction(slot.getAction());
        slot1.setSlotVariables(slotVariables);
        slot1.setIndex(slotId);
        SlotVariables currentSlotVariables = slot1.getSlotVariables();
        currentSlotVariables.setScale(slotState.getImageScale());
        currentSlotVariables.setX(slotState.getPercentFocalX());
        currentSlotVariables.setY(slotState.getPercentFocalY());
        slot1.setImageUrl(slotState.getImageUrl());
        slot1.setPostId(slotState.getPostId());
        slot1.setId(slot.getId());
        return slot1;
    }

    @Override
    public void onBackPressed() {
        // The prompt shows for a look opened as new or after any edit. Confirming deletes a look
        // opened as new by id through the presenter and then leaves; an existing look is only left.
        // The neutral and negative buttons only close the dialog and stay here.
        if (isDirty || isValidForDeletion) {
            new MaterialDialog.Builder(this)
                    .title(R.string.discard)
                    .positiveText(R.string.positive_discard)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            String id = look.getId();
                            if (isValidForDeletion) {
                                presenter.deleteLook(id);
                            }
                            EditLookActivity.super.onBackPressed();
                        }
                    })
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .neutralText(getString(R.string.keep_editing))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .negativeText(getString(R.string.cancel))
                    .build().show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Applies the same rule as areSlotsValid but takes the view as a parameter and checks every
     * slot without stopping early.
     */
    private boolean isLookValidForPublish(LooksView looksView) {
        boolean isValidForSaving = true;
        for (SlotState slotState : looksView.getLayoutState().getSlotStates()) {
            String postId = slotState.getPostId();
            String imageUrl = slotState.getImageUrl();

            if (StringUtils.isNullOrEmpty(postId) || StringUtils.isNullOrEmpty(imageUrl)) {
                isValidForSaving = false;
            }
        }

        return isValidForSaving;
    }

    @OnClick(R.id.add_hashtag_event)
    public void addTitleAndHashTags() {
        ArrayList<PostRequestData.SubjectiveTagsBean> subjectiveTagsBeans = null;
        if (look != null && (look.getTags() != null) && look.getTags().size() > 0) {
            subjectiveTagsBeans = new ArrayList<>();
            for (String tag : look.getTags()) {
                PostRequestData.SubjectiveTagsBean tagsBean = new PostRequestData.SubjectiveTagsBean();
                tagsBean.setName(tag);
                subjectiveTagsBeans.add(tagsBean);
            }
        }

        AddTitleHashtagsFragment fragment = AddTitleHashtagsFragment.newInstance(look != null ? look.getName() : null, subjectiveTagsBeans);
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), "AddTitle");
    }

    /**
     * Opens a look by id only, so it is fetched. KEY_IS_NEW is absent, so getBoolean gives false
     * and a discard never deletes this look.
     */
    public static Intent getIntent(Context context, String looksId) {
        Intent intent = new Intent(context, EditLookActivity.class);
        intent.putExtra(KEY_LOOK_ID, looksId);
        return intent;
    }

    @Override
    public void setLooks(Look look) {
        this.look = look;
        String title = look.getName();
        if (title != null && !StringUtils.isNullOrEmpty(title)) {
            mToolbar.setTitle(title);
        } else {
            mToolbar.setTitle(getString(R.string.untitled));
        }
        setup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTitleHashTagAdded(TitleHashtagEvent titleHashtagEvent) {
        if (titleHashtagEvent != null) {
            look.setName(titleHashtagEvent.getTitle());
            look.setTags(titleHashtagEvent.getTags());
            mToolbar.setTitle(titleHashtagEvent.getTitle());
            Toast.makeText(this, R.string.details_updated, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showSuccessMessageAndFinish() {
        // After publishing, the deletion flag is cleared, the look's page opens in LooksActivity
        // and this screen closes.
        isValidForDeletion = false;
        Toast.makeText(this, R.string.look_published, Toast.LENGTH_SHORT).show();
        startActivity(LooksActivity.getIntent(this, look.getId(), "looks"));
        finish();
    }

    @Override
    public void showSuccessMessageAndStay() {
        // After a draft save the screen stays open, and clearing both flags lets back leave
        // without a prompt.
        Toast.makeText(this, R.string.look_updated_success, Toast.LENGTH_SHORT).show();
        resetDirty();
        isValidForDeletion = false;
    }

    public void setDirty() {
        isDirty = true;
    }

    @Override
    public void resetDirty() {
        isDirty = false;
    }

    @Override
    public void showErrorToast(String message) {
        // A null or empty message falls back to the generic error string.
        if (!StringUtils.isNullOrEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }

    }
}
