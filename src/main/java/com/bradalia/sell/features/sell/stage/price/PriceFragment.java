/*
 * Lets the user enter a selling price and shows the commission they would earn at that price. Each
 * edit marks a change as pending and restarts an 800 ms timer. When the timer fires,
 * priceChangeRunnable asks the injected presenter for the commission. The presenter answers
 * through the PriceContract.View methods, which update the UI and forward to the optional
 * Callback. canNavigate lets the flow advance only when the typed price is numeric, at least
 * PostRequestData.PRICE_MIN, and has a cached commission with no edit still pending. Category and
 * post ids must be set before the view is created, because onViewCreated hands them to the
 * presenter.
 */
package com.bradalia.sell.features.sell.stage.price;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Transition;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.flow.FlowFragment;
import com.bradalia.sell.features.flow.Stage;
import com.bradalia.sell.features.sell.SellContract;
import com.bradalia.sell.features.sell.stage.price.dagger.DaggerPriceComponent;
import com.bradalia.sell.features.sell.stage.price.dagger.PriceViewModule;
import com.bradalia.sell.models.CommissionItem;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;


import javax.inject.Inject;

public class PriceFragment extends FlowFragment implements PriceContract.View {

    private static final String TAG = "PriceFragment";
    private static final String EXTRA_PRICE = "price";

    @BindView(R.id.selling_price_view) EditText sellingPriceView;
    @BindView(R.id.commission_view) TextView commissionView;
    @BindView(R.id.progressbar) ProgressBar progressBar;

    @Inject
    PriceContract.Presenter presenter;

    private PriceContract.Callback callback;

    private String priceText;
    private String categoryId, postId;

    /**
     * While true, setPrice is ignored. onPause resets it to false.
     */
    private boolean wasStateRestored = false;

    private Handler handler;
    /**
     * True from a price edit until its debounced commission request runs.
     */
    private boolean isPriceChangePending = false;
    /**
     * The debounce window in milliseconds, restarted on every keystroke. For example, typing "1",
     * "5", "0" quickly sends one request for "150", 800 ms after the last key.
     */
    private int PRICE_EDIT_DELAY = 800;

    public static Stage<PriceFragment> createStage(int moveTo,
                                                   @Nullable Transition enterTransition,
                                                   @Nullable PriceContract.Callback callback,
                                                   int price) {
        // Uses the fixed STATE_ENTER_PRICE tag and id.
        return createStage(SellContract.STATE_ENTER_PRICE_TAG, SellContract.STATE_ENTER_PRICE, moveTo, enterTransition, callback, price);
    }

    public static Stage<PriceFragment> createStage(@NonNull String tag,
                                                   int id,
                                                   int moveTo,
                                                   @Nullable Transition enterTransition,
                                                   @Nullable PriceContract.Callback callback,
                                                   int price) {
        return new Stage.Builder<PriceFragment>(tag, id, newInstance(callback, price))
                .moveTo(moveTo)
                .withEnterTransition(enterTransition)
                .build();
    }

    public static PriceFragment newInstance(@Nullable PriceContract.Callback callback,
                                            int price) {
        PriceFragment fragment = new PriceFragment();
        fragment.setCallback(callback);
        Bundle args = new Bundle();
        // The price goes in the arguments, which the framework keeps across recreation. The
        // callback is only set on the instance.
        args.putInt(EXTRA_PRICE, price);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sell2_price_layout, container, false);
        ButterKnife.bind(this, view);

        // Created on the main thread here, so the debounced runnable also runs on the main thread,
        // where it can touch the views.
        handler = new Handler();
        BradaliaComponent component = BradaliaApp.get(getContext()).bradaliaComponent();
        // Injection happens here so that the presenter exists before onViewCreated and the text
        // watcher use it.
        setupComponent(component);

