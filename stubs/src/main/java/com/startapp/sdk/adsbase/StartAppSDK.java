/* Stand-in for the StartApp SDK (not served here), written for this project: nothing to start. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    /**
     * Does nothing here; the SDK starts up with the given app id.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
