/*
 * Plays one saved favorite video, lets the user share it, delete it or toggle its favorite state,
 * and fills a native ad slot below the player. onCreate reads the intent extras into fields,
 * builds the local file path, binds the views, sets up the delete dialog and player, and wires the
 * controls, in that order, because later steps read fields set by earlier ones. The ad slot tries
 * each source in turn, each on the previous one's failure: AdMob, then the Facebook native ad,
 * then StartApp, then a custom image ad. savedPosition links pause, seek and resume, and the
 * deleted flag decides the result sent back in onBackPressed.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsImagePojo;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsVideolistPojo;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsDataBinder;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsFavorite;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsMyUtil;
import com.beltadex.toptamilvideosongsstatus.holder.TamilvsUnifiedNativeAdViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

public class TamilvsFavoriteVideoActivity extends AppCompatActivity {


    /**
     * Filled from intent extras by readIntentExtras; any extra that is absent stays null.
     * downloadUrl is the source for both the player and the duration label.
     */
    String category, time, title, link, image, downloadUrl;
    ImageButton whatsappButton, facebookButton, instagramButton, shareButton, deleteButton, favoriteButton;
    /**
     * Path of the saved copy, built from title, link and category; the delete dialog and all four
     * share actions act on this exact file.
     */
    File videoFile;
    /**
     * Created in setupWindow; the delete dialog's Delete button and toggleFavorite add or remove
     * videoPojo through it.
     */
    TamilvsFavorite favoriteStore;
    /**
     * Built in onCreate from the extras and handed unchanged to the favorite store for both add
     * and delete.
     */
    TamilvsVideolistPojo videoPojo;
    CardView bottomLayout;
    ImageButton fullscreenButton;
    ImageButton pauseButton;
    SeekBar seekBar;
    TextView currentTimeView, durationView, titleView;
    /**
     * The activity-wide handler that runs the progress loop; it must be set before initPlayer,
     * because startProgressUpdates posts on it.
     */
    Handler handler;
    /**
     * Re-posts itself every 100 ms to refresh the time label and seek bar, until it is removed
     * from handler.
     */
    Runnable progressRunnable;
    TamilvsMyApplication application;
    int textHeight;
    AlertDialog.Builder dialogBuilder;
    AlertDialog deleteDialog;
    /**
     * Names of every file in the video folder, appended by getData.
     */
    ArrayList<String> fileNames = new ArrayList<>();
    /**
     * True while the media layout has its normal portrait size; the fullscreen button reads it to
     * pick which way to switch.
     */
    boolean isNormalScreen = true;
    RelativeLayout fbNativeAdContainer;
    RelativeLayout mediaLayout;
    RelativeLayout mainLayout;
    /**
     * Starts true and is set true again in onResume; the pause button reads it to choose between
     * pausing and resuming, and reaching 100 on the seek bar sets it false.
     */
    boolean isPlaying = true;
    /**
     * Starts false because the screen opens on a video that is already a favorite; each
     * toggleFavorite call flips it.
     */
    boolean isRemovedFromFavorite = false;
    RelativeLayout adImageLayout;
    ImageView adImageView;
    TextView adTextView;
    TextView nativeAdText;
    /**
     * When true, onBackPressed returns RESULT_OK. The Delete button and removal from favorites set
     * it; re-adding the favorite clears it.
     */
    private boolean deleted;
    private AdLoader adLoader;
    private TextView toastText;
    private Toast toast;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    /**
     * Playback position in milliseconds. pausePlayer and a finished seek drag store it, and
     * resuming seeks back to it, so resuming after a pause or drag continues from there; it is 0
     * on first start.
     */
    long savedPosition = 0;
    /**
     * showCustomAd does its work only while this is false; onCreate sets it to false.
     */
    private boolean isCustomAdShown = false;


    /**
     * Wraps the URI in a progressive (single-file, non-adaptive) source. The default data source
     * factory takes the given string as its user agent, and the default extractors detect the
     * container format from the bytes.
     */
    private MediaSource buildMediaSource(String videoUri) {


        return new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(this, "exoplayer-codelab"),
                new DefaultExtractorsFactory()).
                createMediaSource(Uri.parse(videoUri));

    }


    /**
     * Built once in onCreate and shown by the delete button. It is not cancelable, so it closes
     * only through one of its two buttons, or through onPause and onDestroy, which dismiss it.
     */
    private void buildDeleteDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage("Are you sure you want to delete this video?");
        dialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The boolean from delete is not read, so the favorite entry below is removed and
                // deleted is set whether or not the file was removed.
                videoFile.delete();
                deleted = true;
                favoriteStore.deleteData(videoPojo);
                dialog.dismiss();
                // Leaves through onBackPressed after deleted is set, so the caller receives
                // RESULT_OK.
                onBackPressed();
            }
        });
        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        deleteDialog = dialogBuilder.create();

    }


    /**
     * Called once the ad's media has downloaded. It sizes the holder to a 270 dp slot with a 104
     * dp media view, adds the holder to the ad container, hides the AdMob view and text
     * placeholder, fills the text fields, inserts the AdOptionsView at index 0, and registers the
     * icon, media view and call-to-action as clickable.
     */
    private void showFbNativeAd(TamilvsUnifiedNativeAdViewHolder adViewHolder, NativeAd nativeAd) {
        nativeAdText.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                TamilvsMyUtil.dpToPx(270));
        adViewHolder.mLLNativeAds.setLayoutParams(params);

        LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                TamilvsMyUtil.dpToPx(104));
        adViewHolder.mvAdMedia.setLayoutParams(mediaParams);

        // A view can have only one parent, so this addView throws IllegalStateException if the
        // same holder view was already added to a container.
        fbNativeAdContainer.addView(adViewHolder.itemView);
        adViewHolder.nativeAdLayout.setVisibility(View.VISIBLE);

        adViewHolder.adChoicesContainer.removeAllViews();
        adViewHolder.getAdView().setVisibility(View.GONE);
        adViewHolder.mTvAdTxCont.setVisibility(View.GONE);
        adViewHolder.tvAdSponsoredLabel.setText(R.string.ad_txt);
        adViewHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
        adViewHolder.tvAdBody.setText(nativeAd.getAdBodyText());
        adViewHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
        adViewHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        adViewHolder.btnAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, adViewHolder.nativeAdLayout);
        adViewHolder.adChoicesContainer.addView(adOptionsView, 0);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adViewHolder.ivAdIcon);
        clickableViews.add(adViewHolder.mvAdMedia);
        clickableViews.add(adViewHolder.btnAdCallToAction);
        // Registering the layout together with its media view, icon and clickable views lets the
        // SDK record impressions and route clicks on those views.
        nativeAd.registerViewForInteraction(adViewHolder.nativeAdLayout, adViewHolder.mvAdMedia, adViewHolder.ivAdIcon, clickableViews);
    }


    /**
     * Last step of the ad chain, reached from a StartApp failure while holder.isError is true. It
     * uses the first entry of TamilvsSplashActivity.imagePojos and keys a local copy by the last
     * path segment of its image URL. The image is loaded from the customads folder when that name
     * is in customadimages; otherwise it is downloaded and written into that folder. Any exception
     * is caught and printed.
     */
    private void showCustomAd(final TamilvsUnifiedNativeAdViewHolder holder) {
        try {
            if (!isCustomAdShown) {
                nativeAdText.setVisibility(View.GONE);
                holder.getAdView().setVisibility(View.GONE);
                holder.nativeAdLayout.setVisibility(View.GONE);
                holder.rlStartAppParent.setVisibility(View.GONE);
                TamilvsMainActivity.getAddCustomAds();

                fbNativeAdContainer.addView(holder.itemView);
                // A null list hides the custom container. An empty list skips binding, leaving
                // only the hidden views and the added holder view.
                if (TamilvsSplashActivity.imagePojos == null) {
                    holder.mCustomCont.setVisibility(View.GONE);
                } else if (TamilvsSplashActivity.imagePojos.size() != 0) {
                    holder.loaded = true;
                    holder.mImageView.setVisibility(View.VISIBLE);
                    holder.mCustomCont.setVisibility(View.VISIBLE);
                    final TamilvsImagePojo pojo = TamilvsSplashActivity.imagePojos.get(0);
                    // Pattern.quote makes "/" a literal separator, so for "a/b/banner.png" parts
                    // ends in "banner.png", which names the local copy.
                    final String parts[] = pojo.getAdimage().split(Pattern.quote("/"));
                    // The lookup matches on file name only, so two ad URLs that end in the same
                    // name share one local file.
                    if (TamilvsMainActivity.customadimages.contains(parts[parts.length - 1])) {
                        String cachedPath = TamilvsMainActivity.customads + "/" + parts[parts.length - 1];

                        try {
                            // Glide's disk and memory caches are turned off, so each load reads
                            // the local file or the URL afresh.
                            Glide.with(this)
                                    .setDefaultRequestOptions(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true)
                                    )
                                    .load(cachedPath)
                                    .addListener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            // Returning false lets Glide carry on with its normal
                                            // failure handling for the target.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // Shows the ad label and hides the text placeholder
                                            // once the image is on screen.
                                            holder.mTvAd.setVisibility(View.VISIBLE);
                                            holder.mTvAdTxCont.setVisibility(View.GONE);
                                            return false;
                                        }
                                    })
                                    .into(holder.mImageView);

                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } else {

                        try {
                            Glide.with(this)
                                    .setDefaultRequestOptions(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true)
                                    )
                                    .load(pojo.getAdimage())
                                    .addListener(new RequestListener<Drawable>() {
                                        // Returning false from both callbacks leaves setting the
                                        // image or the failure state to Glide.
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            holder.mTvAd.setVisibility(View.VISIBLE);
                                            holder.mTvAdTxCont.setVisibility(View.GONE);
                                            // The cast requires the loaded image to decode to a
                                            // BitmapDrawable.
                                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();

                                            // Cache the downloaded ad image locally
                                            try (FileOutputStream fos = new FileOutputStream(TamilvsMainActivity.customads + "/" +
                                                    parts[parts.length - 1])) {
                                                // The format is picked by searching the file name
                                                // for "jpg"/"jpeg" anywhere in it, not only at the
                                                // end; any other name is written as PNG.
                                                if (parts[parts.length - 1].toLowerCase().contains("jpg") || parts[parts.length - 1].toLowerCase().contains("jpeg")) {

                                                    // Quality 100 is the highest JPEG setting; PNG is
                                                    // lossless and ignores the quality value.
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                                                } else {

                                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                            return false;
                                        }
                                    })
                                    .into(holder.mImageView);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                    }
                    // A click sets TamilvsMainActivity.call and value, which onResume and
                    // onDestroy reset to false and 0. It then runs TamilvsStatusadtask with the
                    // ad's package and name and opens the store details page for that package.
                    holder.mCustomCont.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TamilvsMainActivity.call = true;
                            TamilvsMainActivity.value = 2;
                            new TamilvsStatusadtask(pojo.getAdpkg(), pojo.getAdname(), 2, getApplicationContext()).execute();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pojo.getAdpkg())));
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the content position before pausing, so that resumePlayer followed by
     * seekPlayer(savedPosition) returns to it; does nothing while the player is null.
     */
    private void pausePlayer() {
        if (player != null) {
            savedPosition = player.getContentPosition();
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Only sets playWhenReady; callers restore the position with a separate seekPlayer call.
     */
    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }




    /**
     * Fills the holder's UnifiedNativeAdView: the media view is set to 173 dp high, and headline,
     * body and call-to-action are always set. A null icon hides the icon view, and a null
     * advertiser makes that view INVISIBLE. setNativeAd comes last, after every asset is in place.
     */
    private void populateAdmobAd(UnifiedNativeAd nativeAd, TamilvsUnifiedNativeAdViewHolder adViewHolder) {
        adViewHolder.mTvAdTxCont.setVisibility(View.GONE);
        adViewHolder.mTvAdAttribution.setVisibility(View.VISIBLE);
        UnifiedNativeAdView adView = adViewHolder.getAdView();
        adView.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, TamilvsMyUtil.dpToPx(173));
        // setMargins takes pixels, so this is a 2 px top margin, not 2 dp.
        mediaParams.setMargins(0, 2, 0, 0);
        adView.getMediaView().setLayoutParams(mediaParams);
        nativeAdText.setVisibility(View.GONE);

        // Set other ad assets.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();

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

        adView.setNativeAd(nativeAd);
    }

    /**
     * Stops and then releases the player; after release, the player instance cannot be prepared
     * again.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
        }
    }


    /**
     * Position is in milliseconds; ignored when no player exists.
     */
    private void seekPlayer(long progress) {
        if (player != null) {
            player.seekTo(progress);
        }
    }


    /**
     * Second step of the ad chain, reached when AdMob fails. onAdLoaded starts the media download,
     * onMediaDownloaded shows the ad, and onError passes the same holder on to StartApp.
     */
    private void loadFbNativeAd(final TamilvsUnifiedNativeAdViewHolder adViewHolder) {
        final NativeAd nativeAd = new NativeAd(this, application.getFbNative());
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                showFbNativeAd(adViewHolder, nativeAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadStartAppAd(adViewHolder);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks that refer to a different ad object than the one requested
                // here.
                if (nativeAd != ad) {
                    return;
                }
                nativeAd.downloadMedia();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

                // Clearing isError on an impression stops a later StartApp failure from falling
                // back to the custom ad.
                adViewHolder.isError = false;
            }
        }).build());
    }

    /**
     * The first tick runs 100 ms after this call. Calling it while a loop is already posted adds a
     * second loop. onDestroy removes the loop.
     */
    private void startProgressUpdates() {
        // Each call posts one more copy of progressRunnable, which reposts itself, so callers
        // remove pending copies first to keep a single loop.
        handler.postDelayed(progressRunnable, 100);
        pauseButton.setImageResource(R.drawable.ic_media_pause);
    }

    /**
     * Flips the video in or out of the favorite store and swaps the button icon. For example, a
     * first tap removes it and sets deleted to true; a second tap re-adds it and clears deleted,
     * so going back then returns no RESULT_OK.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void toggleFavorite() {
        if (isRemovedFromFavorite) {
            favoriteButton.setBackground(getDrawable(R.drawable.videofavse));
            favoriteStore.addData(videoPojo);
            isRemovedFromFavorite = false;
            showToast(getString(R.string.addedtofavorite));
            deleted = false;
        } else {
            deleted = true;
            favoriteStore.deleteData(videoPojo);
            favoriteButton.setBackground(getDrawable(R.drawable.videofav));
            isRemovedFromFavorite = true;
            showToast(getString(R.string.removedfromfavorite));
        }
    }

    /**
     * Also creates favoriteStore and reads the application object. loadAdmobAd, which onCreate
     * calls at the end, needs application to be set. The cast requires the app's Application class
     * to be TamilvsMyApplication.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupWindow() {
        favoriteStore = new TamilvsFavorite(this);
        Window window = this.getWindow();
        // A status bar color is drawn only when the translucent flag is cleared and system bar
        // backgrounds are enabled, so both flags must be set before setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        application = (TamilvsMyApplication) getApplicationContext();
    }

    /**
     * Builds one reusable toast with a custom view; showToast and the share methods only change
     * its text. It sits at the bottom, offset 100 px upward.
     */
    private void setupToast() {
        View toastLayout = getLayoutInflater().inflate(R.layout.tamilvscustom_toast, findViewById(R.id.toast_container));
        toastText = toastLayout.findViewById(R.id.toast_text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastLayout);
    }

    /**
     * Must run after setContentView; an id not found in that layout yields null, and the
     * NullPointerException that follows inside onCreate's try makes the screen close.
     */
    private void bindViews() {
        playerView = findViewById(R.id.exoPlayerView);
        titleView = findViewById(R.id.dvideotitle);
        whatsappButton = findViewById(R.id.btndwhatsapp);
        facebookButton = findViewById(R.id.btndFb);
        instagramButton = findViewById(R.id.btndinsta);
        shareButton = findViewById(R.id.btndshare);
        deleteButton = findViewById(R.id.fab_delete);
        favoriteButton = findViewById(R.id.fab_dfavorite);
        fullscreenButton = findViewById(R.id.bottom_fullscreen);
        pauseButton = findViewById(R.id.bottom_pause);
        bottomLayout = findViewById(R.id.layout_bottom);
        currentTimeView = findViewById(R.id.bottom_time_current);
        durationView = findViewById(R.id.bottom_time);
        seekBar = findViewById(R.id.bottom_seekbar);
        fbNativeAdContainer = findViewById(R.id.downloadfbnative);
        mediaLayout = findViewById(R.id.dmediarelative);
        mainLayout = findViewById(R.id.mainLayout);

        adImageView = findViewById(R.id.downloadvideoadimage);
        adImageLayout = findViewById(R.id.adimagelayout);
        adTextView = findViewById(R.id.adtext);
        nativeAdText = findViewById(R.id.tv_adTxt_nativeDown);
    }

    /**
     * Missing extras become the text "null" in the path. For example, title "Song", link "abc" and
     * category "Love" give TamilVideoSongsV15/Song**abc**Love**.mp4 under the external storage
     * root.
     */
    private void readIntentExtras() {
        category = getIntent().getStringExtra("category");
        time = getIntent().getStringExtra("time");
        title = getIntent().getStringExtra("title");
        link = getIntent().getStringExtra("link");
        image = getIntent().getStringExtra("image");
        downloadUrl = getIntent().getStringExtra("download");
        videoFile = new File(Environment.getExternalStorageDirectory().getPath()
                + "/TamilVideoSongsV15/" + getIntent().getStringExtra("title")
                + "**" + getIntent().getStringExtra("link") + "**" + getIntent().getStringExtra("category") + "**.mp4");
    }

    /**
     * Builds the player, prepares it from downloadUrl without starting playback, and creates the
     * progress loop, then starts it. It must run after bindViews and after handler is set.
     * onResume later sets playWhenReady, so playback begins when the screen reaches the
     * foreground.
     */
    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();

        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                error.printStackTrace();

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
        MediaSource mediaSource = buildMediaSource(downloadUrl);
        // The second argument resets the position to the start; the third keeps the player's
        // state.
        player.prepare(mediaSource, true, false);

        playerView.setPlayer(player);
        // Stays paused here; onResume, which follows onCreate, starts playback.
        player.setPlayWhenReady(false);

        // Each touch shows the controls and posts its own hide after 3 s, so after several touches
        // the earliest hide still fires 3 s after the first touch. Returning false lets PlayerView
        // handle the event as usual.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bottomLayout.setVisibility(View.VISIBLE);

                // This local Handler shadows the field; its posts are not removed in onDestroy,
                // which removes only progressRunnable.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomLayout.setVisibility(View.INVISIBLE);
                    }
                }, 3000);


                return false;
            }
        });

        progressRunnable = new Runnable() {
            @Override
            public void run() {
                long totalDuration = player.getDuration();
                long currentDuration = player.getCurrentPosition();

                // Progress is computed from whole seconds, so it only moves once per second. For
                // example, 45 s played of a 180 s video gives 45 / 180 * 100 = 25. If the duration
                // is under one second, totalSec is 0; a 0 / 0 result is NaN, which the int cast
                // turns into 0.
                long currentSec = (int) (currentDuration / 1000);
                long totalSec = (int) (totalDuration / 1000);

                // Hours are dropped from the label. For example, 3,725,000 ms gives 125,000 after
                // the hour modulo, so 2 minutes, with 5,000 ms left, so 5 seconds, and the label
                // reads "2:05".
                int timerMinutes = (int) (currentDuration % (1000 * 60 * 60) / (1000 * 60));
                int timersecond = (int) ((currentDuration % (1000 * 60 * 60)) % (1000 * 60) / 1000);

                // %02d pads the seconds to two digits, so 7 becomes "07".
                String duration = timerMinutes + ":" + String.format("%02d", timersecond);

                currentTimeView.setText(duration);

                double progress = ((double) currentSec / (double) totalSec) * 100;
                int per = (int) progress;

                seekBar.setProgress((per));
                // Reposts itself, so the loop runs until removeCallbacks is called on handler.
                handler.postDelayed(this, 100);
            }
        };

        // The duration label is computed once, from the URL, through TamilvsMyUtil.getDur.
        updateDuration();

        startProgressUpdates();
    }

    /**
     * Wires the seek bar, transport buttons, fullscreen toggle, delete, share and favorite
     * actions. It runs after initPlayer, because the listeners use player, progressRunnable and
     * the prebuilt delete dialog.
     */
    private void setupListeners() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                // 100 is reached when playback hits the end or the user drags to the end; setting
                // isPlaying false sends the next play tap through the resume branch, which seeks
                // to savedPosition.
                if (progress == 100) {
                    pauseButton.setImageResource(R.drawable.ic_media_play);
                    isPlaying = false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the loop so its ticks do not move the thumb during a drag.
                handler.removeCallbacks(progressRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Removes any pending loop before the restart below, so exactly one loop runs
                // afterwards.
                handler.removeCallbacks(progressRunnable);

                long totalDuration = player.getDuration() / 1000;
                // Maps the percent back to whole seconds. For example, progress 40 with a duration
                // of 185,000 ms gives 185 s, times 0.4 is 74, so the seek goes to 74,000 ms.
                player.seekTo(((int) ((double) seekBar.getProgress() / 100 * (double) (totalDuration))) * 1000);
                // A later play tap seeks to savedPosition, so it follows the drag.
                savedPosition = player.getContentPosition();

                if (player.getPlayWhenReady()) {
                    pauseButton.setImageResource(R.drawable.ic_media_pause);
                } else {
                    pauseButton.setImageResource(R.drawable.ic_media_play);
                }
                // Restarts the progress loop that was stopped when the drag began.
                startProgressUpdates();

            }
        });

        // While playing, a tap pauses and keeps the position; otherwise it resumes, seeks back to
        // savedPosition, and hides the controls after 1.5 s.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    isPlaying = false;
                    pauseButton.setImageResource(R.drawable.ic_media_play);
                    pausePlayer();
                } else {
                    isPlaying = true;
                    resumePlayer();
                    seekPlayer(savedPosition);
                    pauseButton.setImageResource(R.drawable.ic_media_pause);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomLayout.setVisibility(View.INVISIBLE);
                        }
                    }, 1500);

                }
            }
        });

        // Switching to fullscreen requests landscape, adds FLAG_FULLSCREEN and enlarges the media
        // layout. Switching back requests portrait, clears the flag, and sets the layout to the
        // screen width and 200 dp high. onConfigurationChanged applies the matching layout again
        // when it receives the orientation change.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View v) {
                if (isNormalScreen) {
                    isNormalScreen = false;
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
                    params.width = (displayMetrics.widthPixels * 300);
                    params.height = (displayMetrics.heightPixels * 250);
                    fullscreenButton.setBackground(getDrawable(R.drawable.fullscreen_exit));

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mediaLayout.setLayoutParams(params);

                } else {
                    isNormalScreen = true;
                    fullscreenButton.setBackground(getDrawable(R.drawable.fullscreenvideo));

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
                    params.width = (displayMetrics.widthPixels);
                    // Converted with this activity's dpToPx; at 420 dpi, 200 dp is 200 × 420 / 160
                    // = 525 px.
                    params.height = dpToPx(200);

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mediaLayout.setLayoutParams(params);
                }
            }
        });

        // Shows the dialog built once in buildDeleteDialog rather than building a new one for each
        // tap.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo();
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWhatsapp();
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToInstagram();
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToFacebook();
            }
        });

        // Starts with the filled favorite icon, matching isRemovedFromFavorite being false; below
        // API 21, the layout's own background stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            favoriteButton.setBackground(getDrawable(R.drawable.videofavse));
        }

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
    }

    /**
     * First step of the ad chain, started from onCreate only when an AdMob unit id exists. One
     * holder is inflated with no parent and passed down every fallback step, so whichever step
     * succeeds adds that same itemView to the container.
     */
    private void loadAdmobAd() {
        final TamilvsUnifiedNativeAdViewHolder holder = new TamilvsUnifiedNativeAdViewHolder(LayoutInflater.from(this).inflate(R.layout.tamilvsraw_item_admob, null));
        AdLoader.Builder builder = new AdLoader.Builder(this, application.get_adMobNative());
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        populateAdmobAd(unifiedNativeAd, holder);
                        fbNativeAdContainer.addView(holder.itemView);

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // On failure, the same holder goes to the Facebook step.
                        loadFbNativeAd(holder);
                    }
                }).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }


    /**
     * Fixes the range to 0–100, because the progress loop and the drag handler both treat progress
     * as a percent.
     */
    private void resetSeekBar() {
        seekBar.setProgress(0);
        seekBar.setMax(100);
    }

    private void updateDuration() {
        durationView.setText(TamilvsMyUtil.getDur(this, downloadUrl));
    }


    /**
     * FileProvider turns the file into a content URI under the given authority; it throws
     * IllegalArgumentException if the file is outside the provider's configured paths. The read
     * grant lets the chosen app open the URI.
     */
    private void shareVideo() {
        Uri uri = FileProvider.getUriForFile(this, "com.beltadex.toptamilvideosongsstatus.provider", videoFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share To"));
    }

    /**
     * Sends the video straight to one app package. A missing launch intent or an
     * ActivityNotFoundException both show the "not installed" toast.
     */
    private void shareToFacebook() {
        Uri uri = FileProvider.getUriForFile(this, "com.beltadex.toptamilvideosongsstatus.provider", videoFile);
        try {
            if (getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.setPackage("com.facebook.katana");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(shareIntent);

            } else {

                toastText.setText(R.string.fbnotinstall);
                toast.show();
            }
        } catch (ActivityNotFoundException e) {
            toastText.setText(R.string.fbnotinstall);
            toast.show();
        }
    }


    /**
     * Same flow as shareToFacebook, with a different package and message.
     */
    private void shareToInstagram() {
        Uri uri = FileProvider.getUriForFile(this, "com.beltadex.toptamilvideosongsstatus.provider", videoFile);
        try {
            if (getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.setPackage("com.instagram.android");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(shareIntent);

            } else {

                toastText.setText(R.string.instanotinstall);
                toast.show();
            }
        } catch (ActivityNotFoundException e) {
            toastText.setText(R.string.instanotinstall);
            toast.show();

        }
    }

    /**
     * Same flow as shareToFacebook, with a different package and message.
     */
    private void shareToWhatsapp() {
        Uri uri = FileProvider.getUriForFile(this, "com.beltadex.toptamilvideosongsstatus.provider", videoFile);
        try {
            if (getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.setPackage("com.whatsapp");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(shareIntent);

            } else {

                toastText.setText(R.string.whatsappnotinstall);
                toast.show();
            }
        } catch (ActivityNotFoundException e) {
            toastText.setText(R.string.whatsappnotinstall);
            toast.show();

        }
    }

    /**
     * Same layout change as the fullscreen button's first branch, minus the orientation request;
     * onConfigurationChanged calls it after the screen is already landscape.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void enterFullscreen() {
        isNormalScreen = false;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
        params.width = (displayMetrics.widthPixels * 300);
        params.height = (displayMetrics.heightPixels * 250);
        fullscreenButton.setBackground(getDrawable(R.drawable.fullscreen_exit));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mediaLayout.setLayoutParams(params);
    }

    /**
     * Mirror of enterFullscreen for portrait: width is the screen width, height is 200 dp, and
     * FLAG_FULLSCREEN is cleared.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void exitFullscreen() {
        isNormalScreen = true;
        fullscreenButton.setBackground(getDrawable(R.drawable.fullscreenvideo));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
        params.width = (displayMetrics.widthPixels);
        params.height = dpToPx(200);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mediaLayout.setLayoutParams(params);
    }

    /**
     * Third step of the ad chain, loading into the holder's StartApp ad with automatic bitmap
     * download. A received ad is added and bound through TamilvsDataBinder; on failure, the custom
     * ad is shown only while holder.isError is true.
     */
    private void loadStartAppAd(final TamilvsUnifiedNativeAdViewHolder holder) {
        holder.startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(4)
                .setSecondaryImageSize(2), new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Skips adding views when the activity is already finishing by the time the ad
                // arrives.
                if (!isFinishing()) {
                    nativeAdText.setVisibility(View.GONE);
                    fbNativeAdContainer.addView(holder.itemView);
                    TamilvsDataBinder.bindStartAppData(holder, Glide.with(TamilvsFavoriteVideoActivity.this));

                }
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                if (holder.isError)
                    showCustomAd(holder);
            }
        });
    }


    /**
     * Reuses the single toast from setupToast, changing only its text.
     */
    private void showToast(String message) {
        toastText.setText(message);
        toast.show();
    }

    /**
     * px = round(dp × densityDpi / 160); for example, 200 dp at 480 dpi gives 600 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Creates the folder with mkdir if it is absent (one level only, result not read), then
     * appends every entry's name. listFiles returns null on an I/O error, which leaves the list
     * unchanged. The list is not cleared first, so a second call adds duplicates.
     */
    public void getData() {
        File destinationFolder = new File(Environment.getExternalStorageDirectory().getPath(), "TamilVideoSongsV15");
        if (!destinationFolder.exists()) {
            destinationFolder.mkdir();
        }

        if (destinationFolder.isDirectory()) {
            File files[] = destinationFolder.listFiles();
            if (files != null) {
                if (files.length > 0) {
                    for (File file : files)
                        fileNames.add(file.getName());
                }
            }
        }
    }

    /**
     * The result is set only when deleted is true; otherwise the caller gets the default
     * RESULT_CANCELED. onCreate's error path and the Delete button also leave through here.
     */
    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        result.putExtra("_del", "done");
        if (deleted)
            setResult(RESULT_OK, result);
        super.onBackPressed();
    }

    /**
     * Portrait maps to exitFullscreen and landscape to enterFullscreen; any other orientation
     * value changes nothing. Exceptions are printed, not rethrown.
     */
    @SuppressLint("NewApi")
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        try {
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                exitFullscreen();
            } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                enterFullscreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup runs inside a try that catches only NullPointerException and closes the screen on it.
     * The ad load after the try runs either way.
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.tamilvsactivitydownload_video);
            readIntentExtras();
            setupToast();
            bindViews();
            setupWindow();
            buildDeleteDialog();
            getData();
            videoPojo = new TamilvsVideolistPojo(category, link, title, time, image, 1);
            resetSeekBar();
            handler = new Handler();

            // Posting waits for layout, so getHeight returns the measured height instead of 0.
            titleView.post(new Runnable() {
                @Override
                public void run() {

                    textHeight = titleView.getHeight();
                }
            });
            isCustomAdShown = false;

            // Hides the controls 3 s after the screen opens.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomLayout.setVisibility(View.INVISIBLE);
                }
            }, 3000);
            // unescapeJava turns Java escape sequences in the title, such as \t, into the
            // characters they stand for.
            titleView.setText(StringEscapeUtils.unescapeJava( title));
            initPlayer();
            setupListeners();
        } catch (NullPointerException e) {
            onBackPressed();
        }

        if (application.get_adMobNative() != null)
            loadAdmobAd();

    }

    /**
     * Resets the static flags on TamilvsMainActivity, dismisses an open dialog so its window is
     * not left attached, stops the progress loop, then stops and releases the player.
     */
    @Override
    protected void onDestroy() {
        TamilvsMainActivity.call = false;
        TamilvsMainActivity.value = 0;
        if (deleteDialog != null && deleteDialog.isShowing())
            deleteDialog.dismiss();

        super.onDestroy();
        if (handler != null)
            handler.removeCallbacks(progressRunnable);
        releasePlayer();
        System.gc();
    }

    /**
     * Dismisses the dialog and stores the position before pausing, so onResume can return to it.
     */
    @Override
    protected void onPause() {
        if (deleteDialog != null && deleteDialog.isShowing())
            deleteDialog.dismiss();

        pausePlayer();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Always restarts playback at savedPosition, 0 on first start, and sets isPlaying true and the
     * pause icon to match, even if the user had paused before leaving.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TamilvsMainActivity.call = false;
        TamilvsMainActivity.value = 0;
        resumePlayer();
        seekPlayer(savedPosition);
        pauseButton.setImageResource(R.drawable.ic_media_pause);
        isPlaying = true;
    }
}
