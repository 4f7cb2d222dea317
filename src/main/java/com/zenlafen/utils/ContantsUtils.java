/*
 * Gathers fixed values used across the app: toast texts, stick and preset identifiers, web page
 * addresses with per-language variants, and numeric mode values. Nothing here is computed or
 * changed at run time, and the only value read anywhere shown is by LanguageUtils, which uses the
 * same kind of folder codes when matching a page address.
 */
package com.zenlafen.utils;

public class ContantsUtils {

	/**
	 * Toast texts are fixed English strings, and switching the app language leaves them unchanged.
	 */
	public static final String TOAST_OVER_INITIALIZATION = "Initialization is complete !";
	public static final String TOAST_START_INITIALIZATION = "To start the initialization...";
	public static final String TOAST_REBOOT = "Warning! Maximum number of axis adjustments reached. Please power cycle your controller to make more adjustments.";
	public static final String TOAST_SAVE = "Save successful !";
	public static final String TOAST_RESET = "Reset successful !";
	public static final String TOAST_APPLY = "Apply  successful !";
	public static final String TOAST_SAVE_FAIL = "Apply  fail !";

	/**
	 * Stick identifiers count up from 0, so they can double as indexes, with triggers as a third
	 * type beside the two sticks.
	 */
	public static final int STICK_LEFT_TYPE = 0;
	public static final int STICK_RIGHT_TYPE = 1;
	public static final int STICK_TRIGGERS_TYPE = 2;

	/**
	 * PRESETS_DEF is -1, which sets it apart from the five real presets numbered 0 to 4.
	 */
	public static final int PRESETS_DEF = -1;
	public static final int PRESETS_FPS = 0;
	public static final int PRESETS_RAC = 1;
	public static final int PRESETS_ARC = 2;
	public static final int PRESETS_CUS = 3;
	public static final int PRESETS_PLA = 4;

	/**
	 * Base pages that have no language folder in their path.
	 */
	public static final String URL_HOME = "http://vendor.example/downloads/updates/lynx3/";
	public static final String URL_NEWS = "http://vendor.example/recent-stories/";
	public static final String URL_GETTING = "http://vendor.example/downloads/updates/lynx3/started.html";
	public static final String URL_FEATURED = "http://www.vendor.example/downloads/updates/lynx/games.php";
	public static final String URL_NEED_HELP = "http://vendor.example/downloads/updates/lynx3/supportfaq.html";
	public static final String URL_GAMESMART = "http://vendor.example/gamesmart-playbigmain/";

	/**
	 * Getting-started pages per language, keyed by folder codes such as cz, ne, por and sw, which
	 * are not always the standard language codes.
	 */
	public static final String URL_GETTING_CN = "http://vendor.example/downloads/updates/lynx/cn/started.html";
	public static final String URL_GETTING_CZ = "http://vendor.example/downloads/updates/lynx/cz/started.html";
	public static final String URL_GETTING_DA = "http://vendor.example/downloads/updates/lynx/da/started.html";
	public static final String URL_GETTING_DE = "http://vendor.example/downloads/updates/lynx/de/started.html";
	public static final String URL_GETTING_ES = "http://vendor.example/downloads/updates/lynx/es/started.html";
	public static final String URL_GETTING_FI = "http://vendor.example/downloads/updates/lynx/fi/started.html";
	public static final String URL_GETTING_FR = "http://vendor.example/downloads/updates/lynx/fr/started.html";
	public static final String URL_GETTING_IT = "http://vendor.example/downloads/updates/lynx/it/started.html";
	public static final String URL_GETTING_JP = "http://vendor.example/downloads/updates/lynx/jp/started.html";
	public static final String URL_GETTING_KO = "http://vendor.example/downloads/updates/lynx/ko/started.html";
	public static final String URL_GETTING_NE = "http://vendor.example/downloads/updates/lynx/ne/started.html";
	public static final String URL_GETTING_NO = "http://vendor.example/downloads/updates/lynx/no/started.html";
	public static final String URL_GETTING_POR = "http://vendor.example/downloads/updates/lynx/por/started.html";
	public static final String URL_GETTING_RU = "http://vendor.example/downloads/updates/lynx/ru/started.html";
	public static final String URL_GETTING_SW = "http://vendor.example/downloads/updates/lynx/sw/started.html";

	/**
	 * Support pages per language, using the same folder codes as the getting-started pages above.
	 */
	public static final String URL_NEED_HELP_CN = "http://vendor.example/downloads/updates/lynx/cn/supportfaq.html";
	public static final String URL_NEED_HELP_CZ = "http://vendor.example/downloads/updates/lynx/cz/supportfaq.html";
	public static final String URL_NEED_HELP_DA = "http://vendor.example/downloads/updates/lynx/da/supportfaq.html";
	public static final String URL_NEED_HELP_DE = "http://vendor.example/downloads/updates/lynx/de/supportfaq.html";
	public static final String URL_NEED_HELP_ES = "http://vendor.example/downloads/updates/lynx/es/supportfaq.html";
	public static final String URL_NEED_HELP_FI = "http://vendor.example/downloads/updates/lynx/fi/supportfaq.html";
	public static final String URL_NEED_HELP_FR = "http://vendor.example/downloads/updates/lynx/fr/supportfaq.html";
	public static final String URL_NEED_HELP_IT = "http://vendor.example/downloads/updates/lynx/it/supportfaq.html";
	public static final String URL_NEED_HELP_JP = "http://vendor.example/downloads/updates/lynx/jp/supportfaq.html";
	public static final String URL_NEED_HELP_KO = "http://vendor.example/downloads/updates/lynx/ko/supportfaq.html";
	public static final String URL_NEED_HELP_NE = "http://vendor.example/downloads/updates/lynx/ne/supportfaq.html";
	public static final String URL_NEED_HELP_NO = "http://vendor.example/downloads/updates/lynx/no/supportfaq.html";
	public static final String URL_NEED_HELP_POR = "http://vendor.example/downloads/updates/lynx/por/supportfaq.html";
	public static final String URL_NEED_HELP_RU = "http://vendor.example/downloads/updates/lynx/ru/supportfaq.html";
	public static final String URL_NEED_HELP_SW = "http://vendor.example/downloads/updates/lynx/sw/supportfaq.html";

	/**
	 * Mode values lie evenly around zero: precision is +0.5, normal is 0 and twitch is -0.5.
	 */
	public static final float MODE_PRECISION = 0.5f;
	public static final float MODE_NORMAL = 0;
	public static final float MODE_TWITCH = -0.5f;

}
