/*
 * Decides how a link tapped in an EsWebView opens. On a home page, a link matching the user's home
 * page reloads the view, and any other link opens a new BrowserActivity as a list page. On any
 * other page type, the link loads in the same view, which becomes a list page.
 */
package com.evnera.fitbill.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.util.ProtocalConstants;
import com.evnera.fitbill.util.StringUtils;
import com.evnera.fitbill.widget.BrowserActivity;
import com.evnera.fitbill.widget.EsWebView;

public class UrlProcessor {

    private static final String TAG = UrlProcessor.class.getSimpleName();

    private UrlProcessor(){}

    public static boolean handle(Context context, WebView webView, String url){
        if(StringUtils.isEmpty(url)){
            return false;
        } else {
            // The cast requires an EsWebView; any other WebView throws ClassCastException.
            if (PageType.HomePage == ((EsWebView) webView).getPageType()){
                String curHomePage = MyApp.currentUser.getCurHomePage();
                // With no stored home page, falls back to HOME_FIND plus the user id and "/1".
                if (StringUtils.isEmpty(curHomePage))
                    curHomePage = ProtocalConstants.HOME_FIND + MyApp.currentUser.getUser().getUserId() + "/1";
                if (StringUtils.isEqual(curHomePage, url)){
                    // 目标就是当前主页，直接刷新
                    webView.reload();
                } else {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    // NEW_TASK lets the start work even when the context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", url);
                    intent.putExtra("type", PageType.List);
                    context.startActivity(intent);
                }
            } else {
                ((EsWebView) webView).setPageType(PageType.List);
                webView.loadUrl(url);
            }
            return true;
        }
    }
}
