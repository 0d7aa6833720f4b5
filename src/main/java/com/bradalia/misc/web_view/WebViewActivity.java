package com.bradalia.misc.web_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bradalia.R;
import com.bradalia.utils.FlavorConstants;
import com.bradalia.utils.StringUtils;

/**
 * Shows a web page (terms, FAQ, blog, or an http link the app was opened with) in a WebView
 * under a toolbar. The page comes from the "url" extra, else from the intent's data.
 */
public class WebViewActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SOURCE = "source";

    private WebView webView;
    private ProgressBar progressBar;

    public static Intent getIntent(@NonNull Context context, @NonNull String url, @Nullable String source) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                if (getSupportActionBar() != null && StringUtils.isNullOrEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
                    getSupportActionBar().setTitle(view.getTitle());
                }
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        Uri data = getIntent().getData();
        if (url == null && data != null) {
            // an app link carries the page itself, a bradalia:// link names it in "url" (only a page
            // on the app's own host opens)
            String scheme = data.getScheme();
            url = "http".equals(scheme) || "https".equals(scheme) ? data.toString() : ownPage(data.getQueryParameter(EXTRA_URL));
            String title = data.isHierarchical() ? data.getQueryParameter(EXTRA_TITLE) : null;
            if (title != null) {
                getIntent().putExtra(EXTRA_TITLE, title);
            }
        }
        if (StringUtils.isNullOrEmpty(url)) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (actionBar != null && title != null) {
            actionBar.setTitle(title);
        }
        webView.loadUrl(url);
    }

    /**
     * The url if it is an http(s) page on the app's own host (the server's, FlavorConstants), else null.
     */
    @Nullable
    private static String ownPage(@Nullable String url) {
        Uri page = url == null ? null : Uri.parse(url);
        String scheme = page == null ? null : page.getScheme();
        boolean web = "http".equals(scheme) || "https".equals(scheme);
        return web && page.getHost() != null && page.getHost().equalsIgnoreCase(Uri.parse(FlavorConstants.getBaseUrl()).getHost()) ? url : null;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
