/*
 * Holds an answer input field and a text string inside a LinearLayout; both constructors end by
 * calling init.
 */
package com.bradalia.onboarding.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bradalia.R;
import com.bradalia.views.widgets.FeedbackEditText;

public class InputTextView extends LinearLayout{

    Context context;
    @BindView(R.id.answer_input_text)
    FeedbackEditText inputEditText;


    private String text;

    public InputTextView(Context context) {
        super(context);
        // Only the one-argument constructor stores the context here; the attribute-set constructor
        // leaves this field null.
        this.context = context;
        init();
    }

    public InputTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

}
