// Stand-in for Google Mobile Ads, an ad service no registry here serves: only the members this
// app calls. A request carries nothing; loads fill without a network.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
