/*
 * Wraps one AdMob interstitial tied to a Context and an ad unit id. The constructor creates and
 * configures the ad, StartLoadingAds requests content, and displayInterstitial shows it once
 * loading has finished. The interstitialAd field is public so that callers can attach their own
 * listener.
 */
package com.minetec.daroodsharif;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullPageAd {

	public InterstitialAd interstitialAd = null;
	private Context context = null;

	public FullPageAd(Context context, String InterstialAdUnitId) {
		this.context = context;
		interstitialAd = new InterstitialAd(this.context);
		interstitialAd.setAdUnitId(InterstialAdUnitId);
	}

	public void StartLoadingAds() {
		AdRequest.Builder fullPageRequestBuilder = new AdRequest.Builder();
		interstitialAd.loadAd(fullPageRequestBuilder.build());
	}

	public void displayInterstitial() {
		// A show request made before loading completes is dropped, so nothing appears until
		// StartLoadingAds has finished.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	public AdListener adListener = new AdListener() {
		@Override
		public void onAdLoaded() { // Code to be executed when an ad finishes
									// loading.
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
		}

		@Override
		public void onAdClosed() { // Code to be executed when the
									// interstitial ad is closed.
		}
	};
}
