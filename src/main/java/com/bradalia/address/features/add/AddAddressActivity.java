/*
 * Hosts AddAddressFragment in add or edit mode. The static intent factories put the mode, an
 * optional AddressItem and a source into the extras. onCreate reads them to title the toolbar and
 * to create the fragment. Fragment events come back through a Callback: a saved or edited address
 * is returned to the caller as a RESULT_OK intent. The toolbar save menu item forwards to the
 * fragment. On recreation the restored fragment only gets a new callback, because the callback is
 * not kept across instances.
 */
package com.bradalia.address.features.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.address.models.AddressItem;
import com.bradalia.base.BaseActivity;

public class AddAddressActivity extends BaseActivity {

    private final String TAG = "AddAddressActivity";

    /**
     * Builds the add-mode intent; the caller's source is attached through Sources.putSource, and
     * onCreate later reads it back under the "source" key.
     */
    public static Intent getAddAddressIntent(@NonNull Context context, @NonNull String source) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra(AddAddressView.KEY_MODE, AddAddressView.MODE_ADD);
        return Sources.putSource(intent, source);
    }

    /**
     *
     * @param context The context
     * @return The Intent
     */
    public static Intent getEditAddressIntent(@NonNull Context context, @NonNull String source, @NonNull AddressItem addressItem) {
        // Edit mode also carries the AddressItem being edited; onCreate passes it to
        // newEditInstance.
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra(AddAddressView.KEY_MODE, AddAddressView.MODE_EDIT);
        intent.putExtra(AddAddressView.KEY_ADDRESS_ITEM, addressItem);
        return Sources.putSource(intent, source);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private AddAddressFragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_activity_layout);
        ButterKnife.bind(this);

        // With no extras, only the layout and bindings are set up: there is no toolbar title, no
        // action bar and no fragment.
        Bundle args = getIntent().getExtras();
        if (args == null) {
            return;
        }

        // Bundle.getInt returns 0 for a missing key, which matches neither mode, so the toolbar
        // keeps its default title.
        int mode = args.getInt(AddAddressView.KEY_MODE);
        if (AddAddressView.MODE_ADD == mode) {
            toolbar.setTitle(R.string.add_address_toolbar_title);
        } else if (AddAddressView.MODE_EDIT == mode){
            toolbar.setTitle(R.string.edit_address_toolbar_title);
        }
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

        // Every callback that leaves the screen either finishes the activity or goes through
        // onBackPressed, after setting any result first.
        AddAddressFragment.Callback callback = new AddAddressFragment.Callback() {
            @Override
            public void onFatalError() {
                supportFinishAfterTransition();
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public void onAddressAdded(AddressItem addressItem) {
                // Callers read the saved address from the "address_item" extra of the RESULT_OK
                // intent; adding and editing use the same key.
                Intent intent = new Intent();
                intent.putExtra("address_item", addressItem);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }

            @Override
            public void onAddressEdited(AddressItem addressItem) {
                Intent intent = new Intent();
                intent.putExtra("address_item", addressItem);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }

            @Override
            public void setDefaultPickupAddress(boolean defaultPickupAddress) {

            }
        };

        // After a configuration change the fragment manager has restored the fragment with the
        // user's entries; it only needs the callback again.
        fragment = (AddAddressFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.setCallback(callback);
            return;
        }

        // A missing source falls back to "unknown".
        String source = args.getString("source", "unknown");
        AddressItem addressItem = args.getParcelable(AddAddressView.KEY_ADDRESS_ITEM);
        if (mode == AddAddressView.MODE_ADD) {
            fragment = AddAddressFragment.newAddInstance(callback, source, false, false);
        } else if (mode == AddAddressView.MODE_EDIT){
            fragment =  AddAddressFragment.newEditInstance(callback, addressItem, source,false, false);
        } else {
            return;
        }

        // Only a first start gets here; a recreated activity keeps its restored fragment above.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_address, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The null check covers starts where no fragment was created, such as missing extras or an
        // unknown mode.
        if (id == R.id.menu_save && fragment != null) {
            fragment.saveAddress();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
