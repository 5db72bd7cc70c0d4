/*
 * Hosts a web view on the "find" tab that loads the user's home page URL. If no home page is
 * stored, the URL is built from HOME_FIND and the user id. The fragment registers its handler with
 * MyApp, and handleMessage reloads the page when SYNC_PARTNER_INFO_SUCCESS arrives. The web view
 * is paused and resumed with the fragment's lifecycle and with hide/show changes. Link clicks are
 * passed to UrlProcessor.
 */
package com.evnera.fitbill.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnera.fitbill.EsHandler;
import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.util.EventUtil;
import com.evnera.fitbill.util.ProtocalConstants;
import com.evnera.fitbill.util.StringUtils;
import com.evnera.fitbill.widget.EsWebView;
import com.evnera.fitbill.widget.webview.OnLoadListener;
import com.evnera.fitbill.widget.webview.PageType;
import com.evnera.fitbill.widget.webview.UrlProcessor;

public class FindFragment extends Fragment implements View.OnClickListener,
		OnLoadListener, Handler.Callback {

	private EsWebView mWebView;
	private TextView overall_tital;

	/**
	 * Built with this fragment as its argument. The same instance is the one registered with MyApp
	 * in onActivityCreated.
	 */
	EsHandler handler = new EsHandler(this);

	public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
		return inflater.inflate(R.layout.act_find, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		overall_tital = (TextView) getView().findViewById(R.id.overall_tital);
		overall_tital.setText(R.string.the_first_page);

		mWebView = (EsWebView) getView().findViewById(R.id.faxian_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setOnLoadListenner(this);
		mWebView.setPageType(PageType.HomePage);
		// The handler is registered before the first load, so a later SYNC_PARTNER_INFO_SUCCESS
		// message can trigger loadHomePage again.
		MyApp.getInstance().setHandler(handler);
		loadHomePage();
	}

	@Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }
    

	/**
	 * Hiding or showing a fragment does not call onPause or onResume, so the web view is paused
	 * and resumed here as well. The null check covers a call made before onActivityCreated has set
	 * mWebView.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(mWebView != null){
			if(hidden){
				mWebView.onPause();
			}else{
				mWebView.onResume();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pauses the web view again on stop, in addition to onPause.
		mWebView.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onReceivedPageTitle(WebView webView, String title) {

	}

	@Override
	public void onPageFinished(WebView webView) {

	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {

	}

	@Override
	public boolean overrideUrlLoading(WebView webView, String url) {
		// Returns UrlProcessor's result unchanged, so that class alone decides whether a tapped
		// URL is handled in the app.
		return UrlProcessor.handle(getActivity(), webView, url);
	}

	/**
	 * Uses the stored home page if it is non-empty. Otherwise it appends the user id and "/1" to
	 * HOME_FIND, so user id 42 gives HOME_FIND + "42/1".
	 */
	private void loadHomePage() {
		String homePage = MyApp.currentUser.getCurHomePage();
		if (StringUtils.isEmpty(homePage)) {
			homePage = ProtocalConstants.HOME_FIND
					+ MyApp.currentUser.getUser().getUserId() + "/1";
		}
		mWebView.loadUrl(homePage);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case EventUtil.SYNC_PARTNER_INFO_SUCCESS:
			loadHomePage();
			break;

		default:
			break;
		}
		// Returns false even after reloading, so a handled sync message is still reported as not
		// consumed.
		return false;
	}
}
