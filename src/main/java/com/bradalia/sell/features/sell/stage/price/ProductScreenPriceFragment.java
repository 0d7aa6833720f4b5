/*
 * Shows a selling-price field and, once the user stops typing, asks the injected presenter for a
 * commission and displays it as a "You'll Earn" row. Each text edit goes from the TextWatcher into
 * a PublishSubject, which is debounced, filtered and observed on the main thread before it reaches
 * the presenter. The presenter answers through the PriceContract.View callbacks, mainly
 * setCommissionText. The presenter is injected in onCreateView, so it exists before onViewCreated
 * attaches it with the category and post ids from the arguments.
 */
package com.bradalia.sell.features.sell.stage.price;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.sell.stage.price.dagger.DaggerPriceComponent;
import com.bradalia.sell.features.sell.stage.price.dagger.PriceViewModule;
import com.bradalia.views.widgets.HorizontalTwoTextView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class ProductScreenPriceFragment extends Fragment
                                        implements PriceContract.View {

    @Inject PriceContract.Presenter presenter;
    @BindView(R.id.update_button)Button updateButton;
    @BindView(R.id.pricing_progressbar) ProgressBar progressBar;
    @BindView(R.id.selling_price_view) EditText sellPriceView;
    @BindView(R.id.info_layout) LinearLayout infoLayout;

    private static final String EXTRA_POST_ID = "post_id";
    private static final String EXTRA_CATEGORY_ID = "category_id";

    /**
     * Created in onCreateView and completed in onDestroyView; between the two, the text watcher
     * pushes every edit into it.
     */
    private PublishSubject<String> priceSubject;


    /**
     * Stores both ids in the arguments bundle, and onViewCreated reads them back. The fragment
     * must be built here so that getArguments is non-null there.
     */
    public static ProductScreenPriceFragment newInstance(@NonNull String categoryId,
                                                         @NonNull String postId) {
        ProductScreenPriceFragment fragment = new ProductScreenPriceFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_POST_ID, postId);
        args.putString(EXTRA_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    public ProductScreenPriceFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_screen_edit_price_layout,
                        container,
                        false);
        ButterKnife.bind(this, view);

        // Made before onViewCreated adds the watcher and subscribes, so neither of them works on a
        // null subject.
        priceSubject = PublishSubject.create();

        BradaliaApp app = BradaliaApp.get(getContext());
        // Injection has to happen here because onViewCreated then calls presenter.attachView and,
        // later, getCommission.
        setupComponent(app.bradaliaComponent());

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);

        sellPriceView.addTextChangedListener(textWatcher);

        Bundle args = getArguments();
        String categoryId = args.getString(EXTRA_CATEGORY_ID, null);
        String postId = args.getString(EXTRA_POST_ID, null);
        presenter.attachView(categoryId, postId);
        // Stays disabled until setCommissionText supplies a commission.
        updateButton.setEnabled(false);

        // debounce emits only after 800 ms pass without a new edit, so typing 1, 12 and then 120
        // quickly yields just 120. The filter then drops the empty string left by a cleared field.
        // observeOn is needed because debounce emits on a timer thread and the subscriber touches
        // views.
        priceSubject.debounce(800, TimeUnit.MILLISECONDS)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s.length() > 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The spinner shows only when getCommission returns true. A false result
                        // leaves the progress bar and info row as they are.
                        if(presenter.getCommission(s)) {
                            progressBar.setVisibility(View.VISIBLE);
                            infoLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setupComponent(BradaliaComponent component) {
        DaggerPriceComponent.builder()
                .bradaliaComponent(component)
                .sellApiModule(new SellApiModule(true))
                .priceViewModule(new PriceViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onDestroyView() {
        // Removed first so no further edits reach the subject before it is completed below.
        sellPriceView.removeTextChangedListener(textWatcher);

        super.onDestroyView();
        presenter.detachView();
        // Completing the subject ends the debounced chain subscribed in onViewCreated.
        priceSubject.onCompleted();
    }

    @Override
    public void setCommissionText(@NonNull CharSequence commission) {
        updateButton.setEnabled(true);
        infoLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // Clearing first makes each new commission replace the previous row instead of stacking
        // another one under it.
        infoLayout.removeAllViews();
        infoLayout.addView(getItemView("You'll Earn", commission),
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }


    @Override
    public void showToast(@StringRes int messageId) {

    }

    @Override
    public void showTooltip(@NonNull String message) {

    }



    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Guards against an edit arriving while the subject does not exist.
            if(priceSubject != null) {
                priceSubject.onNext(s.toString());
            }
        }
    };


    /**
     * Builds one label/value row: the key goes in the main text and the value in the sub-text.
     */
    private HorizontalTwoTextView getItemView(@NonNull CharSequence key, @NonNull CharSequence value) {
        HorizontalTwoTextView textView = new HorizontalTwoTextView(getContext());
        textView.setText(key);
        textView.setSubText(value);
        return textView;
    }
}
