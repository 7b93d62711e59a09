/*
 * Shows a favorites list in a RecyclerView where items of type 2 become native ad rows and all
 * other items become video rows. Tapping a video records the item and its position. When the
 * shared static counter TamilvsFavoriteActivity.fullAd is a multiple of adInterval, the tap runs
 * an interstitial chain of AdMob, then Facebook, then StartApp before openVideo starts the player
 * for a result; otherwise the video opens at once. Ad rows use their own native chain: AdMob
 * unified native, then Facebook native, then StartApp native, then a house ad built from static
 * lists held by TamilvsSplashActivity and TamilvsMainActivity. updatePos removes the last clicked
 * item and respaces the ad rows.
 */
package com.beltadex.toptamilvideosongsstatus.Adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsImagePojo;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsVideolistPojo;
import com.beltadex.toptamilvideosongsstatus.R;
import com.beltadex.toptamilvideosongsstatus.TamilvsFavoriteActivity;
import com.beltadex.toptamilvideosongsstatus.TamilvsFavoriteVideoActivity;
import com.beltadex.toptamilvideosongsstatus.TamilvsMainActivity;
import com.beltadex.toptamilvideosongsstatus.TamilvsStatusadtask;
import com.beltadex.toptamilvideosongsstatus.TamilvsMyApplication;
import com.beltadex.toptamilvideosongsstatus.TamilvsSplashActivity;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsDataBinder;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsRoundedCornersTransformation;
import com.beltadex.toptamilvideosongsstatus.holder.TamilvsUnifiedNativeAdViewHolder;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

