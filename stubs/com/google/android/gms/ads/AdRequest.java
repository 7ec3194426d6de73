/*
 * Stand-in for the ad service's request. There is no ad service here: no ad ever fills.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
