/*
 * Page callbacks for a title, load progress, URL overriding (which returns a boolean) and page
 * finish.
 */
package com.evnera.fitbill.widget.webview;

import android.webkit.WebView;

/**
 * 页面(Dom)加载状态的监听器
 */
public interface OnLoadListener {
    
    public void onReceivedPageTitle(WebView view, String title);

    public void onProgressChanged(WebView view, int progress);

    public boolean overrideUrlLoading(WebView view, String url);

    public void onPageFinished(WebView view);
   
}
