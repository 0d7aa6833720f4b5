/*
 * Shows HTML content in a WebView row and treats a quick tap on it as a row click. A touch
 * listener times each press from down to up and, for short presses, asks the WebviewClick
 * listener, whose result decides whether the WebView still receives the event. setHtmlContent
 * decodes the given text and loads it.
 */
package com.bradalia.views.widgets.home.holders;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HtmlContentViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.html_content_text)
    WebView htmlContentWebView;
    private WebviewClick webViewClick;


    public HtmlContentViewHolder(View itemView, WebviewClick webViewClick) {
        super(itemView);
        this.webViewClick = webViewClick;
        ButterKnife.bind(this, itemView);
        htmlContentWebView.setOnTouchListener(
                new View.OnTouchListener() {
                    long downTime = 0;
                    public boolean onTouch(View v, MotionEvent event) {

                        // a short down/up sequence counts as a click
                        if (event.getAction() != MotionEvent.ACTION_MOVE) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                downTime = event.getEventTime();
                            }
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // Event times are in milliseconds, so a down at 1000 and an up at
                                // 1250 gives 250 and counts, while an up at 1400 does not.
                                if (event.getEventTime() - downTime <= 300) {
                                    // Returning true from the listener consumes the up event, so
                                    // the WebView doesn't handle it.
                                    return HtmlContentViewHolder.this.webViewClick.onWebView(getAdapterPosition());

                                }
                            }
                            return false;
                        }
                        return false;
                    }
                });
    }

    public void setHtmlContent(String content) {

        try {
            // The content is URL-decoded and loaded as it is, so the WebView renders its HTML.
            String html = URLDecoder.decode(content, "utf-8");
            htmlContentWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
        } catch (UnsupportedEncodingException e) {
            // On a decoding error nothing is loaded and the WebView keeps its previous content.
            e.printStackTrace();
        }
    }

    public void setHtmlContentWebViewClickListener(WebviewClick click) {
        this.webViewClick = click;
    }


    public interface WebviewClick {
        boolean onWebView(int position);

    }


}
