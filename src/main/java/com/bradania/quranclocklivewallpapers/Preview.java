package com.bradania.quranclocklivewallpapers;

/**
 * Holds the count of settings changes that Settings uses to alternate between showing and
 * requesting an interstitial ad.
 */
public class Preview {
	public static int show_ads = 0;
}
