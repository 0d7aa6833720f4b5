package com.bradalia.address.features.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.address.features.add.AddAddressActivity;
import com.bradalia.address.models.AddressItem;
import com.bradalia.base.BaseActivity;

/**
 * Hosts SelectAddressFragment. The chosen (or newly added) address comes back with RESULT_OK under
 * "address_item". When the user has no address left the result code is 2 (RESULT_NO_ADDRESS).
 */
public class SelectAddressActivity extends BaseActivity implements SelectAddressActivityView {

    private static final String TAG = "SelectAddressActivity";

    public static final int RESULT_NO_ADDRESS = 2;

    private static final int REQUEST_ADD_ADDRESS = 1;
    private static final int REQUEST_EDIT_ADDRESS = 3;

    private static final String KEY_PICKUP_CHECK = "is_pickup_check_needed";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private String source;

    /**
     * @param isPickupCheckNeeded passed to the fragment as "is_pickup_check_needed"
     */
    public static Intent getIntent(@NonNull Context context, @NonNull String source, boolean isPickupCheckNeeded) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra(KEY_PICKUP_CHECK, isPickupCheckNeeded);
        return Sources.putSource(intent, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_address_activity_layout);
        ButterKnife.bind(this);

        setupToolbar();

        Bundle extras = getIntent().getExtras();
        source = extras != null ? extras.getString(Sources.KEY_SOURCE, Sources.UNKNOWN) : Sources.UNKNOWN;
        boolean isPickupCheckNeeded = extras != null && extras.getBoolean(KEY_PICKUP_CHECK, false);

        showSelectFragment(isPickupCheckNeeded);
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.select_address_toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Replaces any fragment in the container, so calling it again reloads the list.
     */
    private void showSelectFragment(boolean isPickupCheckNeeded) {
        SelectAddressFragment fragment = SelectAddressFragment.newSelectInstance(new SelectAddressFragment.Callback() {
            @Override
            public void onAddressSelected(@NonNull AddressItem address) {
                returnAddress(address);
            }

            @Override
            public void onAddressDeleted(@NonNull String addressId) {
                // The fragment reloads its list itself.
            }

            @Override
            public void onEmptyList() {
                // Reported to the caller if the user leaves without adding one.
                setResult(RESULT_NO_ADDRESS);
            }

            @Override
            public void onMakeDefaultPickUpType(boolean defaultPickUpAddress) {
                // The fragment reloads its list itself.
            }

            @Override
            public void onEditAddressCalled(@NonNull AddressItem addressItem, @NonNull String source) {
                startActivityForResult(AddAddressActivity.getEditAddressIntent(SelectAddressActivity.this, source, addressItem),
                        REQUEST_EDIT_ADDRESS);
            }

            @Override
            public void onFatalError() {
                supportFinishAfterTransition();
            }
        }, source);
        fragment.getArguments().putBoolean(KEY_PICKUP_CHECK, isPickupCheckNeeded);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    private void returnAddress(@NonNull AddressItem addressItem) {
        Intent data = new Intent();
        data.putExtra(KEY_ADDRESS_ITEM, addressItem);
        setResult(RESULT_OK, data);
        supportFinishAfterTransition();
    }

    @Override
    public void navigateTOAddAddressActivity() {
        startActivityForResult(AddAddressActivity.getAddAddressIntent(this, source), REQUEST_ADD_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        AddressItem addressItem = data.getParcelableExtra(KEY_ADDRESS_ITEM);
        if (requestCode == REQUEST_ADD_ADDRESS && addressItem != null) {
            // A newly added address is taken as the selection.
            returnAddress(addressItem);
        } else if (requestCode == REQUEST_EDIT_ADDRESS) {
            Bundle extras = getIntent().getExtras();
            showSelectFragment(extras != null && extras.getBoolean(KEY_PICKUP_CHECK, false));
        }
    }
}
