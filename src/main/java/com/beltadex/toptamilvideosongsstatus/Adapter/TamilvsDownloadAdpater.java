/*
 * Backs a RecyclerView list of downloaded video paths in which null entries stand for ad slots.
 * Video rows get a title parsed from the path and a Glide thumbnail. Tapping a row stores its path
 * and position, may show an interstitial (AdMob, then Facebook, then StartApp) depending on the
 * static tap counter TamilvsDownloadActivity.fullAd, and then opens TamilvsDownloadVideoActivity
 * for a result. Ad rows try an AdMob native ad, then Facebook, then StartApp, then a rotating
 * custom image ad. After a video is removed, updatePos deletes the entry at clickedPosition and
 * moves the ad slots back into their spacing.
 */
package com.beltadex.toptamilvideosongsstatus.Adapter;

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
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsImagePojo;
import com.beltadex.toptamilvideosongsstatus.R;
import com.beltadex.toptamilvideosongsstatus.TamilvsDownloadActivity;
import com.beltadex.toptamilvideosongsstatus.TamilvsDownloadVideoActivity;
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

/**
 * Works with two view types told apart by getItemViewType, so items may hold nulls. The Context
 * given to the constructor must be a TamilvsDownloadActivity, because it is cast to one to start
 * activities, show errors and go back.
 */
