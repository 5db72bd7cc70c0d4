/*
 * Each title and progress callback first runs the WebChromeClient default, then goes to the
 * listener if one is set; without a listener, only the defaults run.
 */
package com.evnera.fitbill.widget.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands page titles and loading progress to the OnLoadListener of the EsWebView.
 */
public class EsWebChromeClient extends WebChromeClient {

    /**
     * Null until setOnLoadListenner is called; each callback checks it.
     */
    private OnLoadListener onLoadListener;

    public void setOnLoadListenner(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (onLoadListener != null) {
            onLoadListener.onReceivedPageTitle(view, title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (onLoadListener != null) {
            onLoadListener.onProgressChanged(view, newProgress);
        }
    }
}
