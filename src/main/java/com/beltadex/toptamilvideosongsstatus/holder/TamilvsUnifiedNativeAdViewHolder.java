/*
 * The constructor looks up every view of all the ad blocks once, registers the AdMob asset views
 * on the unified ad view and creates one StartAppNativeAd per holder. The binding code then reads
 * and writes the public fields directly, while the AdMob view stays private behind getAdView.
 * isError and loaded are per-row state that lasts across rebinds of the same holder.
 */
package com.beltadex.toptamilvideosongsstatus.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltadex.toptamilvideosongsstatus.R;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;

/**
 * The ad row of tamilvsraw_item_admob. It carries one block per ad source (the app's own image ad,
 * AdMob, Facebook, StartApp); the adapters and screens show the block whose ad loaded and hide the
 * others.
 */
public class TamilvsUnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {
    // The app's own (house) image ad.
    public View mCustomCont;
    /**
     * mImageView shows the house-ad picture and mTvAd its label, both inside mCustomCont.
     */
    public ImageView mImageView;
    public TextView mTvAd;
    // The "Ad" placeholder, shown until an ad of any source is in place.
    public View mTvAdTxCont;
    public TextView mTvAdAttribution;

    // Facebook native ad.
    public NativeAdLayout nativeAdLayout;
    /**
     * The Facebook views all come from fb_ ids in the same row layout; the icon and the media are
     * Facebook MediaViews, not plain ImageViews.
     */
    public View mLLNativeAds;
    public ViewGroup adChoicesContainer;
    public TextView tvAdSponsoredLabel;
    public TextView tvAdTitle;
    public TextView tvAdBody;
    public TextView tvAdSocialContext;
    public Button btnAdCallToAction;
    public MediaView ivAdIcon;
    public MediaView mvAdMedia;

    // StartApp native ad, filled by TamilvsDataBinder.bindStartAppData.
    public View rlStartAppParent;
    public ImageView ivStartAppImage;
    public TextView tvStartAppTitle;
    public TextView tvStartAppDescription;
    public StartAppNativeAd startAppNativeAd;

    /**
     * Stays true until a Facebook impression is logged; only then may a StartApp failure fall
     * back to the house ad.
     */
    public boolean isError = true;
    /**
     * Set once an ad fills this row, so a rebound row is not sent through the ad chain again.
     */
    public boolean loaded = false;

    /**
     * There is no setter, so getAdView always returns the view whose asset views were registered
     * in the constructor.
     */
    private UnifiedNativeAdView adView;

    public TamilvsUnifiedNativeAdViewHolder(@NonNull View view) {
        super(view);
        // findViewById returns null for an id missing from the inflated layout, which leaves the
        // field null; the row layout must contain every id looked up here.
        mCustomCont = view.findViewById(R.id.custom_container);
        mImageView = view.findViewById(R.id.custom_image);
        mTvAd = view.findViewById(R.id.custom_ad_label);
        mTvAdTxCont = view.findViewById(R.id.ad_text_container);
        mTvAdAttribution = view.findViewById(R.id.ad_attribution);

        // unified_ad_view must exist, because the asset registration right below calls methods on
        // it.
        adView = view.findViewById(R.id.unified_ad_view);
        // The asset views are registered once here, so the populate code can read them back
        // through the ad view's getters.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        nativeAdLayout = view.findViewById(R.id.fb_native_ad_layout);
        mLLNativeAds = view.findViewById(R.id.fb_native_ad_content);
        adChoicesContainer = view.findViewById(R.id.fb_ad_choices_container);
        tvAdSponsoredLabel = view.findViewById(R.id.fb_sponsored_label);
        tvAdTitle = view.findViewById(R.id.fb_ad_title);
        tvAdBody = view.findViewById(R.id.fb_ad_body);
        tvAdSocialContext = view.findViewById(R.id.fb_social_context);
        btnAdCallToAction = view.findViewById(R.id.fb_call_to_action);
        ivAdIcon = view.findViewById(R.id.fb_ad_icon);
        mvAdMedia = view.findViewById(R.id.fb_ad_media);

        rlStartAppParent = view.findViewById(R.id.startapp_container);
        ivStartAppImage = view.findViewById(R.id.startapp_image);
        tvStartAppTitle = view.findViewById(R.id.startapp_title);
        tvStartAppDescription = view.findViewById(R.id.startapp_description);
        // A new StartApp ad object per holder means a recycled row keeps reusing its own object
        // rather than creating another.
        startAppNativeAd = new StartAppNativeAd(view.getContext());
    }

    /**
     * The AdMob native view, with its headline, body, call-to-action, icon, advertiser and media
     * views registered.
     */
    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
