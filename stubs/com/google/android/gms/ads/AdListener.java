// Stand-in for Google Mobile Ads, an ad service no registry here serves: only the members this
// app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
