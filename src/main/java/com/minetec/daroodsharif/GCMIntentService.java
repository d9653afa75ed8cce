/*
 * Receives GCM push messages and registration events and turns the messages into system
 * notifications. onMessage reads the "alert" text and the "Notification_Type" extra. Type "0"
 * posts a plain expandable text notification at once. Any other type starts an AsyncTask that
 * downloads the "Image" URL off the main thread and then posts a picture notification; that type
 * value also selects what a tap opens. Registration and unregistration ids are forwarded to
 * ServerUtilities, while error callbacks only log.
 */
package com.minetec.daroodsharif;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.minetec.daroodsharif.pushnotification.ServerUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        // The base service receives the sender id that this app registers and listens for.
        super(Global.SENDER_ID);
    }

    @SuppressWarnings("deprecation")
    private static void generateNotification(Context context, String message) {

        Notification.Builder mBuilder = new Notification.Builder(context);

        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // BigTextStyle lets a long message expand in the shade, while the collapsed view shows the
        // content text set below.
        Notification.BigTextStyle mText = new Notification.BigTextStyle(mBuilder);

        mText.bigText(message).setBigContentTitle(context.getString(R.string.app_name));

        mBuilder.setStyle(mText).setContentTitle(context.getString(R.string.app_name));

        mBuilder.setContentText(message).setSmallIcon(R.drawable.ic_launcher);

        Intent notificationIntent = new Intent(context, TabsActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing TabsActivity in the task is reused and the
        // activities above it are closed, instead of a second copy being launched.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every text
        // notification and refreshes its contents.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(intent);

        mBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, mBuilder.build());
    }


    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
        // The gcm_deleted string is formatted with total, the number of messages the server
        // discarded.
        String message = getString(R.string.gcm_deleted, total);
        generateNotification(context, message);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message");
        // The extras bundle must be present, and "alert" carries the body text.
        String message = intent.getExtras().getString("alert");

        String notificationType = intent.getExtras().getString("Notification_Type");

        // Notification_Type must be present. "0" means text only; any other value, such as "1" or
        // "2", takes the picture path.
        if (notificationType.equals("0")) {
            generateNotification(context, message);
        } else {

            String mImageUrl = intent.getExtras().getString("Image");
            // Spaces are escaped so the URL can be opened, for example "my pic.png" becomes
            // "my%20pic.png".
            String ReplacedImageUrl = mImageUrl.replaceAll(" ", "%20");

            String mPlayStoreUrl = "https://play.google.com/store/apps/details?id=";

            // The Play Store link is the fixed prefix followed by the package name, for example
            // "...details?id=com.example.app".
            String mRedirectionPackage = mPlayStoreUrl + intent.getExtras().getString("Redirection_Package");

            // notificationType is passed as isRedirection, so the same value later decides the tap
            // target in onPostExecute.
            new generatePictureStyleNotification(context, context.getString(R.string.app_name), message, ReplacedImageUrl, mRedirectionPackage, notificationType).execute();
        }
    }

    /**
     * Downloads a bitmap in doInBackground, then builds and posts the picture notification on the
     * UI thread in onPostExecute. It is created with every value the notification needs.
     */
    public class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;

        private String title, message, imageUrl, redirectionPackage, isRedirection;

        public generatePictureStyleNotification(Context context, String title, String message, String imageUrl, String redirectionPackage, String isRedirection) {

            this.mContext = context;

            this.title = title;

            this.message = message;

            this.imageUrl = imageUrl;

            this.redirectionPackage = redirectionPackage;

            this.isRedirection = isRedirection;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            InputStream in;

            try {

                URL url = new URL(this.imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                connection.setDoInput(true);

                connection.connect();
                in = connection.getInputStream();
                return BitmapFactory.decodeStream(in);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        @TargetApi(16)
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            PendingIntent pendingIntent = null;

            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = null;

			/* For Redirection to playStore App */
            if (this.isRedirection.equals("1")) {

                intent = new Intent(Intent.ACTION_VIEW);

                intent.setData(Uri.parse(this.redirectionPackage));

            } else if (this.isRedirection.equals("2")) { /* For redirection to Internal Activity inside app */

                intent = new Intent(mContext, TabsActivity.class);
            }

            if (intent != null) {
                // Request code 100 keeps this PendingIntent separate from the text notification's
                // code 0. FLAG_ONE_SHOT lets it fire only once.
                pendingIntent = PendingIntent.getActivity(mContext, 100, intent, PendingIntent.FLAG_ONE_SHOT);

                // result is null when the download or decoding failed.
                Notification notification = new Notification.Builder(mContext)
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setContentTitle(this.title)
                        .setContentText(this.message)
                        .setSmallIcon(R.drawable.notification_image)
                        .setLargeIcon(result).setStyle(new Notification.BigPictureStyle().bigPicture(result)).build();

                // Auto-cancel is set through the flags field, so a tap dismisses the notification.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // Id 1 differs from the text notification's id 0, so one of each kind can be
                // visible at once and a newer picture notification replaces the older one.
                notificationManager.notify(1, notification);

            }
        }
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        // The base class's return value is passed through, so its retry decision is unchanged.
        return super.onRecoverableError(context, errorId);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        // The new registration id is sent to the app server through ServerUtilities.register.
        ServerUtilities.register(context, registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        // The server is told to drop this registration id.
        ServerUtilities.unregister(context, registrationId);
    }

    @Override
    public void onError(Context context, String errorId) {
        // Only logs the error; no retry or user message follows.
        Log.i(TAG, "Received error: " + errorId);
    }

}
