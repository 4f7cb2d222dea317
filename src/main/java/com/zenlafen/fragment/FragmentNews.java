/*
 * Shows the news web page in the page set up by BaseFragment, loading its fixed address from
 * ContantsUtils whenever the fragment resumes or MainActivity asks for a reload.
 */
package com.zenlafen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlafen.utils.ContantsUtils;
import com.telvivio.main.R;

public class FragmentNews extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createWebPage(inflater.inflate(R.layout.news_fragment, container, false),
				R.id.news_webview);
	}

	@Override
	public void reload() {
		webView.loadUrl(ContantsUtils.URL_NEWS);
	}

	@Override
	public void onResume() {
		super.onResume();
		reload();
	}
}
