package com.bradalia.utils;

import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shortens a profile's about text to its first lines with a "... more" link; the link shows the
 * whole text with a " less" link that shortens it again.
 */
public class ProfileResizeableText {

    public static final int MAX_LINES = 2;
    private static final String MORE = "... more";
    private static final String LESS = " less";

    private ProfileResizeableText() {
    }

    /**
     * Shows the first MAX_LINES lines of fullText (as the view lays them out) followed by "... more".
     * Text that fits is left whole.
     */
    public static void lessContent(@NonNull final TextView textView, @NonNull final String fullText) {
        Layout layout = textView.getLayout();
        if (layout == null || layout.getLineCount() <= MAX_LINES) {
            textView.setText(fullText);
            return;
        }
        int end = layout.getLineEnd(MAX_LINES - 1);
        end = Math.max(0, Math.min(end - MORE.length(), fullText.length()));
        String shortText = fullText.substring(0, end).trim();

        SpannableStringBuilder builder = new SpannableStringBuilder(shortText);
        int start = builder.length();
        builder.append(MORE);
        builder.setSpan(new LinkSpan() {
            @Override
            public void onClick(View widget) {
                moreContent(textView, fullText);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder, TextView.BufferType.SPANNABLE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the whole text followed by " less".
     */
    public static void moreContent(@NonNull final TextView textView, @NonNull final String fullText) {
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        int start = builder.length();
        builder.append(LESS);
        builder.setSpan(new LinkSpan() {
            @Override
            public void onClick(View widget) {
                textView.setText(fullText);
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        lessContent(textView, fullText);
                    }
                });
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder, TextView.BufferType.SPANNABLE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private abstract static class LinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
        }
    }
}
