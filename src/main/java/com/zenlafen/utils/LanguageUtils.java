/*
 * Keeps two settings in one private SharedPreferences file, the chosen language index and a
 * first-launch flag, behind a lazily created singleton. getIntance must run once with a Context
 * before the instance methods can read or save anything, because it sets the shared prefs and
 * editor. switchLanguage turns a stored index into a Locale and applies it to the context's
 * resources, and getLanguageType turns the address of a language home page back into an index.
 */
package com.zenlafen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageUtils {
	private static LanguageUtils languageUtils = null;
	/**
	 * Static, so every caller shares one prefs object and one editor.
	 */
	private static SharedPreferences sharedPrefs;
	private static SharedPreferences.Editor editor = null;
	public static final String SHARE_NAME = "mcz_share_language";
	public static final String SHARE_IS = "mcz_share_is";
	public static final String SHARE_FIRST = "mcz_share_first";
	public static final String SHARE_INDEX = "mcz_share_index";

	/**
	 * The context is used only on the first call; later calls reuse the same prefs and editor.
	 */
	public static LanguageUtils getIntance(Context context) {
		if (languageUtils == null) {
			languageUtils = new LanguageUtils();
		}

		if (sharedPrefs == null) {
			sharedPrefs = context.getSharedPreferences(
					LanguageUtils.SHARE_NAME, Context.MODE_PRIVATE);
		}
		if (editor == null) {
			editor = sharedPrefs.edit();
		}

		return languageUtils;
	}

	public void saveLanguage(int index) {
		if (editor != null) {
			editor.putInt(LanguageUtils.SHARE_INDEX, index);
			// commit writes the change before returning, so a read straight after it sees the new
			// value.
			editor.commit();
		}
	}

	public int getLanguage() {
		if (sharedPrefs != null) {
			// Falls back to English when no index has been saved.
			return sharedPrefs.getInt(LanguageUtils.SHARE_INDEX,
					LANGUAGE_EN);
		}
		return LANGUAGE_EN;
	}

	public void saveFirst(boolean first) {
		if (editor != null) {
			editor.putBoolean(LanguageUtils.SHARE_FIRST, first);
			editor.commit();
		}
	}

	public boolean getFirst() {
		if (sharedPrefs != null) {
			// Defaults to true, so an absent key means a first launch; without prefs the method
			// returns false.
			return sharedPrefs
					.getBoolean(LanguageUtils.SHARE_FIRST, true);
		}
		return false;
	}

	/**
	 * Indexes run from 1 to 17, and 0 is never used.
	 */
	public static final int LANGUAGE_EN = 1;
	public static final int LANGUAGE_CZ = 2;
	public static final int LANGUAGE_DA = 3;
	public static final int LANGUAGE_DE = 4;
	public static final int LANGUAGE_ES = 5;
	public static final int LANGUAGE_FI = 6;
	public static final int LANGUAGE_FR = 7;
	public static final int LANGUAGE_IT = 8;
	public static final int LANGUAGE_JA = 9;
	public static final int LANGUAGE_KO = 10;
	public static final int LANGUAGE_NL = 11;
	public static final int LANGUAGE_NO = 12;
	public static final int LANGUAGE_PT = 13;
	public static final int LANGUAGE_RU = 14;
	public static final int LANGUAGE_SE = 15;
	public static final int LANGUAGE_ZH = 16;
	public static final int LANGUAGE_TW = 17;

	public static void switchLanguage(Context context, Locale mLocale) {
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Changes the Configuration object the resources returned, then applies it together with
		// the current display metrics.
		config.locale = mLocale;
		resources.updateConfiguration(config, dm);
	}

	@SuppressWarnings("deprecation")
	public void switchLanguage(Context context, int i) {
		Locale mLocale = null;
		// An index outside 1 to 17 falls to default and leaves the locale unchanged.
		switch (i) {
		case LANGUAGE_EN:
			LanguageUtils.switchLanguage(context, Locale.ENGLISH);
			break;
		case LANGUAGE_CZ:
			// Locale lowercases the language code, so "CS" gives the same locale as "cs".
			mLocale = new Locale("CS");
			LanguageUtils.switchLanguage(context, mLocale);
			break;
		case LANGUAGE_DA:
			mLocale = new Locale("DA");
			LanguageUtils.switchLanguage(context, mLocale);
			break;
		case LANGUAGE_DE:
			LanguageUtils.switchLanguage(context, Locale.GERMANY);
			break;
		case LANGUAGE_ES:
			mLocale = new Locale("ES");
			LanguageUtils.switchLanguage(context, mLocale);
			break;
		case LANGUAGE_FI:
			mLocale = new Locale("FI");
			LanguageUtils.switchLanguage(context, mLocale);
			break;
		case LANGUAGE_FR:
			mLocale = new Locale("FR");
			LanguageUtils.switchLanguage(context, mLocale);
			break;
		case LANGUAGE_IT:
			LanguageUtils.switchLanguage(context, Locale.ITALY);
			break;
		case LANGUAGE_JA:
			LanguageUtils.switchLanguage(context, Locale.JAPAN);
			break;
		case LANGUAGE_KO:
			LanguageUtils.switchLanguage(context, Locale.KOREA);
			break;
		case LANGUAGE_NL:
			mLocale = new Locale("NL");
			LanguageUtils.switchLanguage(context, mLocale);
			break;
		case LANGUAGE_NO:
			// The Norwegian index uses the code "nb".
			mLocale = new Locale("NB");
			LanguageUtils.switchLanguage(context, mLocale);
			break;
		case LANGUAGE_PT:
			mLocale = new Locale("PT");
			LanguageUtils.switchLanguage(context, mLocale);
			break;
		case LANGUAGE_RU:
			mLocale = new Locale("RU");
			LanguageUtils.switchLanguage(context, mLocale);
			break;
		case LANGUAGE_SE:
			// The Swedish index uses the code "sv".
			mLocale = new Locale("SV");
			LanguageUtils.switchLanguage(context, mLocale);
			break;
		case LANGUAGE_ZH:
			LanguageUtils.switchLanguage(context, Locale.SIMPLIFIED_CHINESE);
			break;
		case LANGUAGE_TW:
			LanguageUtils.switchLanguage(context, Locale.TRADITIONAL_CHINESE);
			break;
		default:
			break;
		}
	}

	/**
	 * Matches by suffix alone, so a null url throws; the English page is the only one without a
	 * language folder, so its check cannot catch the others.
	 */
	public int getLanguageType(String url) {
		if (url.endsWith("lynx3/home.html")) {
			return LANGUAGE_EN;
		} else if (url.endsWith("lynx3/cz/home.html")) {
			return LANGUAGE_CZ;
		} else if (url.endsWith("lynx3/da/home.html")) {
			return LANGUAGE_DA;
		} else if (url.endsWith("lynx3/de/home.html")) {
			return LANGUAGE_DE;
		} else if (url.endsWith("lynx3/es/home.html")) {
			return LANGUAGE_ES;
		} else if (url.endsWith("lynx3/fi/home.html")) {
			return LANGUAGE_FI;
		} else if (url.endsWith("lynx3/fr/home.html")) {
			return LANGUAGE_FR;
		} else if (url.endsWith("lynx3/it/home.html")) {
			return LANGUAGE_IT;
		} else if (url.endsWith("lynx3/jp/home.html")) {
			return LANGUAGE_JA;
		} else if (url.endsWith("lynx3/ko/home.html")) {
			return LANGUAGE_KO;
		} else if (url.endsWith("lynx3/ne/home.html")) {
			return LANGUAGE_NL;
		} else if (url.endsWith("lynx3/no/home.html")) {
			return LANGUAGE_NO;
		} else if (url.endsWith("lynx3/por/home.html")) {
			return LANGUAGE_PT;
		} else if (url.endsWith("lynx3/ru/home.html")) {
			return LANGUAGE_RU;
		} else if (url.endsWith("lynx3/sw/home.html")) {
			return LANGUAGE_SE;
		} else if (url.endsWith("lynx3/cn/home.html")) {
			return LANGUAGE_ZH;
		}
		// Returned for any other address, including any traditional Chinese page, since no branch
		// returns LANGUAGE_TW.
		return -1;
	}

}
