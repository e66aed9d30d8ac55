/*
 * Shows a web page in a WebView under a header title, with a back image that finishes the screen.
 * The starter passes an optional title and the URL as extras. If the title is null or empty, the
 * header takes each title the page reports instead.
 */
package com.bellevo.cola.module.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseActivity;

/**
 * 网页：标题为空时用网页自己的标题
 */
public class WebActivity extends BaseActivity {
    WebView webView;
    TextView textTitle;

    public static void startWebActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        textTitle = (TextView) findViewById(R.id.text_title);
        webView = (WebView) findViewById(R.id.web_view);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Final so the chrome client below can read it; it is read once, when the screen is
        // created.
        final String title = getIntent().getStringExtra("title");
        textTitle.setText(title);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Only when no title was passed does each received page title replace the header,
                // including the titles of pages reached by links; a passed title stays fixed.
                if (title == null || title.isEmpty()) {
                    textTitle.setText(pageTitle);
                }
            }
        });
        // Loaded last, after both clients are set, so the first page already goes through them.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
