// Stand-in for the ad service's listener (an ad service, not rebuilt): never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
