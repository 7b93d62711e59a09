/* Stand-in for the Facebook Audience Network SDK (not served here), written for this project: native ad callbacks. */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
