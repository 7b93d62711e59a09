/* Stand-in for the Google Mobile Ads SDK (not served here), written for this project: an interstitial
   that never loads; every load answers no fill on the main thread and show() does nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Callers set the listener after loadAd, so it is read when the answer runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * In the SDK this shows a loaded interstitial and later calls onAdClosed, but here onAdClosed
     * is never called.
     */
    public void show() {
    }
}
