package com.lorbetro.games.meatjump;

/**
 * Stand-in for the ad service, which is not part of this project: showInterstitial records the
 * request and shows nothing.
 */
public class Advertisement {
	public static int interstitialRequests = 0;

	private Advertisement() {
	}

	public static void showInterstitial() {
		interstitialRequests++;
	}
}
