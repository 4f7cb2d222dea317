/*
 * Shows the getting-started web page in the language saved through LanguageUtils, working out its
 * address again on every resume and reload.
 */
package com.zenlafen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlafen.utils.ContantsUtils;
import com.zenlafen.utils.LanguageUtils;
import com.telvivio.main.R;

public class FragmentGetting extends BaseFragment {

	/**
	 * Indexed by the saved language code less one, in the order of FragmentNeed.onResume.
	 */
	private static final String[] URLS = { ContantsUtils.URL_GETTING,
			ContantsUtils.URL_GETTING_CZ, ContantsUtils.URL_GETTING_DA,
			ContantsUtils.URL_GETTING_DE, ContantsUtils.URL_GETTING_ES,
			ContantsUtils.URL_GETTING_FI, ContantsUtils.URL_GETTING_FR,
			ContantsUtils.URL_GETTING_IT, ContantsUtils.URL_GETTING_JP,
			ContantsUtils.URL_GETTING_KO, ContantsUtils.URL_GETTING_NE,
			ContantsUtils.URL_GETTING_NO, ContantsUtils.URL_GETTING_POR,
			ContantsUtils.URL_GETTING_RU, ContantsUtils.URL_GETTING_SW,
			ContantsUtils.URL_GETTING_CN, ContantsUtils.URL_GETTING_CN };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createWebPage(inflater.inflate(R.layout.getting_fragment, container, false),
				R.id.getting_webview);
	}

	@Override
	public void reload() {
		// The language is read anew each time, so a language saved elsewhere shows up on the next
		// reload.
		int language = LanguageUtils.getIntance(getActivity()).getLanguage();
		// Any code outside 1 to 17 loads the English page.
		if (language >= 1 && language <= URLS.length) {
			// For example, code 4 loads URLS[3], URL_GETTING_DE, and both 16 and 17 load
			// URL_GETTING_CN.
			webView.loadUrl(URLS[language - 1]);
		} else {
			webView.loadUrl(ContantsUtils.URL_GETTING);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Because the page loads on resume, a language chosen on another page takes effect when
		// this page comes back.
		reload();
	}
}