        return view;
    }

    private void setupComponent(BradaliaComponent component) {
        // PriceViewModule receives this fragment, which becomes the presenter's
        // PriceContract.View.
        DaggerPriceComponent.builder()
                .bradaliaComponent(component)
                .sellApiModule(new SellApiModule(true))
                .priceViewModule(new PriceViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showKeyboardDelayed(sellingPriceView, 1000);
        commissionView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // The watcher is attached before the initial setText below, so a prefilled price also
        // schedules a commission request.
        sellingPriceView.addTextChangedListener(priceWatcher);

        int price = getArguments().getInt(EXTRA_PRICE, 0);
        // attachView sets the ids from this fragment's fields. restoreState then overrides them
        // with any saved ids. Reversing the order would overwrite the restored ids.
        presenter.attachView(categoryId, postId);
        presenter.restoreState(savedInstanceState);

        // A positive argument price takes precedence over priceText from setPrice. Zero means no
        // price was given.
        if (price > 0) {
            sellingPriceView.setText(String.valueOf(price));
        } else if (!StringUtils.isNullOrEmpty(priceText)) {
            sellingPriceView.setText(priceText);
        }

        if (!StringUtils.isNullOrEmpty(sellingPriceView.getText())) {
            int length = sellingPriceView.getText().toString().trim().length();
            length = Integer.parseInt(String.valueOf(length));
            // Places the cursor at the end of the prefilled text.
            sellingPriceView.setSelection(length);
        }

        commissionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommissionView(v);
            }
        });

        sellingPriceView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (callback != null)
                        callback.onNextRequested();
                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs after onNextRequested.
                return false;
            }
        });
    }

    /**
     * Does nothing unless the presenter has a cached commission for its current price and a
     * callback is set. In that case it passes the item's breakdown map and the tapped view to the
     * callback.
     */
    private void showCommissionView(View v) {
        if (presenter.isCommissionAvailable()) {
            if (callback == null) {
                return;
            }

            Log.i(TAG, "show commission");
            CommissionItem item = presenter.getCommissionItem();
            if (item != null) {
                callback.onShowCommission(item.getItems(), v);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter saves the ids and its current price into the same bundle that
        // onViewCreated later passes to restoreState.
        presenter.saveState(outState);
    }

    public void setPrice(@Nullable String price) {
        if (wasStateRestored) return;

        // Kept so that onViewCreated can fill the field if the view does not exist yet. If the
        // view already exists, setText fires the watcher and schedules a fetch.
        priceText = price;
        if (sellingPriceView != null) {
            sellingPriceView.setText(price);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sellingPriceView.removeTextChangedListener(priceWatcher);
        // Cancels any pending debounced request, because it would read views that are being torn
        // down.
        handler.removeCallbacks(priceChangeRunnable);
        handler = null;

        // Unsubscribes the presenter's in-flight request, so no result reaches this view after it
        // is destroyed.
        presenter.detachView();
    }

    @Override
    public boolean canNavigate() {
        // Only the first failing check shows a tooltip: empty or non-numeric text, then a price
        // below the minimum, then a missing commission. For example, "abc" leaves price at -1 and
        // shows the empty-price tooltip. "250" with a cached item and no pending edit calls
        // onPriceSelected(250, item) and returns true.
        CommissionItem item = presenter.getCommissionItem();
        String val = sellingPriceView.getText().toString().trim();

        boolean isCommissionAvailable = false;
        // The pending flag blocks navigation with an item that belongs to a price from before the
        // latest edit.
        if (item != null && !isPriceChangePending) {
            isCommissionAvailable = true;
        }

        int price = -1;

        if (!val.isEmpty())  {
            try {
                price = Integer.valueOf(val);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (price == -1) {
            showTooltip(getString(R.string.sell_tooltip_price_empty));
        } else if (price < PostRequestData.PRICE_MIN) {
            showTooltip(getString(R.string.sell_tooltip_price_min));
        } else if (!isCommissionAvailable) {
            showTooltip(getString(R.string.sell_tooltip_price_commission));
        }

        boolean canNavigate = price >= PostRequestData.PRICE_MIN && isCommissionAvailable;
        if (canNavigate) {
            hideKeyboard(sellingPriceView);

            if (callback != null) {
                callback.onPriceSelected(price, item);
            }
        } else {
            // On failure, a commission fetch for the current text starts right away, bypassing the
            // debounce, so a later attempt can pass.
            presenter.getCommission(sellingPriceView.getText().toString());
        }

        return canNavigate;
    }

    @Override
    public boolean goBack() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        wasStateRestored = false;
    }

    public void setCallback(PriceContract.Callback callback) {
        this.callback = callback;
    }

    /**
     * Must be called before onViewCreated, where the value is passed to presenter.attachView. The
     * same applies to setPostId.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }


    @Override
    public void setCommissionText(@NonNull CharSequence commissionText) {
        // The null check covers calls that arrive before binding. Empty text hides the commission
        // view. Progress is ended, and the commission tooltip callback still fires either way.
        if (commissionView != null) {
            commissionView.setText(commissionText);
            commissionView.setVisibility(commissionText.length() > 0 ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(View.GONE);

            if (callback != null) {
                callback.onProgress(false);
            }

            showCommissionTooltip();
        }
    }

    private void showCommissionTooltip() {
        if (callback != null) {
            callback.showCommissionTooltip(commissionView);
        }
    }

    @Override
    public void showTooltip(@NonNull String text) {
        if (callback != null) {
            callback.showTooltips(text);
        }
    }

    private TextWatcher priceWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change marks a fetch as pending, cancels the one already scheduled and
            // schedules a new one, so only the last edit in a burst triggers a request.
            isPriceChangePending = true;
            handler.removeCallbacks(priceChangeRunnable);
            handler.postDelayed(priceChangeRunnable, PRICE_EDIT_DELAY);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    private Runnable priceChangeRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before the request, so canNavigate accepts the result once it is
            // cached.
            isPriceChangePending = false;
            if (presenter != null) {
                Log.i(TAG, "get commission: " + sellingPriceView.getText().toString());
                // Any old commission stays hidden until setCommissionText shows the new one.
                commissionView.setVisibility(View.GONE);

                // False means nothing was fetched or shown, so progress is ended. True covers both
                // a cache hit and a started request.
                // Progress starts before the call: a cached commission ends it synchronously.
                if (callback != null) {
                    callback.onProgress(true);
                }
                if (!presenter.getCommission(sellingPriceView.getText().toString())) {
                    progressBar.setVisibility(View.GONE);

                    if (callback != null) {
                        callback.onProgress(false);
                    }
                }
            }
        }
    };

    @Override
    public void showToast(@StringRes int resString) {
        // Shows a short toast for the given string resource.
        ToastUtils.showShortToast(resString);
    }

    /**
     * Migrate the id, price and category of PostRequestData to view
     * @param item Post request data to read from
     */

    public void setPostItem(PostRequestData item) {
        // Goes through setPrice, so the price is skipped while wasStateRestored is true. The
        // selling price is converted with String.valueOf, so 0 becomes "0".
        setPostId(item.getId());
        setPrice(String.valueOf(item.getSelling_price()));
        setCategoryId(item.getCategory());
    }
}
