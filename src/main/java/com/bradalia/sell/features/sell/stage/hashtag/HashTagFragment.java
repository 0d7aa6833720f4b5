/*
 * Sell-flow stage where the user builds a list of hash tags. Typed text is cleaned and sent to the
 * injected presenter for suggestions, and those suggestions fill an auto-complete drop-down. A tag
 * is committed as a closable chip either by picking a suggestion or by typing a trailing space.
 * selectedItem mirrors the chips and is handed to HashTagCallBack when canNavigate() succeeds, and
 * tags passed in with setSelectedTags are replayed as chips once the view exists. The presenter is
 * injected in onCreate, attached in onCreateView and detached in onDestroy.
 */
package com.bradalia.sell.features.sell.stage.hashtag;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.chip.Chip;
import android.support.design.chip.ChipGroup;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Transition;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.flow.FlowFragment;
import com.bradalia.sell.features.flow.Stage;
import com.bradalia.sell.features.sell.SellContract;
import com.bradalia.sell.features.sell.stage.hashtag.dagger.DaggerHashtagComponent;
import com.bradalia.sell.features.sell.stage.hashtag.dagger.HashTagModule;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Sell flow stage where hash tags are entered and shown as removable chips.
 */
public class HashTagFragment extends FlowFragment implements HashTagView {

    public interface HashTagCallBack {
        void showTooltip(int stringId);
        void onTagsSelected(List<PostRequestData.SubjectiveTagsBean> selectedItem);
        void onNextRequested();
    }

    private static final String TAG = "CategoryListFragment";
    /**
     * Optional; every use checks for null, so a stage built without a callback still runs but
     * never reports tags or next requests.
     */
    private HashTagCallBack callBack;
    private HashTagCustomArrayAdapter filterAdapter;
    /**
     * Suggestion list shown by filterAdapter; updateView replaces it with the presenter's latest
     * non-empty result.
     */
    private List<PostRequestData.SubjectiveTagsBean> mItems;
    /**
     * Tags committed as chips, kept in insertion order while the chips show newest first; created
     * in onCreateView, so it is null before the view exists.
     */
    private List<PostRequestData.SubjectiveTagsBean> selectedItem;
    /**
     * Tags supplied through setSelectedTags before the view exists; onViewCreated turns each into
     * a chip.
     */
    private List<PostRequestData.SubjectiveTagsBean> showItem;
    private boolean isSelected = false;
    /**
     * Set true in onCreate and cleared by the first passing canNavigate(), so the leftover-text
     * tag and the onTagsSelected report happen only once until onCreate runs again.
     */
    private boolean canNavigated;


