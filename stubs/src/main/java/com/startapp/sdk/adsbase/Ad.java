/* Stand-in for the StartApp SDK (not served here), written for this project: the ad type. */
package com.startapp.sdk.adsbase;

public abstract class Ad {
}
