/*
 * Runs the screen where the user picks between a store and a closet with a toggle, then confirms
 * with a tappable text. In onCreate the presenter is injected through a component built on the
 * app-wide component. Views are bound in onCreateView, so the listeners wired in onViewCreated can
 * use them. Picking a side fills the description, sub text and action text with that side's
 * strings and shows them, along with the terms link. The `isStoreSelected` flag, set by the toggle
 * and read by the click handler, decides which host callback fires.
 */
package com.bradalia.misc.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.misc.shop.dagger.DaggerShopSlectionComponent;
import com.bradalia.misc.shop.dagger.ShopSelectionModule;
import com.bradalia.misc.shop.presenter.ShopSelectionPresenter;
import com.bradalia.misc.web_view.WebViewActivity;
import com.bradalia.shoputils.SelectionChangeListener;
import com.bradalia.shoputils.ToggleView;
import com.bradalia.utils.PreferenceHandler;

import javax.inject.Inject;

public class ShopSelectionFragment extends Fragment implements ShopSelectionView {
    /**
     * Host-side callbacks, fired only from the action text's click handler: onStoreSelected if the
     * last toggle choice was the store, otherwise onClosetSelected.
     */
    public interface onSelectionListener {
        void onStoreSelected();
        void onClosetSelected();
    }

    @Inject ShopSelectionPresenter presenter;
    /**
     * Holds the last side picked on the toggle. It is read only when the action text is tapped,
     * and that text stays hidden until a side is chosen.
     */
    private boolean isStoreSelected = false;

    @BindView(R.id.selecting_text) TextView headerText;
    @BindView(R.id.description_text) TextView descriptionText;
    @BindView(R.id.sub_text) TextView subText;
    @BindView(R.id.click_text) TextView clickText;
    @BindView(R.id.sub_title_link) TextView subTitleLink;
    @BindView(R.id.toggle_switch) ToggleView toggleSwitch;

    /**
     * May be null; a tap then still saves the preference but notifies no one.
     */
    private onSelectionListener callBack;

    /**
     * Taken from the PreferenceHandler singleton in onCreateView rather than injected, so it is
     * null until the view is created.
     */
    private PreferenceHandler preferenceHandler;

    public static ShopSelectionFragment newInstance() {
        return new ShopSelectionFragment();
    }

/****************** LIFECYCLE METHOD ****************************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before any view exists, so the presenter is set by the time
        // onCreateView runs.
        setupComponent(BradaliaApp.get(getContext()).bradaliaComponent());
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        // The module is given this fragment as its ShopSelectionView. Build throws
        // IllegalStateException if the module or parent component was not supplied.
        DaggerShopSlectionComponent.builder().bradaliaComponent(bradaliaComponent)
                                        .shopSelectionModule(new ShopSelectionModule(this))
                                        .build().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_select_layout, container, false);
        // Fills every @BindView field from the inflated layout; the listeners in onViewCreated
        // depend on this having run first.
        ButterKnife.bind(this, view);
        preferenceHandler = PreferenceHandler.getInstance();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with the detail views hidden, so the action text cannot be tapped before a side
        // is chosen.
        showLayoutButton(View.GONE);
        toggleSwitch.setSelectionChangeListener(new SelectionChangeListener() {
            @Override
            public void onStoreSelected() {
                isStoreSelected = true;
                setStoreSelectinText();
                showLayoutButton(View.VISIBLE);
            }

            @Override
            public void onClosetSelected() {
                isStoreSelected = false;
                setClosetSelectingText();
                showLayoutButton(View.VISIBLE);
            }

            @Override
            public void onNoneSelected() {
                // Only hides the detail views; isStoreSelected and the texts keep the previous
                // choice until a side is picked again.
                showLayoutButton(View.GONE);
            }
        });

        clickText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved as false before dispatch, whether or not a listener is
                // registered.
                preferenceHandler.saveShowSelectionFrag(false);
                if (isStoreSelected) {
                    if (callBack != null)
                        callBack.onStoreSelected();
                } else {
                    if (callBack != null)
                        callBack.onClosetSelected();
                }

            }
        });

        subTitleLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens WebViewActivity on a fixed terms page, with "sell" as the second argument.
                Intent i = WebViewActivity.getIntent(getContext(), "http://marketplace.example/terms",
                        "sell");
                startActivity(i);
            }
        });
    }

    /*****************  VIEW METHODS  **********************************/
    public void dismiss(boolean animate) {

    }

    public void setActivityRootView(View rootView) {

    }

    private void setClosetSelectingText() {
        descriptionText.setText(getString(R.string.select_closet_description_text));
        subText.setText(getString(R.string.select_closet_sub_text));
        clickText.setText(getString(R.string.select_closet_button_text));
    }
    private void setStoreSelectinText() {
        descriptionText.setText(getString(R.string.select_store_description_text));
        subText.setText(getString(R.string.select_store_sub_text));
        clickText.setText(getString(R.string.select_store_button_text));
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setSelectionListener(onSelectionListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Applies one visibility to the four detail views; the header and the toggle are left as they
     * are.
     */
    private void showLayoutButton(final int layoutVisibility) {
        descriptionText.setVisibility(layoutVisibility);
        subText.setVisibility(layoutVisibility);
        clickText.setVisibility(layoutVisibility);
        subTitleLink.setVisibility(layoutVisibility);
    }
}