public class TamilvsFavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type returned for items whose getType() is 2; every other item gets the default type 0
     * from the superclass.
     */
    private static int adViewType = 500;
    /**
     * Divisor applied to TamilvsFavoriteActivity.fullAd. With 2, the interstitial path runs when
     * the counter is even (0, 2, 4...) and the direct path runs when it is odd.
     */
    private int adInterval = 2;
    /**
     * Adapter position of the last tapped video row; updatePos removes the item at this index.
     */
    public int clickedPosition;
    private Context context;
    private List<TamilvsVideolistPojo> videos;
    /**
     * Item opened by openVideo once the interstitial flow ends. Every ad callback reads this
     * shared field, so a second tap before a flow finishes replaces the video that flow will open.
     */
    private TamilvsVideolistPojo selectedVideo;
    private InterstitialAd adMobInterstitial;
    private AdLoader adLoader;

    private com.facebook.ads.InterstitialAd fbInterstitial;
    private TamilvsMyApplication app;
    private ProgressDialog progressDialog;
    private RequestManager glideManager;
    /**
     * Reset to false on every ad-row bind; showCustomAd only builds a house ad while it is false.
     */
    private boolean customAdsShown = false;
    /**
     * Index into TamilvsSplashActivity.imagePojos for the next house ad; showCustomAd advances it
     * and wraps it to 0 after each use.
     */
    private int customAdIndex = 0;
    /**
     * Each bind of an ad row appends its position, so rebinding the same row adds it again.
     */
    private ArrayList<Integer> adPositions = new ArrayList<>();

    /**
     * The list is kept by reference, so removals in updatePos change the caller's list too. One
     * non-cancelable progress dialog is created here and reused by every tap's ad flow. The
     * application object must be a TamilvsMyApplication or the cast fails.
     */
    public TamilvsFavoriteAdapter(Context context, List<TamilvsVideolistPojo> videos, int adSize, RequestManager manager) {
        this.context = context;
        this.videos = videos;
        app = (TamilvsMyApplication) context.getApplicationContext();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        glideManager = manager;

    }

    @Override
    public int getItemCount() {
        // Ad rows are ordinary items in the same list, so they are counted here.
        return  videos.size();
    }


    @Override
    public int getItemViewType(int position) {
        TamilvsVideolistPojo pojo = videos.get(position);
        // Type 2 marks an item that is shown as a native ad instead of a video.
        if(pojo.getType()==2)
        {
            return adViewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // The view type decides which holder class the cast below expects; it matches what
            // onCreateViewHolder built for this position.
            if (getItemViewType(position) == adViewType) {

                adPositions.add(position);
                TamilvsUnifiedNativeAdViewHolder adHolder = (TamilvsUnifiedNativeAdViewHolder) holder;
                // Cleared on each ad bind so that, if every network fails for this row, the
                // house-ad fallback may run again.
                customAdsShown = false;
                // A recycled holder that already shows an ad keeps it and starts no new request;
                // AdMob, Facebook and the house-ad path all set loaded to true.
                if (!adHolder.loaded) {
                    // Requests an AdMob unified native ad with the unit id from the application
                    // object. On success the ad fills the holder; on failure control moves to
                    // loadFacebookNative for the same holder.
                    adLoader = new AdLoader.Builder(context, app.get_adMobNative()).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            populateUnifiedAd(unifiedNativeAd, adHolder);
                            adHolder.loaded = true;
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            loadFacebookNative(adHolder);
                        }


                    }).build();


                    AdRequest adRequest = new AdRequest.Builder().build();
                    adLoader.loadAd(adRequest);
                }
            }
            else {
                VideoViewHolder vh = (VideoViewHolder) holder;
                // The title is cut at ".mp4", slashes are removed and Java escape sequences are
                // unescaped, e.g. "My/Song.mp4" becomes "MySong".
                vh.titleView.setText(StringEscapeUtils.unescapeJava(videos.get(position).getVideotitle().split(".mp4")[0].replaceAll("/", "")));
                // Thumbnail URL prefix comes from the native library
                Glide.with(context).asBitmap().load(prelink() + videos.get(position).getVideoid() + "/hqdefault.jpg")
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.grey))
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true))
                        .apply(RequestOptions.bitmapTransform(new TamilvsRoundedCornersTransformation(context, 10, 0))).into(vh.thumbnail);


                vh.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time rather than captured at bind time, so
                        // it follows rows moved by updatePos. clickedPosition is kept for the later
                        // updatePos call.
                        selectedVideo = videos.get(vh.getAdapterPosition());
                        clickedPosition = vh.getAdapterPosition();
                        showInterstitial();
                    }
                });

                // Sets the same handler as the thumbnail, so a tap anywhere in the row starts the
                // same flow.
                vh.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedVideo = videos.get(vh.getAdapterPosition());
                        clickedPosition = vh.getAdapterPosition();
                        showInterstitial();
                    }
                });

            }
        } catch (RuntimeException e) {
            // A failure in one row, such as a holder of the wrong class or a null title, is
            // logged, and the row keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Matches the values from getItemViewType: 500 inflates the AdMob ad layout, anything else
        // the video row layout.
        if (viewType == adViewType) {
            View unifiedNativeLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tamilvsraw_item_admob,
                    parent, false);
            return new TamilvsUnifiedNativeAdViewHolder(unifiedNativeLayoutView);
        } else {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.tamilvsvideolistrecycler, parent, false));
        }
    }

    /**
     * Fills the AdMob view of the holder and hides the house-ad text container. A missing icon is
     * hidden with GONE and frees its space; a missing advertiser uses INVISIBLE, so its space
     * stays.
     */
    private void populateUnifiedAd(UnifiedNativeAd unifiedNativeAd, TamilvsUnifiedNativeAdViewHolder adHolder) {

        adHolder.mTvAdTxCont.setVisibility(View.GONE);
        adHolder.mTvAdAttribution.setVisibility(View.VISIBLE);
        UnifiedNativeAdView adView = adHolder.getAdView();
        adView.setVisibility(View.VISIBLE);
        TextView headline = (TextView) adView.getHeadlineView();
        headline.setText(unifiedNativeAd.getHeadline());
        TextView body = (TextView) adView.getBodyView();
        body.setText(unifiedNativeAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        Button callToAction = (Button) adView.getCallToActionView();
        callToAction.setText(unifiedNativeAd.getCallToAction());
        NativeAd.Image icon = unifiedNativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Registers the filled view with the ad so its clicks and impressions count for this ad.
        adView.setNativeAd(unifiedNativeAd);
    }

    private void loadFacebookNative(final TamilvsUnifiedNativeAdViewHolder adHolder) {
        // Second step of the native chain, using the Facebook placement id from the application
        // object.
        final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(adHolder.getAdView().getContext(), app.getFbNative());
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks for any other ad object are ignored.
                if (nativeAd != ad) {
                    return;
                }
                // Binding waits for onMediaDownloaded. loaded is set now, so a rebind while media
                // downloads starts no new AdMob request.
                nativeAd.downloadMedia();
                adHolder.loaded = true;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Facebook failure moves the row on to the StartApp native ad.
                loadStartAppNative(adHolder);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Clearing isError stops the StartApp failure path from putting a house ad over a
                // Facebook ad that has already logged an impression.
                adHolder.isError = false;
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                bindFacebookAd(adHolder, nativeAd);
            }
        }).build());
    }

    /**
     * Called from every ad path that ends the wait. If dismiss throws IllegalArgumentException,
     * cancel is tried instead.
     */
    final void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            progressDialog.cancel();
        }
    }

    /**
     * Copies the item's fields into extras and starts the player for a result with request code
     * 9090. The context must be a TamilvsFavoriteActivity, or the cast throws ClassCastException.
     */
    final void openVideo(TamilvsVideolistPojo pojo) {
        Intent intent = new Intent(context, TamilvsFavoriteVideoActivity.class);
        intent.putExtra("category", pojo.getCatname());
        intent.putExtra("image", pojo.getVidImage());
        intent.putExtra("title", pojo.getVideotitle());
        intent.putExtra("time", pojo.getVideotime());
        intent.putExtra("link", pojo.getVideoid());
        intent.putExtra("download", pojo.getDownload());
        ((TamilvsFavoriteActivity) context).startActivityForResult(intent, 9090);
    }

    /**
     * Last interstitial fallback. The listener carries the item, so the video opens however the
     * StartApp ad ends.
     */
    private void showStartAppAd(TamilvsVideolistPojo pojo) {
        StartAppAd startAppAd;
        startAppAd = new StartAppAd(context);
        startAppAd.loadAd(new TamilvsFavoriteAdapter.StartAppAdListener(this, startAppAd, pojo));
    }

    /**
     * On receipt it dismisses the dialog and shows the ad; on failure it dismisses the dialog and
     * opens the video straight away.
     */
    class StartAppAdListener implements AdEventListener {
        final TamilvsFavoriteAdapter adapter;
        final StartAppAd ad;
        final TamilvsVideolistPojo pojo;

        StartAppAdListener(TamilvsFavoriteAdapter adapter, StartAppAd ad, TamilvsVideolistPojo pojo) {
            this.adapter = adapter;
            this.ad = ad;
            this.pojo = pojo;
        }

        @Override
        public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
            adapter.dismissProgressDialog();
            this.ad.showAd(new StartAppAdListener.AdHiddenListener(this));
        }

        @Override
        public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
            adapter.dismissProgressDialog();
            adapter.openVideo(pojo);
        }

        /**
         * Opens the video when the StartApp ad is closed and also when it could not be displayed,
         * so the tap always ends in the player.
         */
        class AdHiddenListener implements AdDisplayListener {
            final StartAppAdListener listener;

            AdHiddenListener(StartAppAdListener listener) {
                this.listener = listener;
            }

            @Override
            public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                listener.adapter.openVideo(listener.pojo);
            }

            @Override
            public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
            }

            @Override
            public void adClicked(com.startapp.sdk.adsbase.Ad ad) {
            }

            @Override
            public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                listener.adapter.openVideo(listener.pojo);
            }
        }
    }

    /**
     * Increments the shared counter on both branches, so taps alternate between paths. For
     * example, fullAd 4 gives 4 % 2 == 0, so the count becomes 5 and the ad chain runs; the next
     * tap gives 5 % 2 == 1, so the count becomes 6 and the video opens directly.
     */
    private void showInterstitial() {
        try {
            if (TamilvsFavoriteActivity.fullAd % adInterval == 0) {
                TamilvsFavoriteActivity.fullAd++;
                AdRequest adRequest = new AdRequest.Builder().build();
                // The dialog blocks the list while an ad loads and is dismissed on the load,
                // display or failure callbacks below.
                progressDialog.show();
                if (app.getInterstitialid() != null) {
                    adMobInterstitial = new InterstitialAd(this.context);
                    adMobInterstitial.setAdUnitId(app.getInterstitialid());
                    adMobInterstitial.loadAd(adRequest);
                    adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Opening the video only after the AdMob ad closes keeps the ad in
                            // front of the player.
                            openVideo(selectedVideo);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);

                            // AdMob failure moves to a Facebook interstitial when a Facebook id is
                            // configured.
                            if (app.getFbFull() != null) {
                                fbInterstitial = new com.facebook.ads.InterstitialAd(context, app.getFbFull());
                                fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // On this path the dialog is dismissed only once the
                                        // Facebook ad is on screen.
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        fbInterstitial.show();
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // The failed Facebook ad is destroyed before control
                                        // passes to StartApp, which dismisses the dialog itself.
                                        if (fbInterstitial != null) {
                                            fbInterstitial.destroy();
                                        }
                                        showStartAppAd(selectedVideo);

                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        if (fbInterstitial != null) {
                                            fbInterstitial.destroy();
                                        }
                                        // Releases the Facebook ad and then opens the video once
                                        // the ad is closed.
                                        openVideo(selectedVideo);
                                    }
                                }).build());
                            } else {
                                // Without a Facebook id there is no further fallback.
                                dismissProgressDialog();
                                openVideo(selectedVideo);
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The dialog is dismissed before show so the ad is not covered.
                            dismissProgressDialog();
                            adMobInterstitial.show();
                        }
                    });
                } else {
                    openVideo(selectedVideo);
                }
            } else {
                TamilvsFavoriteActivity.fullAd++;
                openVideo(selectedVideo);
            }
        } catch (NullPointerException ignored) {
            // Only a NullPointerException thrown while this method runs lands here; the ads are
            // skipped and the video opens. Code in the callbacks runs later, outside this try.
            openVideo(selectedVideo);
        }
    }

    /**
     * Switches the row from the AdMob view to the Facebook layout. The AdChoices container is
     * emptied first so that rebinding does not stack a second options view.
     */
    private void bindFacebookAd(TamilvsUnifiedNativeAdViewHolder bindHolder, com.facebook.ads.NativeAd ad) {
        bindHolder.nativeAdLayout.setVisibility(View.VISIBLE);
        bindHolder.adChoicesContainer.removeAllViews();
        bindHolder.getAdView().setVisibility(View.GONE);
        bindHolder.mTvAdTxCont.setVisibility(View.GONE);
        bindHolder.tvAdSponsoredLabel.setText(R.string.ad_txt);
        bindHolder.tvAdTitle.setText(ad.getAdvertiserName());
        bindHolder.tvAdBody.setText(ad.getAdBodyText());
        bindHolder.tvAdSocialContext.setText(ad.getAdSocialContext());
        bindHolder.btnAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        bindHolder.btnAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        AdOptionsView adOptionsView = new AdOptionsView(bindHolder.getAdView().getContext(), ad, bindHolder.nativeAdLayout);
        bindHolder.adChoicesContainer.addView(adOptionsView, 0);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(bindHolder.ivAdIcon);
        clickableViews.add(bindHolder.mvAdMedia);
        clickableViews.add(bindHolder.btnAdCallToAction);
        // Only the icon, the media view and the button respond to taps; the text views stay inert.
        ad.registerViewForInteraction(bindHolder.nativeAdLayout, bindHolder.mvAdMedia, bindHolder.ivAdIcon, clickableViews);
    }

    /**
     * Third step of the native chain. On success TamilvsDataBinder fills the holder from its
     * StartApp ad, using the Glide manager passed in at construction.
     */
    private void loadStartAppNative(final TamilvsUnifiedNativeAdViewHolder holder) {
        holder.startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(4)
                        .setSecondaryImageSize(2)
                , new AdEventListener() {
                    @Override
                    public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                        TamilvsDataBinder.bindStartAppData(holder, glideManager);
                    }

                    @Override
                    public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                        // The house ad is shown only while holder.isError is true, which a
                        // Facebook impression on this holder clears.
                        if (holder.isError) {
                            showCustomAd(holder);
                        }
                    }
                });
    }

    /**
     * House-ad fallback. It reads TamilvsSplashActivity.imagePojos after calling
     * TamilvsMainActivity.getAddCustomAds. It loads the image from a local copy when one is
     * listed, otherwise from its URL, saving the download.
     */
    private void showCustomAd(TamilvsUnifiedNativeAdViewHolder holder) {
        try {
            if (!customAdsShown) {
                holder.nativeAdLayout.setVisibility(View.GONE);
                holder.getAdView().setVisibility(View.GONE);
                TamilvsMainActivity.getAddCustomAds();
                // A null list hides the house-ad container. An empty list leaves the row
                // unchanged, and the index does not move.
                if (TamilvsSplashActivity.imagePojos != null) {
                    if (TamilvsSplashActivity.imagePojos.size() != 0) {
                        holder.loaded = true;
                        holder.mCustomCont.setVisibility(View.VISIBLE);
                        holder.mImageView.setVisibility(View.VISIBLE);
                        TamilvsImagePojo pojo = TamilvsSplashActivity.imagePojos.get(customAdIndex);
                        // The file name is the last path segment, e.g. "a/b/banner.png" gives
                        // "banner.png"; it is the key for the local copy check and the save path.
                        final String[] splitedImageUrl = pojo.getAdimage().split(Pattern.quote("/"));
                        // A name already in customadimages is loaded from the customads directory
                        // instead of the network.
                        if (TamilvsMainActivity.customadimages.contains(splitedImageUrl[splitedImageUrl.length - 1])) {
                            String path = TamilvsMainActivity.customads + "/" + splitedImageUrl[splitedImageUrl.length - 1];
                            try {
                                Glide.with(context)
                                        .setDefaultRequestOptions(
                                                new RequestOptions()
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .skipMemoryCache(true)
                                        )
                                        .load(path).addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Returning false lets Glide carry on with its default
                                        // failure handling on the target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        holder.mTvAd.setVisibility(View.VISIBLE);
                                        holder.mTvAdTxCont.setVisibility(View.GONE);
                                        // Returning false lets Glide still place the drawable into
                                        // mImageView after these visibility changes.
                                        return false;
                                    }
                                }).into(holder.mImageView);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Glide.with(context)
                                        .setDefaultRequestOptions(
                                                new RequestOptions()
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .skipMemoryCache(true)
                                        )
                                        .load(pojo.getAdimage()).addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        holder.mTvAd.setVisibility(View.VISIBLE);
                                        holder.mTvAdTxCont.setVisibility(View.GONE);
                                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                        // Cache the downloaded ad image locally under its file name
                                        try {
                                            // Writes under customads with the same file name the
                                            // local copy check looks up. Any failure is logged,
                                            // and the ad stays on screen.
                                            try (FileOutputStream out = new FileOutputStream(TamilvsMainActivity.customads + "/" + splitedImageUrl[splitedImageUrl.length - 1])) {
                                                // The compression format follows the file name.
                                                // Names containing "jpg" or "jpeg" are written as
                                                // JPEG at quality 100, any other name as PNG.
                                                if (splitedImageUrl[splitedImageUrl.length - 1].toLowerCase().contains("jpg") || splitedImageUrl[splitedImageUrl.length - 1].toLowerCase().contains("jpeg")) {
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                                } else {
                                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                }

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }
                                }).into(holder.mImageView);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                        holder.mCustomCont.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap sets static flags in TamilvsMainActivity and runs
                                // TamilvsStatusadtask with the ad's package and name. It then
                                // opens the store page for that package with ACTION_VIEW.
                                TamilvsMainActivity.call = true;
                                TamilvsMainActivity.value = 2;
                                new TamilvsStatusadtask(pojo.getAdpkg(), pojo.getAdname(), 2, context.getApplicationContext()).execute();
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pojo.getAdpkg())));
                            }
                        });
                        // Cycles through the ads, e.g. with a size of 3 the index goes 0, 1, 2, 0.
                        // The bound comes from imagePojosname, while the lookup above reads
                        // imagePojos.
                        if (customAdIndex == TamilvsSplashActivity.imagePojosname.size() - 1) {
                            customAdIndex = 0;
                        } else {
                            customAdIndex = customAdIndex + 1;
                        }
                    }
                } else {
                    holder.mCustomCont.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception while building the house ad is logged, and the row is left in whatever
            // state it reached.
            e.printStackTrace();
        }


    }

    /**
     * Implemented in native-lib; its result is the thumbnail URL prefix used in onBindViewHolder.
     */
    public native String prelink();

    static {
        // Runs once when the class is initialised, so the library is loaded before any prelink
        // call. If the library cannot be loaded, an UnsatisfiedLinkError is thrown, which this
        // class does not catch.
        System.loadLibrary("native-lib");
    }

    /**
     * Holds the title, the thumbnail and the whole-row container that the bind step fills and
     * gives click handlers.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView thumbnail;
        RelativeLayout container;

        VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.list_video_image);
            titleView = itemView.findViewById(R.id.list_video_title);
            container = itemView.findViewById(R.id.videolistrecycler);
        }
    }


    /**
     * Removes the item at clickedPosition, the adapter position recorded by the last click, then
     * respaces the ad rows (items whose type is 2). Ad indices are collected after the removal, so
     * they refer to the shortened list.
     */
    public void updatePos() {
        // clickedPosition must still be a valid index; the int overload removes by position.
        videos.remove(clickedPosition);
        notifyItemRemoved(clickedPosition);
        final ArrayList<Integer> adIndices = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getType() == 2) {
                adIndices.add(i);
            }
        }
        // When one item is left after the removal, it is cleared as well, so a lone ad row or
        // video does not remain.
        if (getItemCount() == 1) {
            videos.clear();
            notifyDataSetChanged();
        } else {
            // An ad that reaches the top is swapped with the item below it. adIndices is not
            // updated after this swap.
            if (!adIndices.isEmpty() && adIndices.get(0) == 0) {
                Collections.swap(videos, 0, 1);
                notifyItemMoved(0, 1);
            }
            // Keep ad items spaced every 8 positions after a removal
            for (int i = 1; i < adIndices.size(); i++) {
                if (adIndices.get(i) == getItemCount() - 1) {
                    // The cast selects List.remove(int), which removes by index; without it,
                    // remove(Object) would search for an equal Integer element. The loop stops
                    // after an ad at the end is dropped.
                    videos.remove((int) adIndices.get(i));
                    notifyItemRemoved(adIndices.get(i));
                    break;
                } else if (adIndices.get(i) < i * 8) {
                    Collections.swap(videos, adIndices.get(i), i * 8);
                    notifyItemMoved(adIndices.get(i), i * 8);
                }
            }
        }

    }

}