    @BindView(R.id.chip_group)
    ChipGroup chipGroup;
    @BindView(R.id.toolbar_view)
    ViewGroup toolbarView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.auto_text_view)
    AutoCompleteTextView textView;

    @Inject
    HashTagPresenter presenter;

    public static Stage<HashTagFragment> createStage(
            int moveTo,
            @Nullable Transition transition,
            @Nullable HashTagCallBack back) {

        // Uses the sell contract's hash tag name and stage id; the other overload lets a caller
        // choose both.
        return createStage(SellContract.STATE_ADD_HASH_TAG,
                SellContract.STATE_ADD_HASHTAG,
                moveTo,
                transition,
                back);
    }

    public static Stage<HashTagFragment> createStage(@NonNull String tag,
                                                     int stageId,
                                                     int moveTo,
                                                     @Nullable Transition transition,
                                                     @Nullable HashTagCallBack back) {
        return new Stage.Builder<>(tag,
                stageId,
                HashTagFragment.newInstance(back))
                .moveTo(moveTo)
                .withEnterTransition(transition)
                .build();
    }

    public static HashTagFragment newInstance(@Nullable HashTagCallBack callBack) {
        HashTagFragment fragment = new HashTagFragment();
        fragment.setHashtagCallBack(callBack);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so the presenter is set by the time attachPresenter() checks
        // it.
        setupComponent(BradaliaApp.get(getContext()).bradaliaComponent());
        canNavigated = true;

    }

    private void setupComponent(BradaliaComponent component) {
        DaggerHashtagComponent.builder()
                .bradaliaComponent(component)
                .sellApiModule(new SellApiModule(false))
                .hashTagModule(new HashTagModule(this))
                .build().inject(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.i(TAG, "onActivityCreated");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_hash_tag_fragment, container, false);
        ButterKnife.bind(this, view);
        attachPresenter();

        mItems = new ArrayList<>();
        selectedItem = new ArrayList<>();

        // Starts with an empty list; suggestions arrive only through updateView.
        filterAdapter = new HashTagCustomArrayAdapter(getContext(),R.layout.item_tag_layout, mItems);
        textView.setAdapter(filterAdapter);

        // Converts 252 dp to pixels by plain multiplication, for example 504 px at density 2.0.
        float density = getResources().getDisplayMetrics().density;
        int width ;
        width = dpToPx(density,252);

        textView.setDropDownWidth(width);

        textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the tag name from the row's first child, so the row root from
                // item_tag_layout must be a RelativeLayout whose child 0 is the name TextView; a
                // null view makes the pick a no-op.
                if(view != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    String value = ((TextView) relativeLayout.getChildAt(0)).getText().toString();
                    addChip(value);
                }

            }


        });

        textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the GO action asks for the next stage, but every action returns true, so
                // the default handling of other actions is consumed too.
                if(i == EditorInfo.IME_ACTION_GO) {
                    if (callBack != null) {
                        callBack.onNextRequested();
                    }
                    return true;
                }
                return true;
            }
        });

        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!isSelected) {
                    if (editable != null) {
                        if (!editable.toString().isEmpty()) {
                            if (presenter != null) {
                                // The presenter query keeps only word characters and whitespace,
                                // then drops spaces: "#sum mer!" becomes "summer".
                                String text = editable.toString().replaceAll("[^\\w\\s]","");
                                if(!StringUtils.isNullOrEmpty( text )){
                                    text = text.replace(" ","");
                                }
                                presenter.onTextChange(text);
                            }

                            // The chip check uses the raw text, not the cleaned query; the chip
                            // name has its whitespace removed, so "summer " gives "#summer".
                            if (editable.toString().length() > 0) {
                                // Reads only the last character; any other ending leaves the text
                                // in the box as a partial tag.
                                String stringValue = editable.toString().substring(editable.length() - 1);
                                if (stringValue.equals(" ")) {
                                    // a trailing space completes the tag unless it has special characters
                                    if (editable.toString().matches("[^~`^%&!@$.]*")) {
                                        addChip(editable.toString().replaceAll("\\s", ""));
                                    } else {
                                        Toast.makeText(getContext(), "Please remove special character from tags", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        return view;
    }

    private void addChip(String name) {

        if (getContext() == null) {
            return;
        }
        // Runs before the chip is built, so a rejected name leaves the typed text in place and
        // adds nothing to selectedItem.
        if(isEmojiFound(name)){
            Toast.makeText(getContext(), "HashTag can contain only alphabets & numbers. Please enter valid characters in Hashtag.", Toast.LENGTH_SHORT).show();
            return;
        }
        final Chip chip = new Chip(getContext());
        // Picked suggestions already carry "#" and typed ones get it here, so "summer" and
        // "#summer" yield the same chip text.
        if(!name.startsWith("#")){
            name = "#"+name;
        }
        chip.setText(name);
        chip.setCloseIconVisible(true);
        chip.setClickable(true);
        chip.setCheckable(false);
        // Index 0 puts the newest chip first, the reverse of selectedItem's order.
        chipGroup.addView(chip,0);

        // Clearing the box fires afterTextChanged with empty text, which the empty check there
        // skips, so no new query or chip follows.
        textView.setText("");
        // The bean carries only the name, with a null id and a zero count.
        PostRequestData.SubjectiveTagsBean addItem = new PostRequestData.SubjectiveTagsBean(null,name,0);
        selectedItem.add(addItem);

        chip.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by chip text compared ignoring case, so with duplicate names the first
                // matching entry in selectedItem goes, not necessarily the one for this chip.
                String name = ((Chip)view).getText().toString();
                int index  = getIndexFromList(name);
                if(index > -1){
                    selectedItem.remove(index);
                }
                chipGroup.removeView(view);
            }
        });
    }

    private void attachPresenter() {
        Handler handler = new Handler();
        if (presenter != null) {
            presenter.onAttach();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks for the keyboard on the input after 1000 ms.
        showKeyboardDelayed(textView, 1000);
        // Replays tags given through setSelectedTags; each passes through addChip, so it gets the
        // "#" prefix and is appended to selectedItem like a typed tag.
        if(showItem != null && showItem.size() > 0){
            for(PostRequestData.SubjectiveTagsBean bean : showItem){
                addChip(bean.getName());
            }
        }
    }

    @Override
    public void showError(int errorMessage) {
        Toast.makeText(getContext(), getString(errorMessage), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar(boolean shouldShow) {
        progressBar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateView(List<PostRequestData.SubjectiveTagsBean> mList) {
        // A null or empty result leaves the previous suggestions in place rather than clearing the
        // drop-down.
        if(mList == null || mList.size() == 0) {
            return ;
        }
        mItems = mList;
        filterAdapter.setData(mItems);
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(int stringId) {
        Toast.makeText(getContext(), getString(stringId), Toast.LENGTH_SHORT).show();
    }



    /**
     * Ignores null or empty lists and keeps any earlier value; it stores the caller's list itself,
     * and it must be called before onViewCreated for the tags to appear.
     */
    public void setSelectedTags(List<PostRequestData.SubjectiveTagsBean> list){
        if(list != null && list.size() > 0){
            showItem = new ArrayList<>();
            showItem = list;
        }
    }
    @Override
    public boolean goBack() {
        // Always allows leaving this stage backwards.
        return true;
    }

    public void setHashtagCallBack(HashTagCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * Fails with a tooltip when there are no chips and the box is empty. On the first passing
     * call, text left in the box is added as a tag exactly as typed, with no "#", cleaning or
     * character check, and the list is reported. Later calls return true without adding or
     * reporting.
     */
    @Override
    public boolean canNavigate() {
        String text = textView.getText().toString();
        if(selectedItem == null || (selectedItem.size() == 0 && StringUtils.isNullOrEmpty(text))){
            if(callBack != null) {
                callBack.showTooltip(R.string.sell_tooltip_hash_tag);
            }
            return false;
        }
        if(!StringUtils.isNullOrEmpty(text) && canNavigated){
            PostRequestData.SubjectiveTagsBean addItem = new PostRequestData.SubjectiveTagsBean();
            addItem.setName(text);
            selectedItem.add(addItem);
        }
        if(callBack != null && canNavigated) {
            callBack.onTagsSelected(selectedItem);
        }
        canNavigated = false;
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDetach();
        }
    }
    /**
     * Scans each adjacent pair of chars and returns true if the first equals one of three
     * high-surrogate values and the second lies in the low-surrogate range paired with it; the
     * last char only ever acts as the second of a pair.
     */
    private boolean isEmojiFound(String message) {
        char[] highSurrogates = { '\uD83C', '\uD83D','\uD83E' };
        char[] lowSurrogates = { '\uDC00','\uDC01','\uDFFF','\uDD10','\uDD5D' };

        for (int index = 0; index < message.toCharArray().length - 1; index++) {
            char highSurrogate = message.toCharArray()[index];
            char lowSurrogate = message.toCharArray()[index + 1];

            if (highSurrogate == highSurrogates[0] && lowSurrogate >= lowSurrogates[0] && lowSurrogate <= lowSurrogates[2]) {
                return true;
            }
            else if (highSurrogate == highSurrogates[1] &&
                    lowSurrogate >= lowSurrogates[0] &&
                    lowSurrogate <= lowSurrogates[2]) {
                return true;
            } else if(highSurrogate == highSurrogates[2] &&
                    lowSurrogate >= lowSurrogates[3] &&
                    lowSurrogate <= lowSurrogates[4]){
                return true;
            }
        }
        return false;
    }

    /**
     * The cast truncates toward zero, so 252 dp gives 378 px at density 1.5 and 335 px at 1.33.
     */
    private int dpToPx(float density, int dp){
        return (int) (dp*density);
    }


    /**
     * Returns the first index whose name equals mString ignoring case, or -1 when none match; an
     * empty list returns 0.
     */
    private int getIndexFromList(String mString){
        int i = 0;
        if(selectedItem.size() == 0){
            return i;
        }
        for( ; i < selectedItem.size(); i++){
            if(mString.equalsIgnoreCase(selectedItem.get(i).getName())){
                return i;

            }
        }

        return -1;
    }

}
