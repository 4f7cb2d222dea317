package com.zenlafen;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.telvivio.main.R;
import com.zenlafen.bluetooth.BTSPPServer;
import com.zenlafen.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app on Robolectric as a phone does, with the controller stand-in paired, and writes
 * what each drawer page shows to target/screens. Run by the README's start command; the plain
 * test run leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w891dp-h411dp-land")
public class Start extends AppTestCase {
	@Test
	public void start() throws Exception {
		AppHarness.pairController();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity activity = AppHarness.start(
				Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch);
		if (!AppHarness.waitFor(() -> BTSPPServer.btflag, 10000))
			throw new AssertionError("the link did not come up");
		File screens = new File("target/screens");
		screens.mkdirs();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		View window = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		int pages = activity.getResources().getStringArray(R.array.menu_arr).length;
		for (int position = 0; position < pages; position++) {
			// a user opens the drawer and taps the entry; the drawer closes behind the click
			drawer.openDrawer(GravityCompat.START);
			frames(screen, 700);
			AppHarness.choose(activity, position);
			// the page settles and the controller answers
			frames(screen, 1500);
			String title = activity.getActionBar().getTitle().toString();
			try (FileOutputStream out = new FileOutputStream(new File(screens, position + "-" + title + ".png"))) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(title);
		}
	}

	/** Draws the window about fifty times a second, as a display does, for ms milliseconds. */
	private static void frames(Bitmap screen, long ms) throws InterruptedException {
		View window = MainActivity.getInstance().getWindow().getDecorView();
		for (long shown = 0; shown < ms; shown += 20) {
			AppHarness.waitFor(() -> false, 16);
			window.draw(new Canvas(screen));
		}
	}
}
