package com.zenlafen;

import com.zenlafen.main.MainApplication;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests that run the app. Robolectric makes a new MainApplication for every test,
 * and each one starts its reconnect timer: ending the activity, that timer and the link afterwards
 * keeps one test's app from acting during the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	@After
	public void stopLink() {
		AppHarness.finish();
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		app.stopTimer();
		app.closeServer();
	}
}
