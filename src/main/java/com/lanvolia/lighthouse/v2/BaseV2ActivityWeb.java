package com.lanvolia.lighthouse.v2;

import android.webkit.WebView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.HeaderTypes;

/**
 * Base view for web content views, shown without header
 */
public abstract class BaseV2ActivityWeb extends BaseV2Activity {

    /**
     * Header type NONE and hasHeader false go together to hide the header.
     */
    @Override
    protected int getHeaderType() {
        return HeaderTypes.NONE;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    /**
     * Loads getUrl() in the layout's web view. The system property lighthouse.dashboard.host, when
     * set, replaces the address's host (e.g. with a server on this machine).
     */
    @Override
    protected void start() {
        WebView webView = (WebView) findViewById(R.id.activity_v2_base_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        String host = System.getProperty("lighthouse.dashboard.host");
        webView.loadUrl(host == null ? getUrl() : getUrl().replaceFirst("//[^/]+", "//" + host));
    }

    /**
     * Each subclass supplies the page address for its view.
     */
    protected abstract String getUrl();
}
