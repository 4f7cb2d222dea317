/*
 * Checks the drawer pages that show a WebView. page() chooses a drawer position and returns that
 * position's view from WEBVIEWS, and loaded() reads the last address the view's shadow recorded.
 * The tests cover the refresh and root menu items, the overlays driven by the WebViewClient
 * callbacks, Back handled by the view's key listener, and how links and the saved language choose
 * the address. English is saved before each test, so the expected addresses are the English ones
 * unless a test changes the language.
 */
package com.zenlafen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvivio.main.R;
import com.zenlafen.AppHarness;
import com.zenlafen.AppTestCase;
import com.zenlafen.main.MainActivity;
import com.zenlafen.utils.ContantsUtils;
import com.zenlafen.utils.LanguageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

public class WebPagesTest extends AppTestCase {

	private MainActivity activity;

	@Before
	public void startOnEnglish() {
		activity = AppHarness.start();
		LanguageUtils.getIntance(activity).saveLanguage(LanguageUtils.LANGUAGE_EN);
	}

	private WebView page(int position) {
		AppHarness.choose(activity, position);
		return (WebView) activity.findViewById(WEBVIEWS[position]);
	}

	/**
	 * Indexed by drawer position; positions 3 to 5 hold 0, so page() is only called with the other
	 * positions.
	 */
	private static final int[] WEBVIEWS = { R.id.home_webview, R.id.getting_webview,
			R.id.featured_webview, 0, 0, 0, R.id.news_webview, R.id.gamesmart_webview,
			R.id.need_help_webview };

	private static String loaded(WebView webView) {
		return shadowOf(webView).getLastLoadedUrl();
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void eachPageLoadsItsAddress() {
		assertEquals(ContantsUtils.URL_HOME, loaded(page(0)));
		assertEquals(ContantsUtils.URL_GETTING, loaded(page(1)));
		assertEquals(ContantsUtils.URL_FEATURED, loaded(page(2)));
		assertEquals(ContantsUtils.URL_NEWS, loaded(page(6)));
		assertEquals(ContantsUtils.URL_GAMESMART, loaded(page(7)));
		assertEquals("http://support.example/downloads/updates/lynx3/supportfaq.html", loaded(page(8)));
	}

	@Test
	public void refreshReloadsTheShownPage() {
		WebView news = page(6);
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.menu_refresh));
		// The view is pointed somewhere else first, so the next assertion shows that refresh loads
		// the page's own address rather than the current one.
		news.loadUrl("http://vendor.example/recent-stories/older/");
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
		assertEquals(ContantsUtils.URL_NEWS, loaded(news));
	}

	@Test
	public void needHelpRefreshShowsItsPageWhateverTheHistory() {
		WebView need = page(8);
		// Even with later entries in the history, refresh must show the help page's own address.
		shadowOf(need).pushEntryToHistory("http://support.example/downloads/updates/lynx3/older.html");
		shadowOf(need).pushEntryToHistory("http://support.example/downloads/updates/lynx3/newer.html");
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
		assertEquals("http://support.example/downloads/updates/lynx3/supportfaq.html", need.getUrl());
	}

	@Test
	public void overlaysFollowThePageLoad() {
		WebView featured = page(2);
		WebViewClient client = shadowOf(featured).getWebViewClient();
		// Starting a load shows the loading overlay and finishing it hides it; an error shows the
		// separate no-network overlay.
		client.onPageStarted(featured, ContantsUtils.URL_FEATURED, null);
		assertEquals(View.VISIBLE, visibility(R.id.Loading_layout));
		client.onPageFinished(featured, ContantsUtils.URL_FEATURED);
		assertEquals(View.GONE, visibility(R.id.Loading_layout));
		client.onReceivedError(featured, WebViewClient.ERROR_HOST_LOOKUP, "offline", ContantsUtils.URL_FEATURED);
		assertEquals(View.VISIBLE, visibility(R.id.Loading_layout_Not_Net));
	}

	@Test
	public void backStepsBackThroughTheHistory() {
		WebView gamesmart = page(7);
		// the engine, absent here, keeps the history and hands keys to the page's listener
		shadowOf(gamesmart).pushEntryToHistory(ContantsUtils.URL_GAMESMART);
		shadowOf(gamesmart).pushEntryToHistory("http://vendor.example/gamesmart-playbigmain/faq/");
		// The listener is read through reflection from the view's listener holder, so it can be
		// called directly.
		View.OnKeyListener keys = ReflectionHelpers.getField(
				ReflectionHelpers.getField(gamesmart, "mListenerInfo"), "mOnKeyListener");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With two history entries, Back is consumed and causes exactly one goBack.
		assertTrue(keys.onKey(gamesmart, KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(gamesmart).getGoBackInvocations());
		// on the first page Back goes on to the activity
		assertFalse(keys.onKey(gamesmart, KeyEvent.KEYCODE_BACK, back));
	}

	@Test
	public void aHomeLinkIntoALanguageFolderChoosesThatLanguage() {
		WebView home = page(0);
		// A link whose path holds a language folder saves that language and switches the app's
		// locale; the Getting Started page then loads that language's address.
		shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home,
				"http://vendor.example/downloads/updates/lynx3/de/home.html");
		assertEquals(LanguageUtils.LANGUAGE_DE, LanguageUtils.getIntance(activity).getLanguage());
		assertEquals("de", activity.getResources().getConfiguration().locale.getLanguage());
		assertEquals(ContantsUtils.URL_GETTING_DE, loaded(page(1)));
	}

	@Test
	public void aLinkNamingNoLanguageKeepsTheSavedOne() {
		LanguageUtils.getIntance(activity).saveLanguage(LanguageUtils.LANGUAGE_FR);
		WebView home = page(0);
		// A link without a language folder leaves the saved French choice in place.
		shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, ContantsUtils.URL_FEATURED);
		assertEquals(LanguageUtils.LANGUAGE_FR, LanguageUtils.getIntance(activity).getLanguage());
	}

	@Test
	public void gettingStartedFollowsTheSavedLanguage() {
		LanguageUtils languages = LanguageUtils.getIntance(activity);
		WebView getting = page(1);
		languages.saveLanguage(LanguageUtils.LANGUAGE_ES);
		getting.loadUrl("about:blank");
		// The root item rebuilds the address from the saved language. Saving TW gives the CN
		// address, and an unknown value such as 99 falls back to the English one.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.root_directory));
		assertEquals("http://vendor.example/downloads/updates/lynx/es/started.html", loaded(getting));
		languages.saveLanguage(LanguageUtils.LANGUAGE_TW);
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
		assertEquals(ContantsUtils.URL_GETTING_CN, loaded(getting));
		languages.saveLanguage(99);
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
		assertEquals(ContantsUtils.URL_GETTING, loaded(getting));
	}
}
