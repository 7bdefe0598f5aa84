// Stand-in for the Google Mobile Ads SDK (an ad service): only what this app calls; nothing goes to a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner: shows as the plain strip its layout gives it; loadAd only records the request. */
public class AdView extends View {
    private AdRequest mAdRequest;

    public AdView(final Context pContext, final AttributeSet pAttributeSet) {
        super(pContext, pAttributeSet);
    }

    public void loadAd(final AdRequest pAdRequest) { this.mAdRequest = pAdRequest; }

    /** True once an ad was asked for: with no network no answer ever comes. */
    public boolean isLoading() { return this.mAdRequest != null; }

    /** Drops the request; the banner asks for nothing more. */
    public void destroy() { this.mAdRequest = null; }
}