public class TamilvsDownloadAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static {
        // Loads the native library that implements prelink(); this runs once when the class is
        // first used, before any thumbnail is requested.
        System.loadLibrary("native-lib");
    }
    /**
     * Supplies the prefix of the thumbnail address built in onBindViewHolder; its value comes from
     * native code and is used only as a string prefix.
     */
    public native String prelink();



    /**
     * Holds the views of one video row; itemLayout and thumbnailView both get the same click
     * handler in onBindViewHolder.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        ImageView thumbnailView;
        TextView titleView;

        VideoViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.list_video_image);
            titleView = itemView.findViewById(R.id.list_video_title);
            itemLayout = itemView.findViewById(R.id.videolistrecycler);
        }
    }

    /**
     * Adapter position of the last tapped video row, set in the click handlers and read by
     * updatePos to know which entry to delete.
     */
    public int clickedPosition;
    /**
     * View type for null entries; it only has to differ from the default type 0 returned for video
     * paths.
     */
    private static int AD_VIEW_TYPE = 500;
    private TamilvsMyApplication app;
    /**
     * Kept as a field so the listener callbacks can show and destroy the same Facebook
     * interstitial they loaded.
     */
    private com.facebook.ads.InterstitialAd fbInterstitial;
    private InterstitialAd adMobInterstitial;
    private Context context;
    private List<String> items;
    /**
     * Path of the last tapped video; the interstitial callbacks read it when they finally open the
     * player, so it must be set before showInterstitialAd runs.
     */
    private String selectedPath;
    private AdLoader adLoader;
    /**
     * Divisor for the shared tap counter: with 2, an interstitial is attempted on every other tap.
     */
    private int adFrequency = 2;
    /**
     * Guard for loadCustomAd; it is reset to false on each ad-row bind and is never set to true
     * here, so it does not block custom ads.
     */
    private boolean adInProgress = false;
    /**
     * Index into TamilvsSplashActivity.imagePojos of the next custom ad; it rotates so successive
     * ad rows show different images.
     */
    private int adIndex = 0;
    private ProgressDialog progressDialog;
    private RequestManager requestManager;

    /**
     * The items list is used directly, not copied, so updatePos edits the caller's list. The
     * application object must be a TamilvsMyApplication, because the ad unit ids are read from it.
     */
    public TamilvsDownloadAdpater(Context context, List<String> items,RequestManager requestManager) {
        this.context = context;
        this.items = items;
        this.app = (TamilvsMyApplication) context.getApplicationContext();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        // Not cancelable, so the user cannot dismiss the wait dialog while an interstitial is
        // loading; only hideProgressDialog closes it.
        progressDialog.setCancelable(false);
        this.requestManager=requestManager;
    }

    /**
     * Closes the wait dialog after an ad has shown or failed. If dismiss throws
     * IllegalArgumentException, for example when its window is already gone, cancel is tried
     * instead.
     */
    private void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            progressDialog.cancel();
        }
    }

    /**
     * Every ad path ends here. The result code 8989 comes back to TamilvsDownloadActivity, and the
     * chosen file travels in the "path" extra.
     */
    private void openDownloadVideo(Context context, String selectedPath) {
        Intent downloadVideoIntent = new Intent(context, TamilvsDownloadVideoActivity.class);
        downloadVideoIntent.putExtra("path", selectedPath);
        ((TamilvsDownloadActivity) context).startActivityForResult(downloadVideoIntent, 8989);
    }

    /**
     * Third step of the native-ad chain, reached after the Facebook native ad fails.
     */
    private void loadStartAppNativeAd(final TamilvsUnifiedNativeAdViewHolder holder) {
        holder.startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(4)
                .setSecondaryImageSize(2), new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // TamilvsDataBinder fills the holder from the StartApp ad it just received, with
                // requestManager loading its images.
                TamilvsDataBinder.bindStartAppData(holder,requestManager);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // Falls back to the custom image ad only while isError is still true; a Facebook
                // impression clears that flag in loadFacebookNativeAd.
                if (holder.isError) {
                    loadCustomAd(holder);
                }
            }
        });
    }

    /**
     * Last step of the interstitial chain, reached when the Facebook interstitial reports an
     * error. Every outcome (hidden, not displayed, or failed to load) ends by opening the video,
     * so the tap is never lost.
     */
    private void showStartAppInterstitial(final String path) {
        final StartAppAd startAppAd = new StartAppAd(context);

        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // The wait dialog is closed before the ad is shown so that it does not stay on
                // screen behind or after the ad.
                hideProgressDialog();
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        openDownloadVideo(context, path);
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        openDownloadVideo(context, path);
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                hideProgressDialog();
                openDownloadVideo(context, path);
            }
        });
    }

    /**
     * Decides whether this tap gets an interstitial. Worked example with adFrequency 2: fullAd 0
     * gives 0 % 2 == 0, so an ad is tried and fullAd becomes 1; the next tap gives 1 % 2 == 1, so
     * fullAd becomes 2 and the video opens at once; the tap after that tries an ad again. Any
     * NullPointerException along the way opens the video directly.
     */
    private void showInterstitialAd() {
        try {
            if (TamilvsDownloadActivity.fullAd % adFrequency == 0) {
                // The counter is bumped before any ad loads, so a failed ad still counts as the ad
                // turn.
                TamilvsDownloadActivity.fullAd++;

                // Without an AdMob interstitial id the whole ad chain is skipped and the video
                // opens at once.
                if (app.getInterstitialid() != null) {
                    adMobInterstitial = new InterstitialAd(context);
                    adMobInterstitial.setAdUnitId(app.getInterstitialid());

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();

                    // The dialog is shown before loadAd and stays up until an ad shows or every
                    // fallback has given up.
                    progressDialog.show();
                    adMobInterstitial.loadAd(adRequest);
                    adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Opens the video only after the user closes the AdMob ad.
                            openDownloadVideo(context, selectedPath);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            // Fall back to a Facebook interstitial
                            if (app.getFbFull() != null) {
                                fbInterstitial = new com.facebook.ads.InterstitialAd(context, app.getFbFull());
                                fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                                        // For Facebook, the dialog is hidden once the ad is on
                                        // screen rather than when it loads.
                                        hideProgressDialog();
                                    }

                                    @Override
                                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                        // The ad is destroyed before the video opens, so its
                                        // resources are released once it is no longer shown.
                                        if (fbInterstitial != null) {
                                            fbInterstitial.destroy();
                                        }
                                        openDownloadVideo(context, selectedPath);
                                    }

                                    @Override
                                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                                        if (fbInterstitial != null) {
                                            fbInterstitial.destroy();
                                        }
                                        // The Facebook error hands over to StartApp, which hides
                                        // the dialog and opens the video whatever happens.
                                        showStartAppInterstitial(selectedPath);
                                    }

                                    @Override
                                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                                        // Shows the ad as soon as it loads; the dismissed callback
                                        // then continues to the video.
                                        fbInterstitial.show();
                                    }

                                    @Override
                                    public void onAdClicked(com.facebook.ads.Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                                    }
                                }).build());

                            } else {
                                // Without a Facebook id there is no further fallback.
                                hideProgressDialog();
                                openDownloadVideo(context, selectedPath);
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            hideProgressDialog();
                            // The dialog is hidden first, then the loaded AdMob ad is shown;
                            // onAdClosed continues to the video.
                            adMobInterstitial.show();
                        }
                    });


                } else {
                    openDownloadVideo(context, selectedPath);
                }
            } else {
                // Not an ad turn: the counter still advances, so the next tap becomes an ad turn.
                TamilvsDownloadActivity.fullAd++;
                openDownloadVideo(context, selectedPath);
            }
        } catch (NullPointerException e) {
            openDownloadVideo(context, selectedPath);
        }
    }

    /**
     * Shows a loaded Facebook native ad in the ad row and hides the AdMob view that shares the
     * holder.
     */
    private void bindFacebookNativeAd(TamilvsUnifiedNativeAdViewHolder holder, NativeAd nativeAd) {
        holder.nativeAdLayout.setVisibility(View.VISIBLE);
        // The container is emptied before the options view is added, so rebinding a recycled row
        // does not stack several options views.
        holder.adChoicesContainer.removeAllViews();
        holder.getAdView().setVisibility(View.GONE);
        holder.mTvAdTxCont.setVisibility(View.GONE);
        holder.tvAdSponsoredLabel.setText(R.string.ad_txt);
        holder.tvAdTitle.setText(nativeAd.getAdvertiserName());
        holder.tvAdBody.setText(nativeAd.getAdBodyText());
        holder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
        holder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        holder.btnAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        AdOptionsView adOptionsView = new AdOptionsView(holder.getAdView().getContext(), nativeAd, holder.nativeAdLayout);
        holder.adChoicesContainer.addView(adOptionsView, 0);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(holder.ivAdIcon);
        clickableViews.add(holder.mvAdMedia);
        clickableViews.add(holder.btnAdCallToAction);
        // Only the icon, media view and button react to taps, because only they are in
        // clickableViews; the rest of nativeAdLayout is display only.
        nativeAd.registerViewForInteraction(
                holder.nativeAdLayout,
                holder.mvAdMedia,
                holder.ivAdIcon,
                clickableViews);
    }

    /**
     * Last step of the native-ad chain: shows an image ad from TamilvsSplashActivity.imagePojos.
     * The image file name is the last "/" segment of its address. If that name is in
     * TamilvsMainActivity.customadimages, it is loaded from the customads folder; otherwise it is
     * downloaded and written into that folder. Any exception is printed and the row is left as it
     * is.
     */
    private void loadCustomAd(final TamilvsUnifiedNativeAdViewHolder holder) {

        try {
            if (!adInProgress) {
                // Hides both network ad views, since this row now shows the custom image instead.
                holder.getAdView().setVisibility(View.GONE);
                holder.nativeAdLayout.setVisibility(View.GONE);
                TamilvsMainActivity.getAddCustomAds();
                if (TamilvsSplashActivity.imagePojos != null) {
                    if (TamilvsSplashActivity.imagePojos.size() != 0) {
                        // Marks the holder as loaded so that a later bind of this row does not
                        // start a new AdMob request.
                        holder.loaded = true;
                        holder.mImageView.setVisibility(View.VISIBLE);
                        final TamilvsImagePojo imagePojo = TamilvsSplashActivity.imagePojos.get(adIndex);
                        // Example: an address ending in "ads/banner.jpg" gives the file name
                        // "banner.jpg", used both as the cache key and as the local file name.
                        final String[] urlParts = imagePojo.getAdimage().split(Pattern.quote("/"));
                        holder.mCustomCont.setVisibility(View.VISIBLE);
                        if (TamilvsMainActivity.customadimages.contains(urlParts[urlParts.length - 1])) {
                            final String cachedPath = TamilvsMainActivity.customads + "/" + urlParts[urlParts.length - 1];
                            try {
                                // Glide's disk and memory caches are turned off, so each bind
                                // reads the local file again.
                                Glide.with(context)
                                        .setDefaultRequestOptions(
                                                new RequestOptions()
                                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                        .skipMemoryCache(true))
                                        .load(cachedPath)
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                // Returning false lets Glide carry on with its own
                                                // failure handling for the target.
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                holder.mTvAd.setVisibility(View.VISIBLE);
                                                holder.mTvAdTxCont.setVisibility(View.GONE);
                                                // Returning false lets Glide put the drawable into
                                                // mImageView itself.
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
                                                        .skipMemoryCache(true))
                                        .load(imagePojo.getAdimage())
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                holder.mTvAd.setVisibility(View.VISIBLE);
                                                holder.mTvAdTxCont.setVisibility(View.GONE);
                                                // The bitmap is compressed in a format chosen from
                                                // the file name: JPEG for jpg and jpeg, else PNG,
                                                // and PNG output ignores the quality value.
                                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                                // Cache the downloaded ad image locally
                                                try (FileOutputStream out = new FileOutputStream(TamilvsMainActivity.customads + "/" +
                                                        urlParts[urlParts.length - 1])) {

                                                    // The format is chosen by substring, so a name such
                                                    // as "photo.jpg.png" still counts as JPEG.
                                                    if (urlParts[urlParts.length - 1].toLowerCase().contains("jpg") ||
                                                            urlParts[urlParts.length - 1].toLowerCase().contains("jpeg")) {
                                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                                    } else {
                                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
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
                        // A tap sets the static call flag and value 2 on TamilvsMainActivity,
                        // starts TamilvsStatusadtask with the ad's package and name, and opens the
                        // package's Play Store page.
                        holder.mCustomCont.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TamilvsMainActivity.call = true;
                                TamilvsMainActivity.value = 2;
                                new TamilvsStatusadtask(imagePojo.getAdpkg(), imagePojo.getAdname(), 2, context.getApplicationContext()).execute();
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + imagePojo.getAdpkg())));
                            }
                        });
                        // Rotates through the ads. With three names, adIndex goes 0, 1, 2 and then
                        // back to 0.
                        if (adIndex == TamilvsSplashActivity.imagePojosname.size() - 1) {
                            adIndex = 0;
                        } else {
                            adIndex++;
                        }

                    }
                } else {
                    // With no image list at all, the custom ad container is hidden, so the row
                    // shows nothing.
                    holder.mCustomCont.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * First successful step of the native-ad chain. The holder's UnifiedNativeAdView must already
     * have its headline, body, call-to-action, icon and advertiser views set, with the types these
     * casts expect.
     */
    private void populateAdMobNativeAd(UnifiedNativeAd unifiedNativeAd,
                                       TamilvsUnifiedNativeAdViewHolder holder) {
        holder.mTvAdAttribution.setVisibility(View.VISIBLE);
        holder.getAdView().setVisibility(View.VISIBLE);
        holder.mTvAdTxCont.setVisibility(View.GONE);
        UnifiedNativeAdView adView = holder.getAdView();
        adView.setVisibility(View.VISIBLE);
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        com.google.android.gms.ads.formats.NativeAd.Image icon = unifiedNativeAd.getIcon();

        if (icon == null) {
            // A missing icon is removed from the layout, while a missing advertiser (below) only
            // goes INVISIBLE and keeps its space.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes after every asset is filled, so the ad is registered with the views it
        // now shows.
        adView.setNativeAd(unifiedNativeAd);

    }


    /**
     * Second step of the native-ad chain, entered when the AdMob native ad fails. The holder is
     * marked loaded and bound only after the media has downloaded, not when the ad first loads.
     */
    private void loadFacebookNativeAd(final TamilvsUnifiedNativeAdViewHolder holder) {
        final NativeAd nativeAd = new NativeAd(holder.getAdView().getContext(), app.getFbNative());
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                holder.loaded = true;
                bindFacebookNativeAd(holder, nativeAd);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                loadStartAppNativeAd(holder);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Ignores callbacks for any ad object other than the one created here.
                if (nativeAd != ad) {
                    return;
                }
                nativeAd.downloadMedia();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // A logged impression shows that this Facebook ad reached the screen, so a later
                // StartApp failure will not replace it with a custom ad.
                holder.isError = false;
            }
        }).build());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry in items marks an ad slot; any string is a video path.
        if (items.get(position) == null) {
            return AD_VIEW_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {
            // Stores the position of the row being bound in the activity's shared preferences on
            // every bind, so the key holds the most recent bind rather than the most recent tap.
            TamilvsDownloadActivity.downloadSharedPreferences.edit().putInt("download position", position).apply();
            if (getItemViewType(position) == AD_VIEW_TYPE) {
                final TamilvsUnifiedNativeAdViewHolder adHolder = (TamilvsUnifiedNativeAdViewHolder) holder;
                // Resetting the guard on each ad bind lets loadCustomAd run if this row falls
                // through the whole chain.
                adInProgress = false;
                // A holder that already shows an ad keeps it when it is rebound; a new AdMob
                // request is made only for holders not yet loaded.
                if (!adHolder.loaded) {
                    adLoader = new AdLoader.Builder(context, app.get_adMobNative())
                            .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                @Override
                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                    adHolder.loaded = true;
                                    populateAdMobNativeAd(unifiedNativeAd, adHolder);
                                }
                            }).withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    loadFacebookNativeAd(adHolder);
                                }
                            }).build();

                    AdRequest adRequest = new AdRequest.Builder().build();
                    adLoader.loadAd(adRequest);
                }
            } else {
                final String videoPath = items.get(position);
                final VideoViewHolder videoHolder = (VideoViewHolder) holder;

                try {
                    // The path is read by position: splitting on "/" takes index 5, then the part
                    // before ".mp4", then the part before "**", and Java escapes are turned back
                    // into characters. For example, "/storage/emulated/0/App/My Song**x.mp4" gives
                    // the title "My Song". A path with fewer segments throws
                    // ArrayIndexOutOfBoundsException, which makes the activity call
                    // showFileNameError() and go back.
                    videoHolder.titleView.setText(StringEscapeUtils.unescapeJava(videoPath.split("/")[5].split(".mp4")[0].split(Pattern.quote("**"))[0]));
                    // The thumbnail address is prelink(), then the path text after "**", then
                    // "/hqdefault.jpg". A path without "**" fails the same way as a bad title and
                    // is handled by the catch below. Caching is off, so the image is fetched again
                    // on each bind.
                    Glide.with(context)
                            .load(prelink() + videoPath.split(Pattern.quote("**"))[1] + "/hqdefault.jpg")
                            .apply(new RequestOptions().placeholder(R.drawable.grey))
                            .apply(RequestOptions.bitmapTransform(new TamilvsRoundedCornersTransformation(context, 10, 0)))
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                            .into(videoHolder.thumbnailView);
                } catch (ArrayIndexOutOfBoundsException e) {
                    ((TamilvsDownloadActivity) context).showFileNameError();
                    ((TamilvsDownloadActivity) context).onBackPressed();
                }


                // The thumbnail and the whole row share one action: remember the path and the
                // current adapter position, then run the interstitial logic, which ends in
                // openDownloadVideo.
                videoHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPath = videoPath;
                        // getAdapterPosition is read at tap time rather than taken from the
                        // bind-time position, so it stays right after earlier removals have
                        // shifted the rows.
                        clickedPosition = videoHolder.getAdapterPosition();
                        showInterstitialAd();
                    }
                });

                videoHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPath = videoPath;
                        clickedPosition = videoHolder.getAdapterPosition();
                        showInterstitialAd();
                    }
                });
            }
        } catch (RuntimeException e) {
            // Any runtime failure while binding is printed and the row is left partly bound,
            // instead of crashing the list.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Ad slots get the native-ad layout and its holder; everything else gets the video row.
        // attachToRoot is false because RecyclerView adds the view itself.
        if (viewType == AD_VIEW_TYPE) {
            int layout = R.layout.tamilvsraw_item_admob;

            View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new TamilvsUnifiedNativeAdViewHolder(v);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.tamilvsvideolistrecycler, parent, false);
            return new VideoViewHolder(view);
        }
    }


    // Removes the item at clickedPosition and moves the ad placeholders (null entries) back into
    // place.
    public void updatePos() {
        // The entry at clickedPosition is removed first, and the null positions are collected from
        // the shortened list.
        items.remove(clickedPosition);
        notifyItemRemoved(clickedPosition);
        List<Integer> adPos = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null) {
                adPos.add(i);
            }

        }

        // With one entry left, the whole list is cleared and refreshed, and the ad reordering is
        // skipped.
        if (getItemCount() == 1) {
            items.clear();
            notifyDataSetChanged();
            return;
        }
        // An ad slot that has moved to the top is swapped with the row below it, so the list does
        // not start with an ad.
        if (!adPos.isEmpty() && adPos.get(0) == 0) {
            Collections.swap(items, 0, 1);
            notifyItemMoved(0, 1);
        }
        // Each later ad slot i is kept at index i * 8. Example: nulls at 1 and 8; removing index 3
        // leaves them at 1 and 7; for i = 1, 7 is below 8, so entries 7 and 8 swap and the ad goes
        // back to index 8.
        for (int i = 1; i < adPos.size(); i++) {
            // An ad slot that has become the last entry is removed outright and the loop stops, so
            // the list does not end with an ad.
            if (adPos.get(i) == getItemCount() - 1) {
                items.remove((int) adPos.get(i));
                notifyItemRemoved(adPos.get(i));
                return;
            }

            if (adPos.get(i) < i * 8) {
                Collections.swap(items, adPos.get(i), i * 8);
                notifyItemMoved(adPos.get(i), i * 8);
            }

        }
    }


}
