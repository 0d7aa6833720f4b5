/*
 * Displays one paginated list of feedback comments fetched from a URL, with an empty-state message
 * chosen by an int. newInstance stores the URL and the int in the fragment's arguments, and
 * onCreate reads them back, so a recreated fragment gets the same values. The base
 * PaginationBaseFragment runs the flow through the overridden hooks. createPresenter injects the
 * presenter with Dagger, initComponents attaches the URL to it, and createAdapter builds the list
 * adapter, whose taps go to the host ViewAllActivity.
 */
package com.bradalia.profile.features.about_page.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseFragment;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.profile.features.about_page.ViewAllAdapter;
import com.bradalia.profile.features.about_page.dagger.DaggerViewAllComponent;
import com.bradalia.profile.features.about_page.dagger.ViewAllModule;
import com.bradalia.profile.features.about_page.presenters.ViewAllFragmentPresenter;
import com.bradalia.profile.models.CommentFeed2;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import javax.inject.Inject;

public class ViewAllFragment extends PaginationBaseFragment<CommentFeed2> implements ViewAllSectionView {

    private ViewAllAdapter mAdapter;

    @Inject ViewAllFragmentPresenter presenter;

    private String apiToBeCalledForFeedBack;
    private ImageProvider imageProvider;
    /**
     * Set from the arguments given by newInstance. 0 means sent and 1 means received.
     */
    private int EMPTY_TEXT_VALUE;
    /**
     * Constant values, so they can serve as case labels in showEmpty; they match the ints
     * ViewAllActivity passes.
     */
    private final int SENT_MESSAGE = 0;
    private final int RECEIVED_MESSAGE = 1;
    private static final String ARG_API_URL = "api_to_be_called_for_feedback";
    private static final String ARG_EMPTY_TEXT_VALUE = "empty_text_value";

    @BindView(R.id.empty_screen) FrameLayout emptyScreen;
    @BindView(R.id.empty_text_view) TextView emptyTextView;

    public ViewAllFragment(){

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so both fields are set before any base-class work that call
        // starts. Without arguments the fields keep whatever they already hold.
        Bundle args = getArguments();
        if (args != null) {
            apiToBeCalledForFeedBack = args.getString(ARG_API_URL);
            EMPTY_TEXT_VALUE = args.getInt(ARG_EMPTY_TEXT_VALUE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_view_all;
    }

    @Override protected PaginationBasePresenter2 createPresenter() {
        // Returns null when not attached. Injection needs the application to be BradaliaApp.
        if(getActivity() == null){
            return null;
        }
        // Injection fills presenter, so it must happen before presenter is returned.
        setUpComponent(((BradaliaApp) getActivity().getApplication()).bradaliaComponent());
        return presenter;
    }

    @Override protected void initComponents() {
        // The URL is read from the arguments set by newInstance, so it survives recreation.
        presenter.attachView(apiToBeCalledForFeedBack);
    }

    @Override protected FooterLoaderAdapter createAdapter() {
        // Created before the adapter, which receives it for its image loads.
        imageProvider = new GlideImageProvider(this);
        mAdapter = new ViewAllAdapter(getActivity(), imageProvider);
        // Both taps cast the context to ViewAllActivity, so this fragment must be hosted there or
        // a tap throws ClassCastException. Post links and profile links both go to navigateTOLink.
        mAdapter.setCallBack(new ViewAllAdapter.ViewAllAdapterCallBack() {
            @Override
            public void onProfileImageClicked(@NonNull String link) {
                ((ViewAllActivity)getContext()).navigateTOLink(link);
            }

            @Override
            public void onPostImageClicked(@NonNull String link) {
                ((ViewAllActivity)getContext()).navigateTOLink(link);
            }
        });
        return mAdapter;
    }

    @Override protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    private void setUpComponent(BradaliaComponent component) {
        // Builds the component from the app-wide component plus a ProfileApiModule and a
        // ViewAllModule given this fragment, then fills the @Inject presenter field.
        DaggerViewAllComponent.builder()
                .bradaliaComponent(component)
                .profileApiModule(new ProfileApiModule())
                .viewAllModule(new ViewAllModule(this))
                .build()
                .inject(this);
    }

    /**
     * The int only picks the empty-state text. Arguments are stored in fields and in a Bundle.
     */
    public static ViewAllFragment newInstance(String apiToBeCalledForFeedBack, int emptyTextValue){
        ViewAllFragment fragment = new ViewAllFragment();
        fragment.apiToBeCalledForFeedBack = apiToBeCalledForFeedBack;
        fragment.EMPTY_TEXT_VALUE = emptyTextValue;
        Bundle args = new Bundle();
        args.putString(ARG_API_URL, apiToBeCalledForFeedBack);
        args.putInt(ARG_EMPTY_TEXT_VALUE, emptyTextValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void showEmpty() {
        // Base behaviour runs first, then the text is chosen. Example: ViewAllActivity passes 0
        // with the sent URL, so an empty sent tab shows no_notes_sent, while the received tab (1)
        // shows no_notes_recieved.
        super.showEmpty();
        // Any other value leaves the text unchanged, but the empty screen is still made visible.
        switch (EMPTY_TEXT_VALUE){
            case SENT_MESSAGE:
                emptyTextView.setText(R.string.no_notes_sent);
                break;
            case RECEIVED_MESSAGE:
                emptyTextView.setText(R.string.no_notes_recieved);
                break;
        }
        emptyScreen.setVisibility(View.VISIBLE);
    }
}
