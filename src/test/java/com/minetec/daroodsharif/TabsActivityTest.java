package com.minetec.daroodsharif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class TabsActivityTest extends AppTest {

	/**
	 * The home screen's store links use http, while the update dialog's link uses https.
	 */
	private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=";

	/**
	 * Compared as sets because the order within the strip and within the cards is not fixed.
	 */
	private static HashSet<String> set(List<String> texts) {
		return new HashSet<String>(texts);
	}

	// The shown dialogs with a view of that id, reading the text where one is given
	private static List<Dialog> dialogs(int viewId, String text) {
		// getShownDialogs keeps every dialog shown during the test, including dismissed ones, so
		// counts add up across starts.
		List<Dialog> found = new ArrayList<Dialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			View view = dialog.findViewById(viewId);
			// With a text given, the view of that id is read as a TextView.
			if (view != null && (text == null || text.equals(((TextView) view).getText().toString()))) {
				found.add(dialog);
			}
		}
		return found;
	}

	@Test
	public void showsPromotedAppsThenHeadingThenActiveCategoryCards() {
		List<String> shown = texts(startHome().findViewById(R.id.categoriesList));
		// Two promoted apps, the heading, and three cards.
		assertEquals(6, shown.size());
		assertEquals(set(Arrays.asList("Quran Sharif", "Islamic Calendar")), set(shown.subList(0, 2)));
		assertEquals("Categories", shown.get(2));
		assertEquals(set(Arrays.asList("Darood Ibrahimi", "Durood Tunajjina", "Islamic Calendar")), set(shown.subList(3, 6)));
	}

	@Test
	public void exceptionAnswerAlertsAndRetryLoadsAgain() throws IOException {
		// A table whose only row has another package makes the server answer with an exception
		// message.
		write("categories.txt", "53|com.minetec.other|1|Other|other|category.png||0|0||Other.|1|1");
		TabsActivity home = startHome();
		assertEquals("Unknown package com.minetec.daroodsharif", shadowOf(latestAlert()).getMessage().toString());
		restore("categories.txt");
		latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(texts(home.findViewById(R.id.categoriesList)).contains("Darood Ibrahimi"));
	}

	@Test
	public void noServerAlertsConnectionProblemAndCancelFinishes() {
		// Stopped before the start, so the first load fails.
		server.stop();
		TabsActivity home = startHome();
		assertEquals("Error: Internet connection problem.", shadowOf(latestAlert()).getMessage().toString());
		// Cancelling the alert finishes the screen.
		latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(home::isFinishing);
		assertTrue(home.isFinishing());
	}

	@Test
	public void instructionDialogShowsOnFirstStartOnly() {
		startHome();
		Dialog instruction = dialogs(R.id.btn_agree, null).get(0);
		assertTrue(instruction.isShowing());
		instruction.findViewById(R.id.btn_agree).performClick();
		assertFalse(instruction.isShowing());
		startHome();
		// The second start shows no new instruction dialog, so the count stays at the first
		// start's one.
		assertEquals(1, dialogs(R.id.btn_agree, null).size());
	}

	@Test
	public void shareOffersTheAppsNameAndStoreLink() {
		TabsActivity home = startHome();
		home.findViewById(R.id.shareApppImage).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Darood Sharif https://play.google.com/store/apps/details?id=com.minetec.daroodsharif",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tapsOpenTheVideoListOrTheStorePages() {
		TabsActivity home = startHome();
		View grid = home.findViewById(R.id.categoriesList);
		click(textViews(grid, "Durood Tunajjina").get(0));
		Intent videos = shadowOf(home).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), videos.getComponent().getClassName());
		assertEquals("", videos.getStringExtra("Keyword"));
		assertEquals("PLtunajjina", videos.getStringExtra("PlayListCode"));
		assertEquals("true", videos.getStringExtra("IsPlayList"));
		assertEquals("Durood Tunajjina, recited in hardship.", videos.getStringExtra("category_content"));

		List<TextView> calendar = textViews(grid, "Islamic Calendar");
		// Index 0 is the strip's entry, so index 1 is the card.
		click(calendar.get(1)); // its card
		assertEquals(STORE_PAGE + "com.minetec.islamiccalendar", shadowOf(home).getNextStartedActivity().getDataString());
		click(textViews(grid, "Quran Sharif").get(0)); // in the promoted apps' strip
		assertEquals(STORE_PAGE + "com.minetec.quransharif", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void backPromptsRatingFirstThenEverySecondPressAndRateIsRemembered() {
		TabsActivity home = startHome();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Cumulative prompt counts after each press: presses 1, 3 and 5 prompt, and presses 2 and
		// 4 do not.
		int[] expected = { 1, 1, 2, 2, 3 };
		for (int prompts : expected) {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			assertEquals(prompts, dialogs(R.id.btn_rate, "Rate Now").size());
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
		assertEquals(Global.PlayStoreUrl + "com.minetec.daroodsharif", shadowOf(home).getNextStartedActivity().getDataString());
		// Rating stores RatingKey as true.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("RatingKey", false));
		// A new home screen sees RatingKey and adds no prompt, so the count stays at 3.
		Robolectric.buildActivity(TabsActivity.class).setup().get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(3, dialogs(R.id.btn_rate, "Rate Now").size());
	}

	@Test
	public void otherKeysAreLeftToTheSystem() {
		// False means the key was not consumed.
		assertFalse(startHome().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void resumesKeepOneBannerAndDestroyReleasesTheReceiverAndTheLoad() throws IOException {
		resumeTwiceAndDestroyWhileLoading(TabsActivity.class, null);
		assertNull(latestAlert());
		Intent message = new Intent("com.minetec.daroodsharif.pushnotification.DISPLAY_MESSAGE");
		// Destroying the screen unregistered its display-message receiver.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(message).isEmpty());
	}

	@Test
	public void olderOrUnreadableStoreVersionsOfferNoUpdate() throws IOException {
		// An older version and a non-numeric one both give no update offer.
		for (String version : new String[] { "2.2.9", "Varies with device" }) {
			write("store.txt", "com.minetec.daroodsharif|" + version);
			startHome();
			assertEquals(version, 0, dialogs(R.id.btn_rate, "Update Now").size());
		}
	}

	@Test
	public void newerStoreVersionOffersTheUpdate() throws IOException {
		startHome();
		assertEquals(0, dialogs(R.id.btn_rate, "Update Now").size()); // the store names 2.3, this version
		write("store.txt", "com.minetec.daroodsharif|2.4");
		startHome();
		assertEquals(1, dialogs(R.id.btn_rate, "Update Now").size());
		Dialog update = dialogs(R.id.btn_rate, "Update Now").get(0);
		// Cancel only closes the dialog.
		update.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(update.isShowing());
		TabsActivity home = startHome();
		// The cancelled dialog stays first in the shown list, so the new start's dialog is at
		// index 1.
		dialogs(R.id.btn_rate, "Update Now").get(1).findViewById(R.id.btn_rate).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.minetec.daroodsharif",
				shadowOf(home).getNextStartedActivity().getDataString());
	}
}
