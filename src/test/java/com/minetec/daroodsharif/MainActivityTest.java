/*
 * Tests MainActivity, the video list, opened with the intent that a home-screen category card
 * starts. Helpers open the screen and let its load settle, read the adapter's items, and name each
 * one by video id or as "promotion" plus its name. They also drive the list's scroll listener
 * directly. The tests cover a search category and a playlist category, paging, API and connection
 * errors, a screen destroyed mid-load, image reuse in promotion rows, taps and sharing.
 */
package com.minetec.daroodsharif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minetec.daroodsharif.model.Video;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTest {

	// The home screen's intent for the category's card
	private Intent categoryIntent(String name) {
		TabsActivity home = startHome();
		// Names can also appear in the promoted apps' strip, which comes first, so the last match
		// is the category card.
		List<TextView> shown = textViews(home.findViewById(R.id.categoriesList), name);
		click(shown.get(shown.size() - 1));
		return shadowOf(home).getNextStartedActivity();
	}

	private static MainActivity open(Intent intent) {
		MainActivity videoList = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		settle();
		return videoList;
	}

	private static ListView listView(MainActivity videoList) {
		return (ListView) videoList.findViewById(R.id.videoLV);
	}

	private static List<Video> videos(MainActivity videoList) {
		List<Video> videos = new ArrayList<Video>();
		for (int i = 0; i < listView(videoList).getAdapter().getCount(); i++) {
			videos.add((Video) listView(videoList).getAdapter().getItem(i));
		}
		return videos;
	}

	private static List<String> ids(List<Video> videos) {
		List<String> ids = new ArrayList<String>();
		for (Video video : videos) {
			// Promotions have no video id, so their app name identifies them.
			ids.add(video.getIsRedirection().equals("1") ? "promotion " + video.getRedirectionName() : video.getVideoId());
		}
		return ids;
	}

	// The list's registered scroll listener, told that the list was scrolled to its end
	private static void scrollToEnd(MainActivity videoList) {
		ListView listView = listView(videoList);
		// ListView exposes no getter for its scroll listener, so the field is read by reflection.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(listView, "mOnScrollListener");
		int total = listView.getAdapter().getCount();
		// First visible item total minus 2 with 2 visible reaches the end: for 16 items the call
		// is onScroll(14, 2, 16).
		listener.onScroll(listView, total - 2, 2, total);
		// Lets the next page's load run and its rows reach the adapter.
		settle();
	}

	private static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void searchCategoryListsItsKeywordsVideosContentAndAPromotion() {
		MainActivity videoList = open(categoryIntent("Darood Ibrahimi"));
		List<String> ids = ids(videos(videoList));
		// Fifteen search videos plus the one promotion appended at the end.
		assertEquals(16, ids.size());
		assertEquals(Arrays.asList("ibrahimi01", "ibrahimi15"), Arrays.asList(ids.get(0), ids.get(14)));
		assertTrue(ids.get(15), ids.get(15).matches("promotion (Quran Sharif|Islamic Calendar)"));
		assertEquals("The Darood recited in every prayer.", ((TextView) videoList.findViewById(R.id.txtcontent)).getText().toString());
		assertEquals("Darood Ibrahimi 01", texts(listView(videoList)).get(0));
	}

	@Test
	public void playlistCategoryListsThePlaylistInOrder() {
		List<String> ids = ids(videos(open(categoryIntent("Durood Tunajjina"))));
		// Server order is kept, not sorted: tunajjina3 comes before tunajjina1.
		assertEquals(Arrays.asList("tunajjina3", "tunajjina1", "tunajjina2"), ids.subList(0, 3));
		// Three playlist videos plus the promotion.
		assertEquals(4, ids.size());
	}

	@Test
	public void scrolledNearTheEndAppendsTheNextPage() {
		MainActivity videoList = open(categoryIntent("Darood Ibrahimi"));
		scrollToEnd(videoList);
		List<String> ids = ids(videos(videoList));
		// The second page adds ibrahimi16 to ibrahimi18 at positions 16 to 18, and its promotion
		// at 19.
		assertEquals(20, ids.size());
		assertEquals(Arrays.asList("ibrahimi16", "ibrahimi18"), Arrays.asList(ids.get(16), ids.get(18)));
		scrollToEnd(videoList); // the last page has no nextPageToken
		assertEquals(20, videos(videoList).size());
	}

	@Test
	public void apiErrorAlertsItsMessageAndRetryLoadsAgain() throws IOException {
		Intent intent = categoryIntent("Durood Tunajjina");
		// An empty playlists table makes the server answer with an error object.
		write("playlists.txt");
		MainActivity videoList = open(intent);
		assertEquals("The playlist identified with the request's playlistId parameter cannot be found.", alertMessage());
		restore("playlists.txt");
		// The alert's positive button loads again, now against the restored table.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(4, videos(videoList).size());
	}

	@Test
	public void noServerAlertsAndALaterPageFailingToasts() {
		Intent intent = categoryIntent("Darood Ibrahimi");
		MainActivity videoList = open(intent);
		// With the server gone, the next page's load fails.
		server.stop();
		scrollToEnd(videoList);
		// A failing later page shows a toast and keeps the rows already loaded.
		assertEquals("Internet problem, unable to load more videos..", ShadowToast.getTextOfLatestToast());
		assertEquals(16, videos(videoList).size());
		// A fresh open fails on its first page, which shows an alert instead.
		open(intent);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error: Internet connection problem.", alertMessage());
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	@Test
	public void resumesKeepOneBannerAndALoadFailingAfterDestroyAlertsNothing() throws IOException {
		resumeTwiceAndDestroyWhileLoading(MainActivity.class, categoryIntent("Durood Tunajjina"));
		assertNull(latestAlert());
	}

	@Test
	public void aReusedPromotionRowDropsTheImageOfItsLastItem() {
		MainActivity videoList = open(categoryIntent("Darood Ibrahimi"));
		scrollToEnd(videoList);
		ListView listView = listView(videoList);
		// Row 15 is the first page's promotion.
		View row = listView.getAdapter().getView(15, null, listView);
		settle();
		ImageView image = (ImageView) row.findViewById(R.id.PromotionalImage);
		// The created-from resource differs from the placeholder, so the downloaded bitmap was
		// set.
		assertNotEquals(R.drawable.ic_launcher, shadowOf(image.getDrawable()).getCreatedFromResId()); // its image came
		new File(data, "images/app.png").delete(); // the next promotion's image fails
		// The same row view is reused for row 19, the second page's promotion.
		listView.getAdapter().getView(19, row, listView);
		settle();
		// ImageLoader.load puts the placeholder in first and the failed load sets nothing, so the
		// first image does not linger.
		assertEquals(R.drawable.ic_launcher, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tappingAVideoPlaysItAndAPromotionOpensItsStorePage() {
		MainActivity videoList = open(categoryIntent("Durood Tunajjina"));
		// Position 1 is tunajjina1, since the playlist order starts with tunajjina3.
		listView(videoList).performItemClick(null, 1, 1);
		Intent play = shadowOf(videoList).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("tunajjina1", play.getStringExtra("videoId"));
		assertEquals(Arrays.asList("tunajjina1"), texts(Robolectric.buildActivity(VideoActivity.class, play).setup().get().getWindow().getDecorView()));
		// Without extras the player screen shows one empty text.
		assertEquals(Arrays.asList(""), texts(Robolectric.buildActivity(VideoActivity.class).setup().get().getWindow().getDecorView()));

		// Position 3 is the playlist's appended promotion.
		listView(videoList).performItemClick(null, 3, 3);
		assertTrue(shadowOf(videoList).getNextStartedActivity().getDataString()
				.matches("http://play.google.com/store/apps/details\\?id=com.minetec.(quransharif|islamiccalendar)"));
	}

	@Test
	public void shareOffersTheAppsNameAndStoreLink() {
		MainActivity videoList = open(categoryIntent("Darood Ibrahimi"));
		videoList.findViewById(R.id.shareApppImage).performClick();
		// The started activity is a chooser that wraps the send intent under EXTRA_INTENT.
		Intent send = shadowOf(videoList).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Darood Sharif https://play.google.com/store/apps/details?id=com.minetec.daroodsharif",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
