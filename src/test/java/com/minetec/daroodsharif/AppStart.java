package com.minetec.daroodsharif;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

// The app's start, with Robolectric as its host: runs the launcher, SplashActivity, against the stand-in server on
// stubs/data, brings up the activity that the splash starts, lets it load and prints what the home screen shows.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInServer server = AppTest.standIn(new File("stubs/data"));
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			System.out.println("Splash screen: " + AppTest.texts(splash.getWindow().getDecorView()));
			// The splash finishes once it starts the next screen. waitFor polls in real time
			// because Robolectric's clock stands still.
			AppTest.waitFor(splash::isFinishing);
			Intent next = shadowOf(splash).getNextStartedActivity();
			System.out.println("The splash opened " + next.getComponent().getShortClassName());
			TabsActivity home = Robolectric.buildActivity(TabsActivity.class, next).setup().get();
			AppTest.settle();
			// This second pass covers work that the first load's results queue in turn.
			AppTest.settle();
			List<String> shown = AppTest.texts(home.findViewById(R.id.categoriesList));
			// The heading's text splits the grid: promoted apps come before it and category cards
			// after it.
			int heading = shown.indexOf(home.getString(R.string.categories_heading));
			System.out.println("Home screen, promoted apps: " + shown.subList(0, heading));
			System.out.println("Home screen, " + shown.get(heading) + ": " + shown.subList(heading + 1, shown.size()));
		} finally {
			server.stop();
		}
	}
}
