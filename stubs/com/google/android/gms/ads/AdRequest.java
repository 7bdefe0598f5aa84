// Stand-in for the Google Mobile Ads SDK (an ad service): only what this app calls; nothing goes to a network.
package com.google.android.gms.ads;

/** What an ad is asked for with; with no network, nothing reads it. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(final String pDeviceId) {
            return this;
        }

        public AdRequest build() { return new AdRequest(); }
    }
}
