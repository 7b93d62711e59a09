/* Stand-in for the StartApp SDK (not served here), written for this project: one native ad's assets. */
package com.startapp.sdk.ads.nativead;

import android.view.View;

public interface NativeAdDetails {
    String getTitle();

    String getDescription();

    String getImageUrl();

    String getSecondaryImageUrl();

    String getCategory();

    void registerViewForInteraction(View view);
}
