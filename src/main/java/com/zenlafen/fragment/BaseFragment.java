package com.zenlafen.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenlafen.command.CommendSettingPageDao;
import com.zenlafen.main.MainActivity;
import com.zenlafen.view.ProgressWebView;

/**
 * Base of every drawer page. The settings listener methods do nothing here; FragmentSettings
 * overrides them. The web pages share the page set up by createWebPage.
 */
public abstract class BaseFragment extends Fragment implements CommendSettingPageDao {

	protected View view;
	protected ProgressWebView webView;

	/** Reloads the page; MainActivity calls it on refresh and when the page is chosen again. */
	public abstract void reload();

	public void hideView() {
		if (view != null)
			view.setVisibility(View.GONE);
	}

	/** The web settings the pages share. */
	@SuppressWarnings("deprecation")
	public void initWebView(WebView webView, Activity activity) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	public boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Finds the page's WebView and gives it the shared settings, PageClient and Back handling.
	 */
	protected View createWebPage(View page, int webViewId) {
		view = page;
		webView = (ProgressWebView) view.findViewById(webViewId);
		initWebView(webView, getActivity());
		webView.setWebViewClient(new PageClient());
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back steps back through the page history; with none left the activity gets it.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
						&& webView.canGoBack()) {
					webView.goBack();
					return true;
				}
				return false;
			}
		});
		return view;
	}

	/**
	 * Shows the loading overlay while a page loads, and the no-network overlay when it fails.
	 */
	protected class PageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			MainActivity.getInstance().showLoadingLayout();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (isNetworkConnected(getActivity())) {
				MainActivity.getInstance().hideLoadingLayout();
			} else {
				MainActivity.getInstance().showNoNetLoadingLayout();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			MainActivity.getInstance().showNoNetLoadingLayout();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// A load in progress is stopped so its callbacks don't switch the overlays meanwhile.
		if (webView != null)
			webView.stopLoading();
	}

	@Override
	public void saveSleepTimerListenning(boolean bsave) {
	}

	@Override
	public void adjustableSleepTimerListenning(int time) {
	}

	@Override
	public void batteryLevelListenning(byte batteryLevel) {
	}

	@Override
	public void firmwareRevisionListenning(String firmwareRevision) {
	}

	@Override
	public void mouseListenning(int x, int y) {
	}
}
