package com.beltadex.toptamilvideosongsstatus;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows the "more apps" page whose address came with the config.
 */
public class TamilvsMoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tamilvsactivity_more);
        Toolbar toolbar = findViewById(R.id.toolbar_more);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_more);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set after setSupportActionBar, which installs its own navigation listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        WebView webView = findViewById(R.id.more_webview);
        String url = ((TamilvsMyApplication) getApplication()).getMoreUrl();
        // Null until the splash screen has read the config; the page then stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
