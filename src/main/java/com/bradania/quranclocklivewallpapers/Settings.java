/*
 * Preference screen for the wallpaper with two banner ads and an interstitial. Each change to a
 * stored setting either shows the current interstitial or starts loading a fresh one, alternating
 * on the counter Preview.show_ads.
 */
package com.bradania.quranclocklivewallpapers;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	private AdView adView1;
	private AdView adView2;
	private InterstitialAd interstitial_admob;
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.settings);
			setContentView(R.layout.admobscreen);
			getPreferenceManager().getSharedPreferences()
		        .registerOnSharedPreferenceChangeListener(this);
			adView1 = this.findViewById(R.id.adView1);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView1.loadAd(adRequest);
			adView2 = this.findViewById(R.id.adView2);
			AdRequest adRequest1 = new AdRequest.Builder().build();
			adView2.loadAd(adRequest1);
			// Creates the first interstitial so it can load before any setting changes.
			requestNewInterstitial();
			interstitial_admob.setAdListener(new AdListener() {
				 @Override
				 public void onAdClosed() {
					
				 }
				});
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// alternate between showing the loaded interstitial and loading a new one
		if(Preview.show_ads%2==0){
	    	 load_admob_ads();
		 	 Preview.show_ads=Preview.show_ads+1;
		 }else{ 
		 	requestNewInterstitial();
	    	Preview.show_ads=Preview.show_ads+1;
		 }
	}

	private void requestNewInterstitial() {
		 interstitial_admob = new InterstitialAd(this);
	     interstitial_admob.setAdUnitId(getResources().getString(R.string.ad_full_id));
	     AdRequest adRequest = new AdRequest.Builder()
	     .addTestDevice("")
	     .build();
	     interstitial_admob.loadAd(adRequest);
	}

	private void load_admob_ads() {
		if (interstitial_admob.isLoaded()) {
		    interstitial_admob.show();
		} 		
	}
	 @Override
	 protected void onDestroy() {
	  // Removes the listener added in onCreate so the destroyed activity stops receiving
	  // preference changes.
	  getPreferenceManager().getSharedPreferences()
	        .unregisterOnSharedPreferenceChangeListener(this);
	  adView1.destroy();
	  adView2.destroy();
	  super.onDestroy();
	 }
}
