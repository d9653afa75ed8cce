package com.minetec.daroodsharif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

public class PushTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Extras come as key and value pairs, so the array needs an even length or the last key has no
	 * value.
	 */
	private static Intent gcm(String action, String... extras) {
		Intent intent = new Intent(action);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	private static void deliver(Intent intent) {
		// Creates the service and hands it the intent as start id 1.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	private Notification notification(int id) {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits until the notification is posted.
		waitFor(() -> shadowOf(manager).getNotification(id) != null);
		Notification notification = shadowOf(manager).getNotification(id);
		// Clearing lets a later call for the same id wait for a new notification instead of
		// returning the old one.
		manager.cancelAll();
		return notification;
	}

	private static Intent tapOf(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void startRegistersWithGcmAndThePushServer() {
		startHome();
		// Starting the home screen starts the registration service, whose intent is delivered back
		// to it here.
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		deliver(registration);
		waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
		String regId = registration.getStringExtra("registration_id");
		assertEquals(regId, GCMRegistrar.getRegistrationId(app));
		assertEquals("53", server.registrations.get(regId));
		waitFor(() -> ShadowPowerManager.getLatestWakeLock() != null);
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		// The service took a wake lock while working and no longer holds it.
		assertFalse(wakeLock.isHeld());
		Intent progress = shadowOf(app).getBroadcastIntents().get(0);
		// The first broadcast reports the first of five registration attempts.
		assertEquals("Registering on the server (attempt 1 of 5)", progress.getStringExtra("message"));

		// a start with an id that the server doesn't have registers it again
		server.registrations.clear();
		GCMRegistrar.setRegisteredOnServer(app, false);
		startHome();
		waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
		assertEquals("53", server.registrations.get(regId));
	}

	@Test
	public void textMessageNotifiesAndOpensTheHomeScreen() {
		deliver(gcm("com.google.android.c2dm.intent.RECEIVE", "Notification_Type", "0", "alert", "Friday's Darood"));
		Notification notification = notification(0);
		assertEquals("Darood Sharif", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Friday's Darood", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(TabsActivity.class.getName(), tapOf(notification).getComponent().getClassName());
	}

	@Test
	public void pictureMessageNotifiesWithItsPictureAndOpensTheStoreOrHomeScreen() {
		// The picture is fetched from Global.ImageUrl and becomes the notification's large icon.
		String image = Global.ImageUrl + "picture.png";
		deliver(gcm("com.google.android.c2dm.intent.RECEIVE", "Notification_Type", "1", "alert", "New app", "Image", image,
				"Redirection_Package", "com.minetec.quransharif"));
		Notification notification = notification(1);
		assertNotNull(notification.getLargeIcon());
		assertEquals("https://play.google.com/store/apps/details?id=com.minetec.quransharif", tapOf(notification).getDataString());

		deliver(gcm("com.google.android.c2dm.intent.RECEIVE", "Notification_Type", "2", "alert", "Open", "Image", image,
				"Redirection_Package", ""));
		// Uses id 1 again, which works because notification(1) cancelled the earlier one.
		assertEquals(TabsActivity.class.getName(), tapOf(notification(1)).getComponent().getClassName());
	}

	@Test
	public void deletedMessagesNotifyTheirCount() {
		// A deleted_messages intent reports the count from total_deleted.
		deliver(gcm("com.google.android.c2dm.intent.RECEIVE", "message_type", "deleted_messages", "total_deleted", "3"));
		assertEquals("3 messages were deleted on the server.",
				notification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void unregisteringDropsTheRegistration() {
		deliver(gcm("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "device-1"));
		waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
		assertTrue(server.registrations.containsKey("device-1"));
		deliver(gcm("com.google.android.c2dm.intent.REGISTRATION", "unregistered", "device-1"));
		waitFor(() -> !GCMRegistrar.isRegisteredOnServer(app));
		assertFalse(server.registrations.containsKey("device-1"));
	}
}
