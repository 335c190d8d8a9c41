package com.google.android.gms.ads;

/**
 * Stand-in for the Play services ads request: there is no ad network here, so a request carries
 * nothing; AdView shows a plain box for it.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
