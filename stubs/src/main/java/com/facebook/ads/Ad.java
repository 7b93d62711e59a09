/* Stand-in for the Facebook Audience Network SDK (not served here), written for this project: the ad type. */
package com.facebook.ads;

/**
 * Empty, while the SDK's Ad declares loadAd, destroy and getPlacementId.
 */
public interface Ad {
}
