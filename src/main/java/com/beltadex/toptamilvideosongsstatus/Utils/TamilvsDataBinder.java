/*
 * Turns a row laid out for several ad sources into a StartApp ad row once the holder's loader has
 * results. It reads the first ad, wires its text and image, and hands the block to the SDK.
 */
package com.beltadex.toptamilvideosongsstatus.Utils;

import android.view.View;

import com.beltadex.toptamilvideosongsstatus.holder.TamilvsUnifiedNativeAdViewHolder;
import com.bumptech.glide.RequestManager;
import com.startapp.sdk.ads.nativead.NativeAdDetails;

import java.util.ArrayList;

/**
 * Fills an ad row with a loaded StartApp native ad.
 */
public class TamilvsDataBinder {

    /**
     * Shows the first ad the holder's StartApp loader received, in the row's StartApp block, and
     * hides the other sources' blocks. Does nothing when the loader holds no ad, so the row keeps
     * whatever it shows.
     */
    public static void bindStartAppData(TamilvsUnifiedNativeAdViewHolder holder, RequestManager glide) {
        ArrayList<NativeAdDetails> ads = holder.startAppNativeAd.getNativeAds();
        // A null or empty list leaves holder.loaded as it was.
        if (ads == null || ads.isEmpty()) {
            return;
        }
        NativeAdDetails ad = ads.get(0);
        // Every other block is hidden before the StartApp one is shown, so the row shows only one
        // ad source at a time.
        holder.getAdView().setVisibility(View.GONE);
        holder.nativeAdLayout.setVisibility(View.GONE);
        holder.mCustomCont.setVisibility(View.GONE);
        holder.mTvAdTxCont.setVisibility(View.GONE);
        holder.rlStartAppParent.setVisibility(View.VISIBLE);
        holder.tvStartAppTitle.setText(ad.getTitle());
        holder.tvStartAppDescription.setText(ad.getDescription());
        glide.load(ad.getImageUrl()).into(holder.ivStartAppImage);
        // The whole block is handed to the SDK, which then handles the clicks and counts the
        // impression.
        ad.registerViewForInteraction(holder.rlStartAppParent);
        holder.loaded = true;
    }
}
