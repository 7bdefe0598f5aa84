// Stand-in for the Google Mobile Ads SDK (an ad service): only what this app calls; nothing goes to a network.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad: loaded once loadAd was called; show() shows nothing but counts as shown. */
public class InterstitialAd {
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;
    private int mShown;

    public InterstitialAd(final Context pContext) {
    }

    public void setAdUnitId(final String pAdUnitId) { this.mAdUnitId = pAdUnitId; }
    public String getAdUnitId() { return this.mAdUnitId; }
    public void setAdListener(final AdListener pAdListener) { this.mAdListener = pAdListener; }

    public void loadAd(final AdRequest pAdRequest) { this.mLoaded = true; }
    public boolean isLoaded() { return this.mLoaded; }

    /** Shows a loaded ad once. */
    public void show() {
        if (this.mLoaded) {
            this.mLoaded = false;
            this.mShown++;
        }
    }

    public int getShownCount() { return this.mShown; }
}
