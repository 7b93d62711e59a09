/*
 * A static helper with no state of its own: each call asks the SDK, through isInitialized, whether
 * start-up has already happened.
 */
package com.beltadex.toptamilvideosongsstatus.service;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the Audience Network SDK once per process, before any Facebook ad is requested.
 */
public class AudienceNetworkInitializeHelper {

    /**
     * The splash screen calls this on every launch; the check keeps a second launch from
     * initialising the SDK again.
     */
    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
