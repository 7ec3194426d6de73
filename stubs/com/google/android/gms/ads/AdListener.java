package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener. No ad fills here, so it is never called.
 */
public class AdListener {

    public void onAdClosed() {
    }
}
