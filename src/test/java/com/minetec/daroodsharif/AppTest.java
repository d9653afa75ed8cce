package com.minetec.daroodsharif;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minetec.daroodsharif.utillities.ServerUtillities;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

// Runs the app under Robolectric against the stand-in server, started on a copy of stubs/data
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected File data;
	protected StandInServer server;
	private ServerSocket silent;

	@Before
	public void startStandIn() throws IOException {
		// Each test works on its own copy of stubs/data, so write and restore change only that
		// copy.
		data = Files.createTempDirectory("standin").toFile();
		Path sample = Paths.get("stubs/data");
		try (Stream<Path> paths = Files.walk(sample)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				// The walk lists each directory before its files, and copying a directory creates
				// it empty, so the tree is rebuilt in order.
				Files.copy(path, data.toPath().resolve(sample.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		server = standIn(data);
	}

	@After
	public void stopStandIn() throws IOException {
		server.stop();
		if (silent != null) {
			silent.close();
		}
	}

	// Starts the stand-in and points the app at it: the http proxy for the addresses the code spells out, and the settings
	static StandInServer standIn(File data) throws IOException {
		StandInServer server = new StandInServer(data);
		// The app's plain http requests go through this proxy whatever host their URL names. https
		// requests are not routed.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", server.address().substring(server.address().lastIndexOf(':') + 1));
		Global.PlayStoreUrl = server.address() + "/store/apps/details?id=";
		ServerUtillities.apiUrl = server.address() + "/youtube/v3/";
		return server;
	}

	protected void write(String table, String... rows) throws IOException {
		Files.write(new File(data, table).toPath(), Arrays.asList(rows));
	}

	protected void restore(String table) throws IOException {
		Files.copy(new File("stubs/data", table).toPath(), new File(data, table).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	// Starts the screen against a server that takes connections and never answers, resumes it once more, checks that it
	// shows one banner, and destroys it; then the server closes and the screen's load fails
	protected <T extends Activity> void resumeTwiceAndDestroyWhileLoading(Class<T> screen, Intent intent) throws IOException {
		// Connections are accepted by the backlog but never read, so requests hang until the
		// socket closes.
		silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// Both the proxy and apiUrl point at the silent socket, so every request hangs.
		System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
		ServerUtillities.apiUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/youtube/v3/";
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		controller.pause().resume();
		// Resuming again must not add a second banner.
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.adsLayout)).getChildCount());
		controller.pause().stop().destroy();
		// Closing the socket makes the pending load fail after destroy. settle lets that failure
		// reach the main thread.
		silent.close();
		settle();
	}

	static AlertDialog latestAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog extends AlertDialog, so a loading spinner counts as no alert.
		return alert instanceof ProgressDialog ? null : alert;
	}

	protected TabsActivity startHome() {
		TabsActivity home = Robolectric.buildActivity(TabsActivity.class).setup().get();
		settle();
		settle();
		return home;
	}

	// Waits until the background tasks queued so far have run and their results reached the main thread
	static void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		final AtomicBoolean done = new AtomicBoolean();
		// The default executor runs tasks one at a time in order. When this empty task's result
		// arrives, the results of earlier tasks have already run.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				done.set(true);
			}
		}.execute();
		waitFor(done::get);
	}

	static void waitFor(BooleanSupplier condition) {
		// the sandbox's clock stands still, so count real sleeps: up to 20 s
		for (int i = 0;; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// 2000 passes of 10 ms make the 20 s limit. Timing out returns without failing,
			// leaving the caller's assertions to report.
			if (condition.getAsBoolean() || i == 2000) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	// The texts that the view shows, in order
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		for (TextView textView : textViews(view, null)) {
			texts.add(textView.getText().toString());
		}
		return texts;
	}

	static List<TextView> textViews(View view, String text) {
		List<TextView> found = new ArrayList<TextView>();
		// A null text matches every TextView. The walk is depth-first, in child order.
		if (view instanceof TextView && (text == null || text.equals(((TextView) view).getText().toString()))) {
			found.add((TextView) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(textViews(((ViewGroup) view).getChildAt(i), text));
		}
		return found;
	}

	// Taps the item that shows the text
	static void click(View text) {
		View item = text;
		// Climbs from the text to the nearest clickable view, the card or row that holds the click
		// listener.
		while (!item.isClickable()) {
			item = (View) item.getParent();
		}
		item.performClick();
	}
}
