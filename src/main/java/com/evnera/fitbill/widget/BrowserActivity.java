/*
 * Hosts an EsWebView that loads the URL and PageType passed as the intent extras "url" and "type",
 * shows each page's title in a header, and sends link taps through UrlProcessor. The back button
 * and back presses first step through the web history, restoring the earlier entry's title. They
 * return true only when no earlier entry exists.
 */
package com.evnera.fitbill.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnera.fitbill.R;
import com.evnera.fitbill.activity.BaseActivity;
import com.evnera.fitbill.util.StringUtils;
import com.evnera.fitbill.widget.webview.OnLoadListener;
import com.evnera.fitbill.widget.webview.PageType;
import com.evnera.fitbill.widget.webview.UrlProcessor;

public class BrowserActivity extends BaseActivity implements OnLoadListener, View.OnClickListener{

    private EsWebView webView;
    private TextView pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.act_browser;
    }
    
    @Override
    protected void findViews() {
        super.findViews();
        webView = (EsWebView)findViewById(R.id.eswebview);
        pageTitle = (TextView)findViewById(R.id.text_title);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    protected void initValues() {
        super.initValues();
        // The listener goes to both of EsWebView's clients, so title and link callbacks reach this
        // activity.
        webView.setOnLoadListenner(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.loadUrl(this.getIntent().getStringExtra("url"));
        // A missing "type" extra gives null, so UrlProcessor's HomePage check fails and each link
        // then loads in place as a list page.
        webView.setPageType((PageType)(this.getIntent().getSerializableExtra("type")));
    }

    @Override
    public void onReceivedPageTitle(WebView view, String title) {
        pageTitle.setText(title);
    }

    @Override
    public void onPageFinished(WebView view) {
        
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        
    }

    @Override
    public boolean overrideUrlLoading(WebView view, String url) {
        // UrlProcessor returns false only for an empty URL and returns true otherwise.
        return UrlProcessor.handle(this, view, url);
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = this.getIntent().getStringExtra("url");
        if (!StringUtils.isEmpty(url)){
            System.out.println("onNewIntent: " + url);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the WebView so its processing pauses with the activity.
        webView.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume so the WebView restarts with the activity.
        webView.onResume();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_back:
                onBack();
            break;
        }
    }

    @Override
    protected boolean onBackImpl() {
        // Returns false after stepping back and true when there is nowhere to go. For example,
        // with history [home, list] at index 1, the home entry's title is shown and the view goes
        // back; at index 0, getBackItem gives null and the method returns true.
        if (webView.canGoBack()){
            WebHistoryItem item = webView.getBackItem();
            if(null != item){
                pageTitle.setText(item.getTitle());
                // Every page reached by going back is marked as a list page, even the home page,
                // so later links on it load in place.
                webView.setPageType(PageType.List);
                webView.goBack();
                return false;
            }
        }
        return true;
    }
    
}
