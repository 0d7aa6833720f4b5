/*
 * Bottom sheet that shows a product feed in a child fragment and lets the user search it.
 * newInstance stores the action URL, slot and hint text as arguments, and onCreateView reads them
 * back and places a ChooseProductInnerFragment for the plain action URL. Every search, whether
 * from the search icon, the keyboard search action or toggling the switch, builds a new URL from
 * that same base and replaces the child fragment. onResume forces the sheet fully open.
 */
package com.bradalia.looks.features.choose_product;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.R;
import com.bradalia.home.models.HomeTab;
import com.bradalia.utils.PreferenceHandler;

public class ChooseProductFragment extends BottomSheetDialogFragment
        implements ChooseProductView {


    @BindView(R.id.search) ImageView search;
    @BindView(R.id.search_text) EditText searchText;
    @BindView(R.id.show_my_posts_switch) SwitchCompat switchCompat;

    /**
     * Written by the switch listener and read by onSearchClick to decide whether the authors
     * filter is added.
     */
    private boolean showOnlyMyPosts = false;

    /**
     * Argument keys shared by newInstance and onCreateView; they are static but not final.
     */
    static String actionKey = "action";
    static String slotKey = "slot";
    private static final String KEY_SEARCH_HINT_TEXT = "search_hint_text";

    /**
     * Base feed URL from the arguments; each search URL is built on this base, never on the
     * previous search URL.
     */
    private String actionUrl;
    /**
     * Slot number passed to every inner fragment so a picked product is reported for this slot; -1
     * when the argument is absent.
     */
    private int index;


    @NonNull public static ChooseProductFragment newInstance(int slot, @NonNull String url, String slotName) {
        ChooseProductFragment myFragment = new ChooseProductFragment();
        Bundle args = new Bundle();
        args.putString(actionKey, url);
        args.putInt(slotKey, slot);
        // For example, slotName "Tops" gives the hint "Search in Tops", and a null slotName gives
        // "Search in null".
        args.putString(KEY_SEARCH_HINT_TEXT, "Search in " + slotName);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so no layout params from container are applied to the root
        // view.
        View view = inflater.inflate(R.layout.fragment_choose_product, null, false);
        ButterKnife.bind(this, view);
        // Bundle.getString with a default returns the fallback URL when the key is absent or holds
        // null.
        actionUrl = getArguments().getString(actionKey, "/collection/browse_clothing_all/response");
        index = getArguments().getInt(slotKey, -1);
        searchText.setHint(getArguments().getString(KEY_SEARCH_HINT_TEXT));
        // The first feed uses the unfiltered action URL; the HomeTab fields other than the URL are
        // fixed values.
        ChooseProductInnerFragment fragment = ChooseProductInnerFragment.newInstance(new HomeTab("new_tab", "new_tab", 1, actionUrl, "", null, null), "tabs", null, index);
        addFragment(fragment);

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchClick();
                }

                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle reruns the search at once with the current text, so switching off
                // drops the authors filter from the next URL.
                showOnlyMyPosts = isChecked;
                onSearchClick();
            }
        });

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        FrameLayout bottomSheet = (FrameLayout)getDialog().findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Forcing STATE_EXPANDED opens the sheet at full height instead of its collapsed peek
        // height.
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.cross) public void onCrossClick() {
        dismiss();
    }

    @OnClick(R.id.search) public void onSearchClick() {
        // For example, actionUrl "/a" and text shirt give /a?search="shirt". With the switch on,
        // &authors=["<userId>"] is appended. The text is URL encoded before insertion.
        String searchUrl = actionUrl + "?search=\"" + Uri.encode(searchText.getText().toString()) + "\"";
        if(showOnlyMyPosts) {
            searchUrl += "&authors=[\"" + PreferenceHandler.getInstance().getUserId() + "\"]";
        }

        ChooseProductInnerFragment fragment = ChooseProductInnerFragment.newInstance(new HomeTab("new_tab", "new_tab", 1, searchUrl, "", null, null), "tabs", null, index);
        addFragment(fragment);

    }

    /**
     * Uses replace rather than add, so the container holds only one inner feed and each search
     * swaps out the previous one; commit schedules the change instead of running it immediately.
     */
    private void addFragment(@NonNull Fragment f) {
        FragmentManager fm = getChildFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.product_fragment_container, f, "BottomSheet");
        ft.commit();
    }

}
