/*
 * Fills a RecyclerView with video rows, where position 1 is an ad row that tries AdMob, then
 * Facebook, then StartApp, then a custom image ad from TamilvsSplashActivity.imagePojos. A tap on
 * a video row stores the row in selectedVideo and clickedPosition, then calls showInterstitialAd.
 * That method uses the shared counter TamilvsVideoListActivity.fullAd to decide whether an
 * interstitial chain runs first. Every path through it ends in startVideoActivity, which reads
 * those two fields when the ad callbacks fire. The list of similar videos reaches the player
 * through the static TamilvsVideoActivity.similarPojos, set before each launch.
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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsImagePojo;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsSimilarPojo;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsVideolistPojo;
import com.beltadex.toptamilvideosongsstatus.R;
import com.beltadex.toptamilvideosongsstatus.TamilvsMainActivity;
import com.beltadex.toptamilvideosongsstatus.TamilvsStatusadtask;
import com.beltadex.toptamilvideosongsstatus.TamilvsMyApplication;
import com.beltadex.toptamilvideosongsstatus.TamilvsSplashActivity;
import com.beltadex.toptamilvideosongsstatus.TamilvsVideoActivity;
import com.beltadex.toptamilvideosongsstatus.TamilvsVideoListActivity;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsDataBinder;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsRoundedCornersTransformation;
import com.beltadex.toptamilvideosongsstatus.holder.TamilvsUnifiedNativeAdViewHolder;

import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

public class TamilvsVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter positions index this list directly, and the row count is its size.
     */
    private List<TamilvsVideolistPojo> videoList;
    /**
     * Handed to TamilvsVideoActivity through its static similarPojos field on each video tap,
     * before any ad runs.
     */
    private List<TamilvsSimilarPojo> similarList;
    /**
     * Used only to bind the StartApp native ad through TamilvsDataBinder; video thumbnails load
     * through Glide.with(context) instead.
     */
    private RequestManager glideManager;
    /**
     * Supplies the ad unit ids; a null interstitial or Facebook id makes showInterstitialAd skip
     * that network.
     */
    private TamilvsMyApplication application;
    /**
     * Written by the row click handlers just before showInterstitialAd. Ad callbacks read it
     * later, so a second tap before a callback fires replaces the video that opens.
     */
    private TamilvsVideolistPojo selectedVideo;
    /**
     * A new instance is made on each ad-showing tap; the listener reads this field to show the
     * loaded ad.
     */
    private InterstitialAd admobInterstitialAd;
    /**
     * Reset to false each time the ad row binds; loadCustomAd does nothing while it is true.
     */
    private boolean adCanceled = false;
    private static int adViewType = 500;  // View Type for Ads
    /**
     * Non-cancelable, so the user waits until dismissProgress runs after an ad displays or a
     * fallback fails.
     */
    private ProgressDialog progressDialog;
    /**
     * Rebuilt on every bind of the ad row while the holder's loaded flag is still false.
     */
    private AdLoader adLoader;
    /**
     * Kept as a field so its listener can show it once loaded and destroy it after dismissal or an
     * error.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Position of the last tapped row, sent to the player as the "pos" extra.
     */
    private int clickedPosition = 0;
    /**
     * Used for Glide, the ad SDKs, inflating video rows and starting activities. The progress
     * dialog is created from it, so it must be a context that can show a dialog window.
     */
    private Context context;

    static { System.loadLibrary("native-lib"); }

    /**
     * Keeps the passed lists as they are and builds the progress dialog once, so every tap reuses
     * the same dialog.
     */
    public TamilvsVideoListAdapter(Context context, List<TamilvsVideolistPojo> videolist, List<TamilvsSimilarPojo> similarList, RequestManager glideManager) {
        this.context = context;
        this.videoList = videolist;
        this.similarList = similarList;
        this.glideManager = glideManager;
        // Ad unit ids come from the application object, so the cast fails if the manifest
        // application class is a different type.
        application = (TamilvsMyApplication) context.getApplicationContext();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
    }

    @Override
    public int getItemCount() {
        // The ad at position 1 is counted within this size rather than added to it.
        return videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 1) {
            return adViewType;   // position 1 holds the ad
        }
        // Every non-ad row gets the default type 0, which onCreateViewHolder maps to a
        // VideoHolder.
        return super.getItemViewType(position);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            // Stores the most recently bound position, which can be a row just below the visible
            // area because binding runs ahead of scrolling.
            TamilvsVideoListActivity.preferences.edit().putInt("VideolistPosition", position).apply();
            if (position == 1) {
                final TamilvsUnifiedNativeAdViewHolder adHolder = (TamilvsUnifiedNativeAdViewHolder) holder;
                // Each rebind of the ad row lets the custom-ad step run again if the network chain
                // reaches it.
                adCanceled = false;
                // In this file only loadCustomAd sets loaded to true. Until it does, each bind
                // starts a new AdMob request.
                if (!adHolder.loaded) {
                    // The listener must be attached before build(), because loadAd below starts
                    // the request at once.
                    adLoader = new AdLoader.Builder(context, application.get_adMobNative())
                            .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                @Override
                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                    populateNativeAd(unifiedNativeAd, adHolder);
                                }
                            })
                            .withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    // Native ad fallback order: AdMob, then Facebook, then
                                    // StartApp, then the custom image ad.
                                    loadFacebookNativeAd(adHolder);
                                }
                            })
                            .build();
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                    adLoader.loadAd(adRequest);
                }
            } else {
                try {
                    final VideoHolder videoHolder = (VideoHolder) holder;
                    // The grey placeholder shows while the thumbnail loads, and also stays if the
                    // load fails.
                    Glide.with(context).load(videoList.get(position).getVidImage())
                            .apply(new RequestOptions().placeholder(R.drawable.grey))
                            .apply(RequestOptions.bitmapTransform(new TamilvsRoundedCornersTransformation(context, 10, 0)))
                            .into(videoHolder.imageView);
                    String unescapedtitle = StringEscapeUtils.unescapeJava(videoList.get(position).getVideotitle()).replace("/", " ");
                    videoHolder.titleView.setText(unescapedtitle);
                    // Both formats are built on each bind because SimpleDateFormat keeps parse
                    // state and is not thread-safe to share.
                    SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat displayFormat = new SimpleDateFormat("EE dd MMM, yyyy");
                    try {
                        // If the server time does not match the pattern, the date view keeps its
                        // previous text, which on a recycled holder belongs to another row.
                        videoHolder.dateView.setText(displayFormat.format(serverFormat.parse(videoList.get(position).getVideotime())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The image and the container both get the same handler, so a tap anywhere on
                    // the row opens the video. The position used is the one captured when the row
                    // was bound.
                    videoHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickedPosition = position;
                            // The static field is set before the ad runs, because
                            // TamilvsVideoActivity reads it once it starts.
                            TamilvsVideoActivity.similarPojos = similarList;
                            selectedVideo = videoList.get(position);
                            showInterstitialAd();
                        }
                    });
                    videoHolder.containerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickedPosition = position;
                            TamilvsVideoActivity.similarPojos = similarList;
                            selectedVideo = videoList.get(position);
                            showInterstitialAd();
                        }
                    });
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

 @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 500 from getItemViewType reaches this branch; any other type gets a video row.
        if (viewType == adViewType) {
            View unifiedNativeLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tamilvsraw_item_admob, parent, false);
            return new TamilvsUnifiedNativeAdViewHolder(unifiedNativeLayoutView);
        }
        // The video row inflates from the adapter context, while the ad row above uses the
        // parent's context.
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.tamilvsvideolistrecycler, parent, false));
    }

    /**
     * Caches the four row views once per holder, so onBindViewHolder only fills them in.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView, dateView;
        RelativeLayout containerView;

        VideoHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.list_video_image);
            titleView = view.findViewById(R.id.list_video_title);
            // The date text goes into the view with id videolisttitle, and the title into
            // list_video_title.
            dateView = view.findViewById(R.id.videolisttitle);
            containerView = view.findViewById(R.id.videolistrecycler);
        }
    }


 /**
  * Sends each field as its own extra and also sends the whole object as "pojo_obj". The "pos"
  * extra is clickedPosition, which the click handler set before the ad chain began.
  */
 private void startVideoActivity(Context context, TamilvsVideolistPojo videolistPojo) {
        Intent intent = new Intent(context, TamilvsVideoActivity.class);
        intent.putExtra("link", videolistPojo.getVideoid());
        intent.putExtra("time", videolistPojo.getVideotime());
        intent.putExtra("image", videolistPojo.getVidImage());
        intent.putExtra("title", videolistPojo.getVideotitle());
        intent.putExtra("category", videolistPojo.getCatname());
        intent.putExtra("pojo_obj", videolistPojo);
        intent.putExtra("pos", clickedPosition);
        context.startActivity(intent);

    }

    /**
     * Casts the headline, body, button, icon and advertiser views to their widget types, so the ad
     * layout must declare them with those types.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, TamilvsUnifiedNativeAdViewHolder adHolder) {
        adHolder.getAdView().setVisibility(View.VISIBLE);
        adHolder.mTvAdAttribution.setVisibility(View.VISIBLE);
        // Hides the text container that loadCustomAd uses, so an earlier custom ad does not show
        // under the AdMob ad.
        adHolder.mTvAdTxCont.setVisibility(View.GONE);
        UnifiedNativeAdView adView = adHolder.getAdView();
        adView.setVisibility(View.VISIBLE);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        NativeAd.Image icon = nativeAd.getIcon();
        // A missing icon is GONE, so it takes no space. A missing advertiser below is only
        // INVISIBLE, so it keeps its space.
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called after every asset view is filled, so the ad is attached to a fully populated
        // view.
        adView.setNativeAd(nativeAd);
    }
    private void loadFacebookNativeAd(final TamilvsUnifiedNativeAdViewHolder adHolder) {
        // Runs only after AdMob fails. The ad object is final so the callbacks can compare it with
        // the ad they receive.
        final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, application.getFbNative());
        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Moves on to StartApp only while the holder's isError flag is true.
                // onLoggingImpression clears it once a Facebook ad has shown, so a later error
                // does not replace that ad.
                if (adHolder.isError) {
                    loadStartAppNativeAd(adHolder);
                }
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any other ad instance.
                if (nativeAd != ad) {
                    return;
                }
                // Binding waits until media has downloaded, and onMediaDownloaded then does it.
                nativeAd.downloadMedia();
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                adHolder.isError = false;
            }
            @Override
            public void onMediaDownloaded(Ad ad) {
                bindFacebookNativeAd(adHolder, nativeAd);
            }
        };
        // Attaches the listener through the load config; loading starts at once.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    private void dismissProgress() {
        // Null check because dismissProgress is also reached from ad callbacks.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            progressDialog.cancel();
        }
    }

    /**
     * Last interstitial fallback. On each path shown, the progress dialog is dismissed and the
     * video opens after the ad hides, cannot display, or fails to load.
     */
    private void showStartAppAdThenVideo(final TamilvsVideolistPojo pojo) {
        final StartAppAd startAppAd = new StartAppAd(context);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // The dialog is dismissed before showAd, so the ad is not drawn under it.
                dismissProgress();
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                        startVideoActivity(context, pojo);
                    }
                    @Override
                    public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                    }
                    @Override
                    public void adClicked(com.startapp.sdk.adsbase.Ad ad) {
                    }
                    @Override
                    public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                        startVideoActivity(context, pojo);
                    }
                });
            }
            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                dismissProgress();
                startVideoActivity(context, pojo);
            }
        });
    }

    private void loadStartAppNativeAd(final TamilvsUnifiedNativeAdViewHolder adHolder) {

        // The holder owns the StartApp native ad object. Bitmaps download automatically, so
        // TamilvsDataBinder can bind as soon as onReceiveAd fires.
        adHolder.startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(4)
                .setSecondaryImageSize(2), new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {

                TamilvsDataBinder.bindStartAppData(adHolder, glideManager);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // The custom image ad is tried only while isError is still true, the same rule as
                // the Facebook step.
                if (adHolder.isError) {
                    loadCustomAd(adHolder);
                }
            }
        });
    }

    // Shows an interstitial on every third click, otherwise opens the video directly.
    private void showInterstitialAd() {
        try {
            // With fullAd at 3, 3 % 3 is 0, so the ad chain runs and fullAd becomes 4. Taps at 4
            // and 5 open the video directly, and the tap at 6 runs the chain again.
            if (TamilvsVideoListActivity.fullAd % 3 == 0) {
                // The counter is increased even if no interstitial id is set, so the next two taps
                // still skip ads.
                TamilvsVideoListActivity.fullAd++;
                if (application.getInterstitialid() != null) {
                    admobInterstitialAd = new InterstitialAd(context);
                    admobInterstitialAd.setAdUnitId(application.getInterstitialid());
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                    // The dialog is shown before the request is sent, which blocks further taps
                    // while the chain runs.
                    progressDialog.show();
                    admobInterstitialAd.loadAd(adRequest);
                    admobInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // The video opens only after the user closes the ad, not when it is
                            // shown.
                            startVideoActivity(context, selectedVideo);
                        }
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // Interstitial fallback order: AdMob, then Facebook, then
                            // StartApp, then the video opens directly. The progress dialog stays
                            // up until one of them displays or the last one fails.
                            if (application.getFbFull() != null) {
                                // Facebook is tried only after AdMob fails to load; the dialog
                                // stays up while it loads.
                                facebookInterstitialAd = new com.facebook.ads.InterstitialAd(context, application.getFbFull());
                                com.facebook.ads.InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // The dialog is dismissed when the Facebook ad actually
                                        // displays, not when it loads.
                                        dismissProgress();
                                    }
                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        if (facebookInterstitialAd != null) {
                                            // The ad is destroyed before the next activity starts.
                                            facebookInterstitialAd.destroy();
                                        }
                                        startVideoActivity(context, selectedVideo);
                                    }
                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // StartApp takes over the dialog and the final video
                                        // launch.
                                        showStartAppAdThenVideo(selectedVideo);
                                        if (facebookInterstitialAd != null) {
                                            facebookInterstitialAd.destroy();
                                        }
                                    }
                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // Shown as soon as it loads, with no delay.
                                        facebookInterstitialAd.show();
                                    }
                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }
                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }
                                };
                                facebookInterstitialAd.loadAd(facebookInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                            } else {
                                // Without a Facebook id there is no further fallback.
                                dismissProgress();
                                startVideoActivity(context, selectedVideo);
                            }
                        }
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // show is called first so the ad window appears, then the dialog is
                            // dismissed.
                            admobInterstitialAd.show();
                            dismissProgress();
                        }
                    });
                } else {
                    // No AdMob id means no interstitial chain at all, even on an ad-showing tap.
                    startVideoActivity(context, selectedVideo);
                }
            } else {
                // Non-ad taps still advance the counter, which keeps the modulo cycle running.
                TamilvsVideoListActivity.fullAd++;
                startVideoActivity(context, selectedVideo);
            }
        } catch (NullPointerException exception) {
            // Any null ad state opens the video, so a tap never ends without navigation.
            startVideoActivity(context, selectedVideo);
        }
    }
    /**
     * Shows the Facebook layout in the same row and hides the AdMob view.
     */
    private void bindFacebookNativeAd(TamilvsUnifiedNativeAdViewHolder adHolder, com.facebook.ads.NativeAd nativeAd) {

        // The Facebook layout shares the holder with the AdMob view, so the AdMob view and custom
        // text container are hidden here.
        adHolder.nativeAdLayout.setVisibility(View.VISIBLE);
        // Clears the AdChoices container first so a rebind does not stack a second options view.
        adHolder.adChoicesContainer.removeAllViews();
        adHolder.getAdView().setVisibility(View.GONE);
        adHolder.mTvAdTxCont.setVisibility(View.GONE);
        adHolder.tvAdSponsoredLabel.setText(R.string.ad_txt);
        adHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
        adHolder.tvAdBody.setText(nativeAd.getAdBodyText());
        adHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
        adHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
        adHolder.btnAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adHolder.nativeAdLayout);
        adHolder.adChoicesContainer.addView(adOptionsView, 0);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adHolder.ivAdIcon);
        clickableViews.add(adHolder.mvAdMedia);
        clickableViews.add(adHolder.btnAdCallToAction);
        // Only the icon, media view and call-to-action button respond to clicks. The title and
        // body text do not.
        nativeAd.registerViewForInteraction(adHolder.nativeAdLayout, adHolder.mvAdMedia, adHolder.ivAdIcon, clickableViews);


    }

    /**
     * Final native fallback. It shows the first entry of TamilvsSplashActivity.imagePojos and
     * serves its image from the local customads folder when a copy exists there.
     */
    private void loadCustomAd(final TamilvsUnifiedNativeAdViewHolder adHolder) {
        try {
            if (!adCanceled) {
                adHolder.getAdView().setVisibility(View.GONE);
                adHolder.nativeAdLayout.setVisibility(View.GONE);
                TamilvsMainActivity.getAddCustomAds();
                // A null list hides the custom container. An empty list leaves it as it is, with
                // the AdMob and Facebook views already hidden above.
                if (TamilvsSplashActivity.imagePojos != null) {
                    if (TamilvsSplashActivity.imagePojos.size() != 0) {
                        // Marks the holder loaded, so later binds of the ad row skip the AdMob
                        // request in onBindViewHolder.
                        adHolder.loaded = true;
                        adHolder.mImageView.setVisibility(View.VISIBLE);
                        adHolder.mCustomCont.setVisibility(View.VISIBLE);
                        final TamilvsImagePojo pojo = TamilvsSplashActivity.imagePojos.get(0);
                        // Takes the last path segment as the file name, so "a/b/banner.png" gives
                        // "banner.png". That name is both the cache key and the saved file's name.
                        final String[] sep = pojo.getAdimage().split(Pattern.quote("/"));
                        // A name already in customadimages loads from the local file. Otherwise
                        // the image comes from its remote address and is saved under that name.
                        if (TamilvsMainActivity.customadimages.contains(sep[sep.length - 1])) {
                            String path = TamilvsMainActivity.customads + "/" + sep[sep.length - 1];
                            try {
                                // Glide's disk and memory caches are turned off, so the local file
                                // is read again on each load.
                                Glide.with(context).setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).load(path).addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Returning false lets Glide carry on with its normal
                                        // failure handling.
                                        return false;
                                    }
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        adHolder.mTvAd.setVisibility(View.VISIBLE);
                                        adHolder.mTvAdTxCont.setVisibility(View.GONE);
                                        // Returning false lets Glide still place the drawable into
                                        // mImageView after this listener runs.
                                        return false;
                                    }
                                }).into(adHolder.mImageView);
                            } catch (IllegalStateException exception) {
                                exception.printStackTrace();
                            }
                        } else {
                            try {
                                Glide.with(context).setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).load(pojo.getAdimage()).addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        adHolder.mTvAd.setVisibility(View.VISIBLE);
                                        adHolder.mTvAdTxCont.setVisibility(View.GONE);
                                        // Cache the downloaded image in the custom ads folder
                                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                        // try-with-resources closes the stream even when compress
                                        // throws.
                                        try (FileOutputStream out = new FileOutputStream(TamilvsMainActivity.customads + "/" + sep[sep.length - 1])) {
                                            // The format is chosen by substring, not by suffix, so
                                            // "a.jpg.png" is written as JPEG. Any other name is
                                            // written as PNG.
                                            if (sep[sep.length - 1].toLowerCase().contains("jpg") || sep[sep.length - 1].toLowerCase().contains("jpeg")) {
                                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                            } else {
                                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // false here too, so Glide still shows the image after it
                                        // is saved.
                                        return false;
                                    }
                                }).into(adHolder.mImageView);
                            } catch (IllegalStateException exception) {
                                exception.printStackTrace();
                            }
                        }
                        // Set only after the image load has started. The click uses the same pojo
                        // whose image is shown.
                        adHolder.mCustomCont.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // These static flags on TamilvsMainActivity are set before the
                                // report task and the store page start.
                                TamilvsMainActivity.call = true;
                                TamilvsMainActivity.value = 2;
                                new TamilvsStatusadtask(pojo.getAdpkg(), pojo.getAdname(), 2, context.getApplicationContext()).execute();
                                // Opens the store listing for the ad's package with ACTION_VIEW,
                                // so any app that handles the link can take it.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pojo.getAdpkg())));
                            }
                        });
                    }
                } else {
                    // With no custom ad list at all, the whole custom container is hidden.
                    adHolder.mCustomCont.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any failure here leaves the ad row as it was, with the AdMob and Facebook views
            // hidden above.
            e.printStackTrace();
        }
    }
}
