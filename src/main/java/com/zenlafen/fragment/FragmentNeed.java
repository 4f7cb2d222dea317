/*
 * Shows a help page in a WebView and keeps it inside the fragment, with the main activity's
 * loading overlays tracking each page load. onCreateView must run first: it inflates the layout
 * and fills the view and webView fields that every later lifecycle method uses. onResume picks the
 * page from the language LanguageUtils reports and loads it. The web client swaps overlays on page
 * start, finish and error, the key listener turns Back into history navigation, and onPause stops
 * any load still running.
 */
package com.zenlafen.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenlafen.main.MainActivity;
import com.zenlafen.utils.LanguageUtils;
import com.zenlafen.view.ProgressWebView;
import com.telvivio.main.R;

public class FragmentNeed extends BaseFragment{

	/**
	 * Root of the inflated layout, kept so hideView can hide it later.
	 */
	private View view;
	private ProgressWebView webView;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.need_help_fragment, container, false);
		if(view != null)
			view.setVisibility(View.VISIBLE);
		
		// The layout must declare this id as a ProgressWebView, or the cast throws.
		webView = (ProgressWebView) view.findViewById(R.id.need_help_webview);
		initWebView(webView,getActivity());
		// Starts pages at 20 percent zoom.
		webView.setInitialScale(20);
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {  
				// Loading the link here and returning true keeps every followed link inside this
				// WebView.
				view.loadUrl(url);
				return true;  
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				// Each finished load ends the loading overlay. The connection check decides
				// whether it is simply hidden or replaced by the no-network layout.
				if(isNetworkConnected(getActivity()))
				{
					MainActivity.getInstance().hideLoadingLayout();
				}else
				{
					MainActivity.getInstance().showNoNetLoadingLayout();
				}
				
				
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Every page start puts the loading overlay up, and onPageFinished or
				// onReceivedError takes it down again.
				MainActivity.getInstance().showLoadingLayout();
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// A load error shows the no-network layout whatever the error code is.
				MainActivity.getInstance().showNoNetLoadingLayout();
				
			}
			
			@Override
			public void onReceivedLoginRequest(WebView view, String realm,
					String account, String args) {
				super.onReceivedLoginRequest(view, realm, account, args);
			}
		});
		webView.setOnKeyListener(new View.OnKeyListener() { 
             
            @Override 
            public boolean onKey(View v, int keyCode, KeyEvent event) { 

                boolean result = false; 

                // Acting only on ACTION_DOWN handles each Back press once, because the matching
                // ACTION_UP falls through and returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) { 
                    switch (keyCode) { 
                    case KeyEvent.KEYCODE_BACK: 
                    	// With no page history, result stays false, so the Back press goes on to
                    	// the activity.
                    	if(webView.canGoBack()){
                    		webView.goBack();
                    		result = true;
                    	}
                        break; 
                    } 
                } 
                return result; 
            } 
        }); 
		return view;
	}

	@Override
	public void reload() {
		// This always loads the default page, whatever language onResume picked. The load comes
		// after the step back, so that it is the page shown.
		if (webView != null) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		}
		webView.loadUrl("http://support.example/downloads/updates/lynx3/supportfaq.html");
	}
	
	@Override
	public void hideView() {
		if(view != null)
			view.setVisibility(View.GONE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		String url = null;
		// A language not listed here leaves url null, which the check after the switch turns into
		// the default page.
		switch (LanguageUtils.getIntance(getActivity()).getLanguage()) {
		case LanguageUtils.LANGUAGE_EN:
			url = "http://support.example/downloads/updates/lynx3/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_CZ:
			url = "http://support.example/downloads/updates/lynx/cz/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_DA:
			url = "http://support.example/downloads/updates/lynx/da/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_DE:
			url = "http://support.example/downloads/updates/lynx/de/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_ES:
			url = "http://support.example/downloads/updates/lynx/es/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_FI:
			url = "http://support.example/downloads/updates/lynx/fi/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_FR:
			url = "http://support.example/downloads/updates/lynx/fr/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_IT:
			url = "http://support.example/downloads/updates/lynx/it/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_JA:
			url = "http://support.example/downloads/updates/lynx/jp/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_KO:
			url = "http://support.example/downloads/updates/lynx/ko/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_NL:
			url = "http://support.example/downloads/updates/lynx/ne/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_NO:
			url = "http://support.example/downloads/updates/lynx/no/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_PT:
			url = "http://support.example/downloads/updates/lynx/por/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_RU:
			url = "http://support.example/downloads/updates/lynx/ru/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_SE:
			url = "http://support.example/downloads/updates/lynx/sw/supportfaq.html";
			break;
		case LanguageUtils.LANGUAGE_ZH:
			url = "http://support.example/downloads/updates/lynx/cn/supportfaq.html";
			break;
		// Both Chinese settings share a single page.
		case LanguageUtils.LANGUAGE_TW:
			url = "http://support.example/downloads/updates/lynx/cn/supportfaq.html";
			break;
		}
		// The fallback is the same page LANGUAGE_EN loads.
		if(url == null || url.equals("")){
			webView.loadUrl("http://support.example/downloads/updates/lynx3/supportfaq.html");
		}else{
			webView.loadUrl(url);
		}	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops a load still in flight so it does not keep running while the fragment is paused.
		webView.stopLoading();
	}
}
