package com.evnera.fitbill.widget.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands link clicks and finished pages to the OnLoadListener of the EsWebView.
 */
public class EsWebViewClient extends WebViewClient {

    private OnLoadListener onLoadListener;

    public void setOnLoadListenner(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * The listener decides; true means the WebView does not load the url itself. Newer platforms
     * call the WebResourceRequest overload, whose default comes here.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (onLoadListener != null) {
            return onLoadListener.overrideUrlLoading(view, url);
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (onLoadListener != null) {
            onLoadListener.onPageFinished(view);
        }
    }
}
