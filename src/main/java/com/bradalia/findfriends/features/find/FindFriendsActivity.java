/*
 * Runs the find-friends screen. onCreate inflates the layout, binds the toolbar and buttons,
 * builds a Dagger graph that injects the presenter and preference handler, and then attaches the
 * presenter. The Facebook and contacts buttons go to the presenter, while username search opens
 * the invite screen directly. The activity is also the FindFriendsView that FindFriendsModule
 * hands to the presenter, so the presenter can show a blocking progress dialog and open the invite
 * screen through it. Facebook login results travel from onActivityResult through the shared
 * CallbackManager into FbContactsFactory, and its token callbacks are passed back to the
 * presenter.
 */
package com.bradalia.findfriends.features.find;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.findfriends.features.find.dagger.DaggerFindFriendsComponent;
import com.bradalia.findfriends.features.find.dagger.FindFriendsApiProviderModule;
import com.bradalia.findfriends.features.find.dagger.FindFriendsModule;
import com.bradalia.findfriends.features.find.methods.fbcontacts.FbContactsFactory;
import com.bradalia.findfriends.features.find.methods.fbcontacts.interfaces.FbTokenFetchListener;
import com.bradalia.findfriends.features.find.methods.fbcontacts.models.FbTokenModel;
import com.bradalia.findfriends.features.find.methods.phonecontacts.PhoneContactsFactory;
import com.bradalia.findfriends.features.find.presenters.FindFriendsPresenter;
import com.bradalia.findfriends.features.follow_invite.FollowInviteActivity;
import com.bradalia.profile.models.ReferralItem;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.sales_agent.CollectionShareActivity;
import com.bradalia.salesagent.view.JoinAgentsActivity;
import com.bradalia.utils.PreferenceHandler;
import com.facebook.CallbackManager;

import javax.inject.Inject;

public class FindFriendsActivity extends AppCompatActivity implements
        FindFriendsView, FbTokenFetchListener {

    @BindView(R.id.toolbar) Toolbar mToolbar;

    /**
     * Read from the "referral_item" extra that getIntent writes; stays null when the activity is
     * started without extras.
     */
    ReferralItem referralItem;

    @Inject FindFriendsPresenter presenter;
    @Inject PreferenceHandler preferenceHandler;

    /**
     * Copy of the restored state bundle; null on a fresh start.
     */
    private Bundle savedInstance;

    ProgressDialog progressDialog;
    private PhoneContactsFactory phoneContactsFactory;
    private FbContactsFactory fbContactsFactory;
    /**
     * Created in onCreate and shared with FbContactsFactory, so results fed to it in
     * onActivityResult reach the login flow that factory starts.
     */
    private CallbackManager callbackManager;
    private final String TAG = FindFriendsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // A new Bundle is built from the saved one, so later changes to savedInstance do not
            // touch the framework's bundle.
            savedInstance = new Bundle(savedInstanceState);
        }
        setContentView(R.layout.activity_find_friends);
        // Must run before setupToolbar, which dereferences mToolbar; before binding it is null.
        ButterKnife.bind(this);
        setupToolbar();
        // Injection has to come before attachView below, since presenter stays null until inject
        // runs.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            referralItem = intentExtras.getParcelable("referral_item");
        }
        progressDialog = new ProgressDialog(this);
        setupProgressDialog();
        callbackManager = CallbackManager.Factory.create();
        // Attached last, after injection, the dialog and the CallbackManager exist, so anything
        // the presenter asks of the view has its objects in place.
        presenter.attachView();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before super.onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        // presenter is null if onCreate failed before injection, so detaching is guarded.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Builds a new component on each onCreate, so a recreated activity gets a new presenter.
     * BradaliaComponent supplies app-wide objects, FindFriendsModule receives this activity as the
     * view, and inject fills presenter and preferenceHandler.
     */
    private void setupComponent(@NonNull BradaliaComponent bradaliaComponent) {
        DaggerFindFriendsComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .profileApiModule(new ProfileApiModule())
                .findFriendsModule(new FindFriendsModule(this))
                .findFriendsApiProviderModule(new FindFriendsApiProviderModule())
                .build()
                .inject(this);
    }

    /**
     * Builds the launch intent, storing the referral item under the same "referral_item" key that
     * onCreate reads back.
     */
    public static Intent getIntent(@NonNull Context context, ReferralItem referralItem) {
        Intent intent = new Intent(context, FindFriendsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("referral_item", referralItem);
        intent.putExtras(bundle);
        return intent;
    }

    private void setupToolbar() {
        mToolbar.setTitle(getString(R.string.find_and_invite_friends_text));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The up arrow runs onBackPressed, so it behaves like the back key instead of going to a
        // declared parent activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setupProgressDialog() {
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the back key cannot close it; only hideProgressDialog or onDestroy
        // dismiss it.
        progressDialog.setCancelable(false);
    }

    @Override
    public void updateReferralCodeAndMessage(ReferralItem referralItem) {
    }

    @OnClick(R.id.search_by_username)
    public void searchByUsername() {
        // Username search needs no token or contacts, so it skips the presenter and opens the
        // invite screen with type "search" and both sync flags false.
        navigateToInviteActivity("search", false, false);
    }

    @OnClick(R.id.connect_to_fb)
    public void connectToFb() {
        presenter.fetchAndServeFacebookAccessToken();
    }

    @OnClick(R.id.connect_to_contacts)
    public void connectToContacts() {
        presenter.fetchAndServePhoneContacts();
    }

    @Override
    public void showProgressDialog() {
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // Guarded so that hiding an already hidden dialog does nothing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void navigateToInviteActivity(String type, boolean syncContactsOnStart, boolean isSyncedOnce) {
        startActivity(FollowInviteActivity.getIntent(this, type, syncContactsOnStart, isSyncedOnce));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the Facebook SDK so a login started through FbContactsFactory
        // can finish.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void fetchAndServeFacebookAccessToken() {
        // Created on first use and kept for later calls; it gets the same callbackManager that
        // onActivityResult feeds.
        if (fbContactsFactory == null) {
            fbContactsFactory = new FbContactsFactory(this, callbackManager);
        }
        // Registers this activity as the listener before fetching, so the token callbacks below
        // receive the result and relay it to the presenter.
        fbContactsFactory.addFbTokenFetchListener(this);
        fbContactsFactory.fetchToken();
    }

    @Override
    public void fbTokenFetchStart() {
        presenter.onFbTokenFetchStart();
    }

    @Override
    public void fbTokenFetchComplete(FbTokenModel fbTokenModel) {
        presenter.onFbTokenFetchComplete(fbTokenModel);
    }

    private void navigateToCollectionShareActivity() {
        startActivity(new Intent(this, CollectionShareActivity.class));
    }

    private void navigateToJoinAgentScreen() {
        startActivity(new Intent(this, JoinAgentsActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
