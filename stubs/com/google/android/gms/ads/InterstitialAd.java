/*
 * Stand-in for the ad service's full-screen ad (not served by any registry here). A request never
 * fills: the listener hears onAdFailedToLoad and isLoaded stays false, so show is never reached.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Reported synchronously inside loadAd, whereas the SDK reports the result later.
		listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
