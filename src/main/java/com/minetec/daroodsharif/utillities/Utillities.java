/*
 * Small Android helpers: read and write integers in the private preferences file named by
 * Global.PREFS_NAME, show a non-cancelable rating dialog that opens the app's store page, and
 * broadcast a message string. The int helpers and the rating flag use different preference files:
 * the flag goes to the default shared preferences, not to Global.PREFS_NAME.
 */
package com.minetec.daroodsharif.utillities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minetec.daroodsharif.Global;
import com.minetec.daroodsharif.R;

public class Utillities {

	public static int getIntPreference(Context context, String key) {
		// A missing key reads as 0, so callers can't tell an unset value from a stored zero.
		return context.getSharedPreferences(Global.PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
	}

	public static void setIntInPreference(Context context, int value, String key) {
		// apply writes to disk in the background, but getIntPreference sees the new value at once.
		context.getSharedPreferences(Global.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}

	public static void showRatingDialog(final Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Not cancelable, so back presses and outside touches don't close it; only the two buttons
		// dismiss it.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.rating_layout);
		TextView dialogText = (TextView) dialog.findViewById(R.id.dialog_info);
		dialogText.setText("If you enjoy this app, please take a moment to rate it.");
		Button btn_rate = (Button) dialog.findViewById(R.id.btn_rate);
		Button btn_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);

		btn_rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(Global.PlayStoreUrl + activity.getPackageName()));
				activity.startActivity(intent);
				PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(Global.RatingKey, true).apply();
				dialog.dismiss();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// Hands a push registration's progress to the home screen's receiver
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent("com.minetec.daroodsharif.pushnotification.DISPLAY_MESSAGE");
		intent.putExtra("message", message);
		context.sendBroadcast(intent);
	}
}
