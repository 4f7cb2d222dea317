/*
 * Starts the app and checks the drawer: it lists nine pages, starts on HOME, and choosing position
 * 6 puts FragmentNews into the content frame and retitles the action bar NEWS.
 */
package com.zenlafen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.telvivio.main.R;
import com.zenlafen.fragment.FragmentNews;

import com.zenlafen.AppHarness;
import com.zenlafen.AppTestCase;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {

	@Test
	public void drawerListsNinePagesAndChoosingOneReplacesThePage() {
		MainActivity activity = AppHarness.start();
		ListView menu = (ListView) activity.findViewById(R.id.main_menu_listview);
		assertEquals(9, menu.getAdapter().getCount());
		assertEquals("HOME", activity.getActionBar().getTitle().toString());

		menu.performItemClick(null, 6, 0);
		// The replace is committed first so that findFragmentById sees the new fragment.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentNews);
		assertEquals("NEWS", activity.getActionBar().getTitle().toString());
	}
}
