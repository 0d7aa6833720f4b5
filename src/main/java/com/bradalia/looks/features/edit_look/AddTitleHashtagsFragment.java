/*
 * A bottom-sheet dialog where the user edits a look's title and builds a set of hashtags shown as
 * chips. newInstance puts the title and any starting tags in the arguments bundle; onCreate reads
 * them and injects a HashTagPresenter through Dagger. setupDialog then inflates and binds the
 * layout, attaches the presenter, wires the listeners and turns the starting tags into chips.
 * Typed tag text goes to the presenter, stripped of symbols and spaces, and suggestions come back
 * through updateView into the autocomplete adapter. A trailing space or a tapped suggestion
 * becomes a chip through addChip, which also records it in selectedItem. done checks the title
 * length, then posts a TitleHashtagEvent with the title and chip names on the default EventBus and
 * dismisses.
 */
package com.bradalia.looks.features.edit_look;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.chip.Chip;
import android.support.design.chip.ChipGroup;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.sell.stage.hashtag.HashTagCustomArrayAdapter;
import com.bradalia.sell.features.sell.stage.hashtag.HashTagFragment;
import com.bradalia.sell.features.sell.stage.hashtag.HashTagPresenter;
import com.bradalia.sell.features.sell.stage.hashtag.HashTagView;
import com.bradalia.sell.features.sell.stage.hashtag.dagger.DaggerHashtagComponent;
import com.bradalia.sell.features.sell.stage.hashtag.dagger.HashTagModule;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class AddTitleHashtagsFragment extends BottomSheetDialogFragment implements HashTagView {


    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_HASHTAGS = "hashtags";
    @BindView(R.id.title_edit_text)
    EditText titleEditText;
    @BindView(R.id.hash_tag_container)
    AutoCompleteTextView hashTagText;
    @BindView(R.id.chip_group)
    ChipGroup chipGroup;
    private BottomSheetBehavior<View> mBehavior;
    /**
     * Suggestion rows behind the autocomplete adapter; it starts with one seeded entry and is
     * replaced wholesale by updateView.
     */
    private List<PostRequestData.SubjectiveTagsBean> mItems;
    private HashTagCustomArrayAdapter filterAdapter;
    private ProgressBar progressBar;
    /**
     * Tags committed as chips, in the order they were added; done reads the names from here, and a
     * chip's close icon removes its entry.
     */
    private List<PostRequestData.SubjectiveTagsBean> selectedItem;
    /**
     * Tags handed in through the arguments; setupDialog turns each into a chip.
     */
    private List<PostRequestData.SubjectiveTagsBean> showItems;
    private HashTagFragment.HashTagCallBack callBack;
    private String title;

    @Inject
    HashTagPresenter hashTagPresenter;
    private Handler handler;

    private boolean isSelected = false;

    /**
     * putSerializable needs a Serializable value, so the tags must arrive as an ArrayList rather
     * than any List.
     */
    public static AddTitleHashtagsFragment newInstance(String title, ArrayList<PostRequestData.SubjectiveTagsBean> hashTags) {

        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putSerializable(KEY_HASHTAGS, hashTags);
        AddTitleHashtagsFragment fragment = new AddTitleHashtagsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getString with a default also replaces a stored null, so a null title from newInstance
        // becomes the untitled-look string.
        title = bundle.getString(KEY_TITLE, getString(R.string.untitled_look));
        if (selectedItem == null) {
            selectedItem = new ArrayList<>();
        }
        // Raw cast of the serialized list; it is null when no tags were passed, which setupDialog
        // checks before making chips.
        showItems = (ArrayList) bundle.getSerializable(KEY_HASHTAGS);
        // Injection happens here, before setupDialog, so hashTagPresenter is already set when
        // attachPresenter and the tag watcher reach it.
        BradaliaComponent component = BradaliaApp.get(getContext())
                .bradaliaComponent();
        setupComponent(component);

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.fragment_add_title_hashtag, null);
        // Binding must come before the bound fields are touched; this dialog builds its content
        // view here rather than in onCreateView.
        ButterKnife.bind(this, contentView);
        attachPresenter();
        mItems = new ArrayList<>();

        titleEditText.setText(title);

        filterAdapter = new HashTagCustomArrayAdapter(getContext(), R.layout.item_tag_layout, mItems);

        if (selectedItem == null) {
            selectedItem = new ArrayList<>();
        }

        // Seeds the suggestion list with a single trendy entry before any presenter result; the
        // adapter built from it is the one attached to the field.
        PostRequestData.SubjectiveTagsBean trendyTag = new PostRequestData.SubjectiveTagsBean(null, "trendy", 2);
        mItems.add(trendyTag);
        filterAdapter = new HashTagCustomArrayAdapter(getContext(), R.layout.item_tag_layout, mItems);
        hashTagText.setAdapter(filterAdapter);


        // Caps the title at 50 characters; the watcher below warns when an edit lands exactly on
        // that limit.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(50);
        titleEditText.setFilters(filterArray);
        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i1 counts replaced characters and i2 inserted ones, so equal-length swaps are
                // skipped: changing one letter of a 50-character title gives i1 = i2 = 1 and no
                // toast.
                if (charSequence.length() == 50 && i1 != i2) {
                    Toast.makeText(getContext(), "Maximum 50 " +
                            "characters are allowed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        float density = getResources().getDisplayMetrics().density;
        // 252 dp converted to whole pixels; at density 2.0 the dropdown is 504 px wide.
        hashTagText.setDropDownWidth(dpToPx(density, 252));

        hashTagText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The GO key submits the dialog just like the Done button; every editor action is
                // consumed, since both branches return true.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    done();
                    return true;
                }
                return true;
            }
        });

        hashTagText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!isSelected) {
                    if (editable == null || editable.toString().isEmpty()) {
                        // do nothing
                    } else {
                        if (hashTagPresenter != null) {
                            // remove all special characters from string
                            String text = editable.toString();
                            // Keeps only word characters and whitespace, then drops spaces:
                            // 'summer look!' reaches the presenter as 'summerlook'.
                            text = text.replaceAll("[^\\w\\s]", "");
                            if (!StringUtils.isNullOrEmpty(text))
                                text = text.replace(" ", "");
                            hashTagPresenter.onTextChange(text);
                        }
                        // A trailing space commits the typed text, with whitespace removed, as a
                        // chip, unless it contains one of the listed symbols.
                        if (editable.toString().length() > 0 &&
                                editable.toString().substring(
                                        editable.length() - 1)
                                        .equals(" "))
                            if (editable.toString().matches("[^~`^%&!@$.]*"))
                                addChip(editable.toString().replaceAll("\\s", ""));
                            else {
                                // For 'boho! ' the '!' fails the match, so no chip is made and the
                                // text stays in the field; 'boho ' would have become the chip
                                // #boho.
                                Toast.makeText(getContext(),
                                        "Please remove special character from tags",
                                        Toast.LENGTH_SHORT).show();
                            }
                    }
                }
            }
        });

        hashTagText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The clicked row must be a RelativeLayout whose first child is a TextView holding
                // the tag, or these casts fail.
                if (view != null) {
                    RelativeLayout layout = (RelativeLayout) view;
                    View childView = layout.getChildAt(0);
                    TextView textView = (TextView) childView;
                    String text = textView.getText().toString();
                    addChip(text);
                }
            }
        });

        dialog.setContentView(contentView);
        // Must follow setContentView: the content's parent is then the sheet container, whose
        // params carry the BottomSheetBehavior used to hook the hide callback.
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        // Each starting tag goes through addChip, so it gets a # prefix and a selectedItem entry;
        // since chips are inserted at the front, ['a','b'] shows as #b, #a.
        if (showItems != null && showItems.size() > 0) {
            for (int index = 0; index < showItems.size(); index++) {
                PostRequestData.SubjectiveTagsBean item = showItems.get(index);
                addChip(item.getName());
            }
        }
    }

    private void addChip(String tag) {

        // Without a Context neither the Chip nor a toast can be made, so the tag is dropped.
        if (getContext() == null)
            return;


        // The emoji check runs before prefixing and before the field is cleared, so a rejected tag
        // stays in the field for editing.
        if (isEmojiFound(tag)) {
            Toast.makeText(getContext(), "HashTag can contain only alphabets & numbers. " +
                    "Please enter valid characters in Hashtag.", Toast.LENGTH_SHORT).show();
            return;
        }

        Chip chip = new Chip(getContext());
        // Names are stored with the # prefix, so 'boho' and '#boho' both give '#boho'; adding a
        // tag twice makes two chips and two entries.
        if (!tag.startsWith("#"))
            tag = "#" + tag;
        chip.setText(tag);
        chip.setCloseIconVisible(true);
        chip.setClickable(true);
        chip.setCheckable(false);
        // Index 0 shows the newest chip first, while selectedItem appends, so the list runs in
        // reverse of the visual order.
        chipGroup.addView(chip, 0);
        // Clearing the field fires the tag watcher again with empty text, which it ignores.
        hashTagText.setText("");
        PostRequestData.SubjectiveTagsBean item = new
                PostRequestData.SubjectiveTagsBean(null,
                tag, 0);
        selectedItem.add(item);
        chip.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ((Chip) v).getText().toString();
                // Matches the chip text case-insensitively against the first entry with that name;
                // with duplicate tags, each closed chip removes one entry.
                int index = getIndexFromList(name);
                if (index > -1) {
                    selectedItem.remove(index);
                }
                chipGroup.removeView(v);
            }
        });
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Only the hidden state is handled: dragging the sheet fully down dismisses the
            // fragment.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.done_button)
    public void done() {
        // This local shadows the field, so the text as currently edited is used, not the value
        // from the arguments.
        String title = titleEditText.getText().toString();
        if (isTitleValid(title)) {

            // Names are copied out in selectedItem's order, each already carrying its # prefix.
            List<String> hashtags = new ArrayList<>();
            if (selectedItem != null) {
                for (int index = 0; index < selectedItem.size(); index++) {
                    hashtags.add(selectedItem.get(index).getName());
                }
            }

            TitleHashtagEvent event = new TitleHashtagEvent(hashtags, title);
            // The result leaves only through the default EventBus; the caller gets nothing back
            // directly.
            EventBus.getDefault().post(event);
            dismiss();
        }
    }

    /**
     * A null or empty title passes and is posted as is; otherwise 10 to 50 characters pass, so
     * 'Summer fit' (10) is accepted and 'Summer' (6) is refused with a toast.
     */
    private boolean isTitleValid(String title) {
        if (title != null && !title.isEmpty()) {
            if (title.length() > 50) {
                Toast.makeText(getActivity(), "Maximum 50 characters are allowed", Toast.LENGTH_SHORT).show();
                return false;
            } else if (title.length() < 10) {
                Toast.makeText(getActivity(), "Title should be atleast 10 character long", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void setupComponent(BradaliaComponent component) {
        // Builds the hashtag component on top of the app component and fills hashTagPresenter;
        // HashTagModule receives this fragment as the HashTagView the presenter reports to.
        DaggerHashtagComponent.builder()
                .bradaliaComponent(component)
                .sellApiModule(new SellApiModule(false))
                .hashTagModule(new HashTagModule(this))
                .build().inject(this);
    }

    private void attachPresenter() {
        // Called from setupDialog right after binding; if injection left the presenter null,
        // attaching is skipped.
        handler = new Handler();
        if (hashTagPresenter != null)
            hashTagPresenter.onAttach();
    }

    @Override
    public void showError(int resStrId) {
        Toast.makeText(getContext(), getString(resStrId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar(boolean isVisible) {
        if (progressBar != null)
            progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateView(List<PostRequestData.SubjectiveTagsBean> items) {

        // Null or empty results are ignored, so the previous suggestions stay; otherwise the new
        // list replaces mItems and the adapter is refreshed.
        if (items == null || items.size() == 0) {
            return;
        }
        mItems = items;
        filterAdapter.setData(mItems);
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(getContext(), getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @OnClick(R.id.cancel_button)
    public void dismissDialog() {
        dismiss();
    }

    // Detects surrogate pairs in common emoji ranges
    private boolean isEmojiFound(String message) {
        char[] chars = message.toCharArray();
        // Stops one char short of the end because each check reads the following char; a lone high
        // surrogate as the last char is not counted.
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == 0xD83C) {
                if (chars[i + 1] >= 0xDC00 && chars[i + 1] <= 0xDFFF) {
                    return true;
                }
            } else if (chars[i] == 0xD83D) {
                if (chars[i + 1] >= 0xDC00 && chars[i + 1] <= 0xDFFF) {
                    return true;
                }
            } else if (chars[i] == 0xD83E) {
                if (chars[i + 1] >= 0xDD10 && chars[i + 1] <= 0xDD5D) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the index of the first entry whose name equals name ignoring case, or -1 when a
     * non-empty list has no match.
     */
    private int getIndexFromList(String name) {
        if (selectedItem.size() == 0) {
            return 0;
        }
        for (int index = 0; index < selectedItem.size(); index++) {
            if (name.equalsIgnoreCase(selectedItem.get(index).getName())) {
                return index;
            }
        }
        return -1;
    }

    private int dpToPx(float density, int dp) {
        // Truncates instead of rounding: 252 dp at density 1.5 gives 378 px, and 10 dp at 1.33
        // gives 13.
        return (int) (dp * density);
    }

}
