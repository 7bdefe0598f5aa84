// Stand-in for the Google Mobile Ads SDK (an ad service): only what this app calls; nothing goes to a network.
package com.google.android.gms.ads;

/** Told what happens to an ad; every event is ignored unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
