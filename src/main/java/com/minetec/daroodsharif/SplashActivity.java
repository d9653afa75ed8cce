/*
 * Starts Crashlytics and shows a full-screen splash layout. About three seconds later it opens
 * TabsActivity and finishes, so Back does not return to the splash.
 */
package com.minetec.daroodsharif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends Activity {

	private Thread mSplashThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		Fabric.with(this, new Crashlytics());
		
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.splash);
		
		// The thread to wait for splash screen events
		mSplashThread = new Thread() {
			@Override
			public void run() {
				try {
					// A timed wait on the thread's own monitor acts as a three-second pause. An
					// interrupt ends it early, and navigation still happens.
					synchronized(this) {
						// Wait given period of time
						wait(3000);
					}
				}
				catch(InterruptedException ex){                    
				}
				
				Intent intent = new Intent();
				intent.setClass(SplashActivity.this, TabsActivity.class);
				startActivity(intent);
				finish();
			}
		}; // end Thread

		mSplashThread.start();
	}
}
