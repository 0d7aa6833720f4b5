/*
 * Fills the product page's detail area: a condition label, a description with clickable hashtags,
 * and a category row. It also passes taps on these and on the size and colour prompts to a
 * DetailsCallback. The constructor binds the views and installs listeners that check the callback
 * only when clicked, so setCallback may run before or after it. setDescription builds styled text
 * whose hashtag spans call back through the inner TextSpan, which reads the stored context to get
 * its colour.
 */
package com.bradalia.product.features.product_page.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.sell.features.sell.stage.ConditionItem;
import com.bradalia.sell.models.HashTagItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.ProductCategoryLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostDetailsSection2 {

    private static final String TAG = "PostDetailsSection2";
    @BindView(R.id.nwt_view) TextView nwtView;
    @BindView(R.id.description_textview) TextView descriptionView;
    @BindView(R.id.category_container) ViewGroup categoryContainer;
    @BindView(R.id.category_layout) ProductCategoryLayout categoryLayout;
    @BindView(R.id.color_layout) ViewGroup colorLayout;
    @BindView(R.id.color_imageview) ImageView colorImageView;
    @BindView(R.id.SelectColorTextView) TextView selectColorText;
    @BindView(R.id.select_size_tv)TextView selectSizeText;
    @BindView(R.id.sizeLayout)LinearLayout sizeLayout;
    private DetailsCallback callback;

    /**
     * Holds the last non-null condition passed to setNwt; it is handed to the callback when the
     * label is tapped.
     */
    private ConditionItem conditionItem;
    /**
     * Set by setDescription and read by TextSpan to resolve the link colour, so it must be set
     * before any span is drawn.
     */
    private Context context;

    public PostDetailsSection2(@NonNull ViewGroup viewGroup) {
        ButterKnife.bind(this, viewGroup);

        nwtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onNWTClicked(conditionItem, v);
                }
            }
        });

        selectSizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.SizeClicked();
                }
            }
        });

        selectColorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    callback.onColorClicked();
                }
            }
        });
    }

    /**
     * A null category hides the layout and removes its callback. Otherwise a category tap is
     * passed to this section's callback as it stands at tap time.
     */
    public void setCategory(@Nullable CategoryItem categoryItem) {
        if (categoryItem != null) {
            categoryLayout.setCategoryItem(categoryItem);
            categoryLayout.setVisibility(View.VISIBLE);
            categoryLayout.setCallback(new ProductCategoryLayout.Callback() {
                @Override
                public void onCategoryClicked(CategoryItem category) {
                    if (callback != null) {
                        callback.onCategoryClicked(category);
                    }
                }
            });
        } else {
            categoryLayout.setVisibility(View.GONE);
            categoryLayout.setCallback(null);
        }
    }

    private void hideColor() {
        colorLayout.setVisibility(View.GONE);
        colorLayout.setOnClickListener(null);
    }

    public void setDescription(@Nullable String description, List<HashTagItem> list,Context context) {
        this.context = context;
        // A null description becomes an empty string, so the concatenation and span ranges below
        // always work on a real string.
        if (description == null) {
            description = "";
            descriptionView.setText("");
        }

        String tagsString = null;

        // Hashtag names are joined and added after a blank line. For names "#red" and "#bag", the
        // loop yields "#red #bag  ", so "Nice bag" becomes "Nice bag\n\n#red #bag  ".
        if(list!=null && list.size()>0){
            for(HashTagItem item : list){
                if(StringUtils.isNullOrEmpty(tagsString)){
                    tagsString = item.getName()+" ";
                }else{
                    tagsString = tagsString + item.getName()+"  ";
                }
            }
            description = description+"\n\n"+tagsString;
        }

        SpannableStringBuilder str = new SpannableStringBuilder();
        str.append(description);
        // The appearance span covers the whole builder, because the builder holds only the
        // description.
        str.setSpan(new TextAppearanceSpan(context, R.style.ProductDescriptionTextStyle),
                str.length()-description.length(),str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Matches a "#" followed by a run of non-whitespace characters, so "#red" and "#bag" each
        // become a link while plain words stay unstyled.
        Pattern pattern = Pattern.compile("([#])\\S+");
        Matcher matcher = pattern.matcher(description);

        while (matcher.find()) {
            ClickableSpan clickableSpan = new TextSpan();
            clickableSpan.updateDrawState(new TextPaint());

            // This offset maps matcher positions onto the builder. Since the builder holds only
            // the description, the offset is zero.
            int bias = str.length()-description.length();
            str.setSpan(clickableSpan, matcher.start()+bias, matcher.end()+bias, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        descriptionView.setText(str);
        // LinkMovementMethod is what makes the clickable spans react to taps in the TextView.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A clickable span that draws in the app theme colour with no underline. When tapped, it
     * passes its own text to onHashTagClicked.
     */
    public class TextSpan extends ClickableSpan{

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(context,R.color.theme_app));
            ds.setUnderlineText(false);
        }
        @Override
        public void onClick(View view) {

            // The span looks up its own range in the view's text, so this instance must still be
            // attached to the text it was set on.
            TextView tv = (TextView) view;
            Spanned s = (Spanned) tv.getText();

            String clicked = String.valueOf(s.subSequence(s.getSpanStart(this), s.getSpanEnd(this)));
            AppLog.v(TAG, "username link " + clicked);
            if (clicked.startsWith("#")) {
                if (callback != null) {
                    callback.onHashTagClicked(clicked);
                }
            }
        }
    }

    public void setNwt(@Nullable ConditionItem conditionItem) {
        // A null item hides the label but keeps the item stored earlier.
        if (conditionItem != null) {
            this.conditionItem = conditionItem;
            nwtView.setText(this.conditionItem.getDisplay());
            nwtView.setVisibility(View.VISIBLE);
        } else {
            nwtView.setVisibility(View.GONE);
        }
    }

    public void setCallback(DetailsCallback callback) {
        this.callback = callback;
    }

    /**
     * Only the description and the category container are toggled; the condition, colour and size
     * views keep their own visibility.
     */
    public void show(boolean show) {
        descriptionView.setVisibility(show ? View.VISIBLE : View.GONE);
        categoryContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface DetailsCallback {
        void onCategoryClicked(@NonNull CategoryItem categoryItem);
        void onNWTClicked(ConditionItem conditionItem, View view);
        void onHashTagClicked(@NonNull String tag);

        void onColorClicked();

        void SizeClicked();
    }
}
