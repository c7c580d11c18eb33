// Stand-in for the ads service's AdListener, which is not served here: the three callbacks that
// Men_Suit_Activity overrides, empty.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
