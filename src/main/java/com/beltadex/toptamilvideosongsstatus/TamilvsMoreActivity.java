/*
 * Opens a WebView on the "more apps" address held by TamilvsMyApplication, reading it once in
 * onCreate.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the "more apps" page whose address came with the config.
 */
public class TamilvsMoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tamilvsactivity_more);

        WebView webView = findViewById(R.id.more_webview);
        String url = ((TamilvsMyApplication) getApplication()).getMoreUrl();
        // Null until the splash screen has read the config; the page then stays blank.
        if (url != null) {
            // The value is read only here, so a later change to it is not picked up until the
            // screen is created again.
            webView.loadUrl(url);
        }
    }
}
