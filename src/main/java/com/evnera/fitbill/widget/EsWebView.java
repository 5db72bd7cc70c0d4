/*
 * A WebView subclass whose constructors all install its own view and chrome clients. It keeps a
 * PageType that UrlProcessor reads to decide how links open. setOnLoadListenner hands one listener
 * to both clients, and it relies on the constructor having created them.
 */
package com.evnera.fitbill.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.evnera.fitbill.widget.webview.EsWebChromeClient;
import com.evnera.fitbill.widget.webview.EsWebViewClient;
import com.evnera.fitbill.widget.webview.OnLoadListener;
import com.evnera.fitbill.widget.webview.PageType;

public class EsWebView extends WebView{

    private EsWebViewClient webViewClient;
    private EsWebChromeClient webChromeClient;;
    private String url = null;
    /**
     * Starts as Unknown, which UrlProcessor treats like any non-home page.
     */
    private PageType pageType = PageType.Unknown;

    public EsWebView(Context context) {
        super(context);
        this.setWebClient();
    }

    public EsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWebClient();
    }
    
    public EsWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setWebClient();
    }

    public EsWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        this.setWebClient();
    }
    
    /**
     * Each constructor calls this, so both clients exist before any caller can reach
     * setOnLoadListenner.
     */
    private void setWebClient(){
        this.webViewClient = new EsWebViewClient();
        this.webChromeClient = new EsWebChromeClient();
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(webChromeClient);
    }
    
    public void setOnLoadListenner(OnLoadListener onLoadListener){
        this.webViewClient.setOnLoadListenner(onLoadListener);
        this.webChromeClient.setOnLoadListenner(onLoadListener);
    }
    
    public PageType getPageType() {
        return pageType;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    /**
     * 获取上一条历史记录，没有则返回null
     */
    public WebHistoryItem getBackItem()
    {
         // Works on a copied snapshot of the history, where a current index of 0 means there is no
         // earlier entry. For example, with three entries at index 2, the entry at index 1 is
         // returned.
         WebBackForwardList webBackForwardList = this.copyBackForwardList();
         if(null != webBackForwardList && webBackForwardList.getCurrentIndex()!=0){
             return webBackForwardList.getItemAtIndex(-1 + webBackForwardList.getCurrentIndex());
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
