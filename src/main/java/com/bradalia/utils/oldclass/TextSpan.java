/*
 * A clickable span that draws its text in the theme_app colour without underline. On click, it
 * reads its own text range from the host TextView and hands that text to an optional listener, but
 * only when the text starts with "#". The listener is set separately and may stay null.
 */
package com.bradalia.utils.oldclass;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bradalia.R;

public class TextSpan extends ClickableSpan {
    Context context;
    HashTagClickListener hashTagClickListener;

    public TextSpan(Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.theme_app));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // The clicked view must be a TextView whose text is Spanned. Otherwise these casts throw
        // ClassCastException.
        Spanned s = (Spanned) ((TextView) widget).getText();
        int start = s.getSpanStart(this);
        int end = s.getSpanEnd(this);
        String theWord = String.valueOf(s.subSequence(start, end));

        // For example, a span over "#food" passes "#food" to the listener. A span over "food" does
        // nothing, and so does any click when no listener is set.
        if(theWord.startsWith("#") && hashTagClickListener != null)
            hashTagClickListener.onHashTagClicked(theWord);
    }

    public void setHashTagClickListener(HashTagClickListener listener) {
        hashTagClickListener = listener;
    }

    public interface HashTagClickListener {
        void onHashTagClicked(String hashTag);
    }
}
