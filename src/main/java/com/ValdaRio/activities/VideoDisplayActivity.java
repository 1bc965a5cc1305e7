package com.ValdaRio.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays one video, "id" in the intent, in Dailymotion's embed player; "name" is the title.
 */
public class VideoDisplayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setTitle(getIntent().getStringExtra("name"));

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the player's own redirects inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl("http://www.dailymotion.com/embed/video/" + getIntent().getStringExtra("id"));
    }
}
