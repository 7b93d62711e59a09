/* Stand-in for the Google Mobile Ads SDK (not served here), written for this project: nothing to start. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing here; the SDK starts up with this call.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
