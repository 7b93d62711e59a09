/* Stand-in for the StartApp SDK (not served here), written for this project: an interstitial that
   never loads; every load answers no fill on the main thread and showAd does nothing. */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public boolean loadAd(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(StartAppAd.this);
                }
            }
        });
        return true;
    }

    /**
     * Returns false and never calls the listener; the SDK shows a loaded ad and reports the
     * display through the listener.
     */
    public boolean showAd(AdDisplayListener listener) {
        return false;
    }
}
