/*
 * Shows the home web page and loads it again on every resume. When a link followed from it is one
 * LanguageUtils recognises, its language is saved and switched to.
 */
package com.zenlafen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenlafen.utils.ContantsUtils;
import com.zenlafen.utils.LanguageUtils;
import com.telvivio.main.R;

public class FragmentHome extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View page = createWebPage(inflater.inflate(R.layout.home_fragment, container, false),
				R.id.home_webview);
		// Subclassing PageClient replaces the client that createWebPage set, but keeps its loading
		// and no-network overlays.
		webView.setWebViewClient(new PageClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A link into a language folder's home page chooses that language.
				LanguageUtils languageUtils = LanguageUtils.getIntance(getActivity());
				int type = languageUtils.getLanguageType(url);
				// A result of -1 means the link matched no language, so the language stays
				// unchanged.
				if (type != -1) {
					languageUtils.saveLanguage(type);
					languageUtils.switchLanguage(getActivity(), type);
				}
				// Either way, the link still opens in this WebView.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		return page;
	}

	@Override
	public void reload() {
		webView.loadUrl(ContantsUtils.URL_HOME);
	}

	@Override
	public void onResume() {
		super.onResume();
		reload();
	}
}
