package com.lanvolia.lighthouse;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.system.IntentKeys;

/**
 * Shows the real-time tracking map page whose address comes in the RTTS_URI extra.
 */
public class RttsMapActivity extends BaseActivity {

    private WebView _webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _webView = new WebView(this);
        WebSettings webSettings = _webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Links open inside the map view instead of a browser.
        _webView.setWebViewClient(new WebViewClient());
        setContentView(_webView);
    }

    @Override
    protected void InitializeUI() {
        _webView.loadUrl(IntentKeyManager.Get(IntentKeys.RTTS_URI, getIntent()));
    }
}
