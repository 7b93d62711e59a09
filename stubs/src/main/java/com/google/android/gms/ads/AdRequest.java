/* Stand-in for the Google Mobile Ads SDK (not served here), written for this project: an empty ad request. */
package com.google.android.gms.ads;

public final class AdRequest {
    // The code every stand-in load reports: no fill.
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
