/*
 * Plays one downloaded video file and lets the user favorite, share or delete it, with a native ad
 * below the player. onCreate reads the file path from the "path" extra and parses title, id and
 * category from the file name. It then builds the player, whose runnable redraws the time label
 * and seek bar every 100 ms through a shared Handler. Pausing saves the position in
 * resumePosition, and onResume or the play button seek back to it. Native ads try AdMob, then
 * Facebook, then StartApp, then a custom image ad, each started by the previous one's failure
 * callback.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.google.android.exoplayer2.trackselection.TrackSelector;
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

/**
 * Fields mix widget references with UI flags; isPlaying, isPortrait and notFavorite decide which
 * branch a tap takes and must stay in step with the icons on screen.
 */
public class TamilvsDownloadVideoActivity extends AppCompatActivity {
    /**
     * True while the media area uses the 200 dp portrait box; the fullscreen button flips it, and
     * onConfigurationChanged sets it from the new orientation.
     */
    boolean isPortrait = true;
    /**
     * Mirrors the pause button icon, where true means the pause icon is shown; the pause tap reads
     * it to choose between pausing and resuming, and a seek bar at 100% forces it false.
     */
    boolean isPlaying = true;
    /**
     * Becomes false once the video is found in, or added to, the favorites store; the favorite
     * button toggles it together with its icon.
     */
    boolean notFavorite = true;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    TextView titleText;
    int titleHeight;
    ImageButton whatsappButton;
    ImageButton facebookButton;
    ImageButton instagramButton;
    ImageButton shareButton;
    ImageButton deleteButton;
    ImageButton favoriteButton;
    CardView bottomCard;
    RelativeLayout mediaLayout;
    RelativeLayout mainLayout;
    RelativeLayout bannerLayout;
    SeekBar seekBar;
    /**
     * Set only by a confirmed delete; onBackPressed reads it to return RESULT_OK so the caller
     * knows the file is gone.
     */
    private boolean resultChanged;
    TextView durationText;
    TextView currentTimeText;
    Handler progressHandler;
    Runnable progressRunnable;
    TamilvsFavorite favoriteStore;
    ImageButton fullscreenButton;
    ImageButton pauseButton;
    TamilvsVideolistPojo videoPojo;
    AlertDialog.Builder deleteDialogBuilder;
    AlertDialog deleteDialog;
    TamilvsMyApplication app;
    private Toast toast;
    private TextView toastText;
    private RelativeLayout fbNativeContainer;
    ImageView adImageView;
    RelativeLayout adImageLayout;
    TextView adText;
    /**
     * loadCustomAd builds the custom ad only while this is false.
     */
    private boolean adShown = false;
    TextView nativeAdText;
    /**
     * Path of the played file, taken from the "path" intent extra; the player, delete, share
     * buttons and duration label all read this one value.
     */
    String videoPath;
    /**
     * Playback position in milliseconds, saved by pausePlayer or by a seek bar drag; resuming
     * seeks here. It starts at 0, so the first onResume plays from the beginning.
     */
    private long resumePosition = 0;
    private AdLoader admobLoader;

    /**
     * Wraps the path in a progressive single-file source whose default extractors detect the
     * container from the file contents; a bare path with no scheme is read as a local file by the
     * default data source.
     */
    private MediaSource buildMediaSource(String dataSource) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "exoplayer-codelab");
        return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(Uri.parse(dataSource));
    }

    /**
     * Built once at startup so the delete button only has to show it; it cannot be cancelled by
     * back or outside taps, so the user must pick one of the two buttons.
     */
    private void setupDeleteDialog() {
        deleteDialogBuilder = new AlertDialog.Builder(this);
        deleteDialogBuilder.setCancelable(false);
        deleteDialogBuilder.setMessage("Are you sure you want to delete this video?");
        deleteDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Runs on confirm in a fixed order: drop the matching favorite, remove the file,
                // then leave with a result.
                File file = new File(videoPath);
                // Matching is by substring: an entry matches when its stored title appears
                // anywhere in the path, so a favorite titled Song matches
                // /a/b/c/d/Song**12**Cat.mp4. Only the first match is removed, and getAll() is
                // read again on each pass.
                for (int i1 = 0; i1 < favoriteStore.getAll().size(); i1++) {
                    if (videoPath.contains(favoriteStore.getAll().get(i1).getVideotitle())) {
                        favoriteStore.deleteData(favoriteStore.getAll().get(i1));
                        break;
                    }
                }
                // A file that is already gone is skipped without error, so the favorite cleanup
                // above still counts as a delete.
                if (file.exists()) {
                    file.delete();
                }
                dialogInterface.dismiss();
                // Must be set before onBackPressed, which reads it to choose RESULT_OK.
                resultChanged = true;
                onBackPressed();
            }
        });
        deleteDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Created here, not on first tap, so onPause, onStop and onDestroy can test isShowing on a
        // real object.
        deleteDialog = deleteDialogBuilder.create();
    }

    /**
     * Called only from onMediaDownloaded, so the media is ready when the view is attached. It
     * sizes the ad block to 275 dp and its media area to 104 dp, hides the AdMob views in the
     * shared holder, and fills the text fields from the ad.
     */
    private void populateFbNativeAd(TamilvsUnifiedNativeAdViewHolder unifiedNativeAdViewHolder, NativeAd fbNativeAd) {
        nativeAdText.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                TamilvsMyUtil.dpToPx(275));
        unifiedNativeAdViewHolder.mLLNativeAds.setLayoutParams(params);
        LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                TamilvsMyUtil.dpToPx(104));
        unifiedNativeAdViewHolder.mvAdMedia.setLayoutParams(mediaParams);
        fbNativeContainer.addView(unifiedNativeAdViewHolder.itemView);
        unifiedNativeAdViewHolder.nativeAdLayout.setVisibility(View.VISIBLE);
        // Cleared first so the AdOptionsView added below is the only child, at index 0.
        unifiedNativeAdViewHolder.adChoicesContainer.removeAllViews();
        unifiedNativeAdViewHolder.getAdView().setVisibility(View.GONE);
        unifiedNativeAdViewHolder.mTvAdTxCont.setVisibility(View.GONE);
        unifiedNativeAdViewHolder.tvAdSponsoredLabel.setText(R.string.ad_txt);
        unifiedNativeAdViewHolder.tvAdTitle.setText(fbNativeAd.getAdvertiserName());
        unifiedNativeAdViewHolder.tvAdBody.setText(fbNativeAd.getAdBodyText());
        unifiedNativeAdViewHolder.tvAdSocialContext.setText(fbNativeAd.getAdSocialContext());
        unifiedNativeAdViewHolder.btnAdCallToAction.setText(fbNativeAd.getAdCallToAction());
        unifiedNativeAdViewHolder.btnAdCallToAction.setVisibility(
                fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        AdOptionsView adOptionsView = new AdOptionsView(this, fbNativeAd, unifiedNativeAdViewHolder.nativeAdLayout);
        unifiedNativeAdViewHolder.adChoicesContainer.addView(adOptionsView, 0);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(unifiedNativeAdViewHolder.ivAdIcon);
        clickableViews.add(unifiedNativeAdViewHolder.mvAdMedia);
        clickableViews.add(unifiedNativeAdViewHolder.btnAdCallToAction);
        // Only the icon, media view and call-to-action button respond to taps; the title and body
        // text do not.
        fbNativeAd.registerViewForInteraction(unifiedNativeAdViewHolder.nativeAdLayout, unifiedNativeAdViewHolder.mvAdMedia,
                unifiedNativeAdViewHolder.ivAdIcon, clickableViews);
    }

    /**
     * Last fallback, reached from a StartApp failure while the holder is still flagged as errored.
     * It shows the first entry of the shared image ad list. The picture comes from a local cache
     * file when one exists, otherwise from its URL, and a downloaded picture is saved to the
     * cache. Any exception is printed and the container is left as it stands.
     */
    private void loadCustomAd(TamilvsUnifiedNativeAdViewHolder unifiedNativeAdViewHolder) {
        try {
            if (!adShown) {
                nativeAdText.setVisibility(View.GONE);
                fbNativeContainer.addView(unifiedNativeAdViewHolder.itemView);
                unifiedNativeAdViewHolder.getAdView().setVisibility(View.GONE);
                unifiedNativeAdViewHolder.nativeAdLayout.setVisibility(View.GONE);
                unifiedNativeAdViewHolder.rlStartAppParent.setVisibility(View.GONE);
                // Runs before TamilvsSplashActivity.imagePojos is read; the list is only used
                // after this call.
                TamilvsMainActivity.getAddCustomAds();
                // A null list hides the custom container, while an empty list leaves the container
                // unchanged and the holder not loaded.
                if (TamilvsSplashActivity.imagePojos != null) {
                    if (TamilvsSplashActivity.imagePojos.size() != 0) {
                        unifiedNativeAdViewHolder.loaded = true;
                        unifiedNativeAdViewHolder.mImageView.setVisibility(View.VISIBLE);
                        unifiedNativeAdViewHolder.mCustomCont.setVisibility(View.VISIBLE);
                        TamilvsImagePojo pojo = TamilvsSplashActivity.imagePojos.get(0);
                        // The cache key is the last path segment of the image URL, so an image
                        // path ending in /img/ad7.png gives ad7.png; both branches below read or
                        // write the customads directory under that name.
                        String[] separated = pojo.getAdimage().split(Pattern.quote("/"));
                        if (TamilvsMainActivity.customadimages.contains(separated[separated.length - 1])) {
                            String cachedPath = TamilvsMainActivity.customads + "/" + separated[separated.length - 1];
                            try {
                                // Disk and memory caching are off, so the cached file is read
                                // afresh each time rather than from Glide's own caches.
                                Glide.with(TamilvsDownloadVideoActivity.this)
                                        .setDefaultRequestOptions(new RequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).load(cachedPath)
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                                // Returning false lets Glide go on with its normal
                                                // failure handling for the target.
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                                // Once an image is on screen, the ad label is shown
                                                // and the text container hidden.
                                                unifiedNativeAdViewHolder.mTvAd.setVisibility(View.VISIBLE);
                                                unifiedNativeAdViewHolder.mTvAdTxCont.setVisibility(View.GONE);
                                                return false;
                                            }
                                        }).into(unifiedNativeAdViewHolder.mImageView);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // Not cached yet: the picture is fetched from its URL and written
                                // to the cache in onResourceReady below.
                                Glide.with(TamilvsDownloadVideoActivity.this)
                                        .setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).load(pojo.getAdimage())
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                                unifiedNativeAdViewHolder.mTvAd.setVisibility(View.VISIBLE);
                                                unifiedNativeAdViewHolder.mTvAdTxCont.setVisibility(View.GONE);
                                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                                // Cache the downloaded ad image in the format given by its file name
                                                try (FileOutputStream out = new FileOutputStream(TamilvsMainActivity.customads + "/" + separated[separated.length - 1])) {
                                                    // The format is picked from the file name: JPEG when
                                                    // the name contains jpg or jpeg, else PNG.
                                                    if (separated[separated.length - 1].toLowerCase().contains("jpg") ||
                                                            separated[separated.length - 1].toLowerCase().contains("jpeg")) {
                                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                                    } else {
                                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // False lets Glide still place the drawable into
                                                // mImageView after the file is written.
                                                return false;
                                            }
                                        }).into(unifiedNativeAdViewHolder.mImageView);
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                        // A tap sets TamilvsMainActivity's static call and value fields and starts
                        // TamilvsStatusadtask with the ad's package, name and 2. It then opens the
                        // store details page for the ad's package. onResume and onDestroy reset
                        // the two statics to false and 0.
                        unifiedNativeAdViewHolder.mCustomCont.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TamilvsMainActivity.call = true;
                                TamilvsMainActivity.value = 2;
                                new TamilvsStatusadtask(pojo.getAdpkg(), pojo.getAdname(), 2, getApplicationContext()).execute();
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + pojo.getAdpkg())));
                            }
                        });
                    }
                } else {
                    unifiedNativeAdViewHolder.mCustomCont.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the content position before pausing so resumePlayer plus seekPlayer can restore it.
     * The null check covers calls before initPlayer, such as onPause after onCreate left early.
     */
    private void pausePlayer() {
        if (player != null) {
            resumePosition = player.getContentPosition();
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Only sets playWhenReady; restoring the position is left to the caller through seekPlayer.
     */
    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Fills the AdMob view after a successful load. Headline, body and call to action are always
     * shown, and the media area gets a fixed 173 dp height with a 2 px top margin.
     */
    private void populateAdmobAd(UnifiedNativeAd unifiedNativeAd, TamilvsUnifiedNativeAdViewHolder unifiedNativeAdViewHolder) {
        unifiedNativeAdViewHolder.mTvAdTxCont.setVisibility(View.GONE);
        unifiedNativeAdViewHolder.mTvAdAttribution.setVisibility(View.VISIBLE);

        UnifiedNativeAdView adView = unifiedNativeAdViewHolder.getAdView();
        adView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                TamilvsMyUtil.dpToPx(173));
        params.setMargins(0, 2, 0, 0);
        adView.getMediaView().setLayoutParams(params);
        nativeAdText.setVisibility(View.GONE);

        // Set other ad assets.
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // Set the secondary views to be visible.
        com.google.android.gms.ads.formats.NativeAd.Image icon = unifiedNativeAd.getIcon();

        // A missing icon is collapsed with GONE, whereas a missing advertiser below uses INVISIBLE
        // so its row keeps its height.
        if (icon == null) {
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

        // Assign native ad object to the native view.
        adView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Stops and frees the player; onDestroy removes the progress runnable before calling this, so
     * nothing reads the player afterwards.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    /**
     * Takes milliseconds; does nothing when there is no player.
     */
    private void seekPlayer(long progress) {
        if (player != null) {
            player.seekTo(progress);
        }
    }

    /**
     * Second ad source, reached when AdMob fails, and it loads in two stages: onAdLoaded asks for
     * the media, and only onMediaDownloaded fills the view. An error passes the same holder on to
     * StartApp.
     */
    private void loadFbNativeAd(final TamilvsUnifiedNativeAdViewHolder unifiedNativeAdViewHolder) {
        final NativeAd nativeAd = new NativeAd(this, app.getFbNative());
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                loadStartAppAd(unifiedNativeAdViewHolder);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than this one.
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
                // An impression clears isError, which stops a later StartApp failure from falling
                // through to the custom ad.
                unifiedNativeAdViewHolder.isError = false;
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                populateFbNativeAd(unifiedNativeAdViewHolder, nativeAd);
            }
        }).build());
    }

    /**
     * Makes the first post of progressRunnable, which then re-posts itself. Callers clear pending
     * posts first, as onStopTrackingTouch does, so only one update chain runs.
     */
    private void scheduleProgressUpdate() {
        progressHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * Builds one reusable Toast with a custom layout, placed at the bottom 100 px up; callers set
     * toastText and then call show.
     */
    private void initToast() {
        LayoutInflater inflater = getLayoutInflater();
        View toastLayout = inflater.inflate(R.layout.tamilvscustom_toast, findViewById(R.id.toast_container));
        toastText = toastLayout.findViewById(R.id.toast_text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastLayout);
    }

    /**
     * Must run right after setContentView, because every later step reads these fields.
     */
    private void bindViews() {
        playerView = findViewById(R.id.exoPlayerView);
        titleText = findViewById(R.id.dvideotitle);
        whatsappButton = findViewById(R.id.btndwhatsapp);
        facebookButton = findViewById(R.id.btndFb);
        instagramButton = findViewById(R.id.btndinsta);
        shareButton = findViewById(R.id.btndshare);
        deleteButton = findViewById(R.id.fab_delete);
        fullscreenButton = findViewById(R.id.bottom_fullscreen);
        pauseButton = findViewById(R.id.bottom_pause);
        favoriteButton = findViewById(R.id.fab_dfavorite);
        bottomCard = findViewById(R.id.layout_bottom);
        currentTimeText = findViewById(R.id.bottom_time_current);
        durationText = findViewById(R.id.bottom_time);
        seekBar = findViewById(R.id.bottom_seekbar);
        adImageLayout = findViewById(R.id.adimagelayout);
        mediaLayout = findViewById(R.id.dmediarelative);
        mainLayout = findViewById(R.id.mainLayout);
        bannerLayout = findViewById(R.id.downloadvideobannerlayout);
        fbNativeContainer = findViewById(R.id.downloadfbnative);
        adImageView = findViewById(R.id.downloadvideoadimage);
        adText = findViewById(R.id.adtext);
        nativeAdText = findViewById(R.id.tv_adTxt_nativeDown);
    }

    /**
     * Creates the player, loads the file without starting it, wires touch-to-show controls and
     * starts the 100 ms progress loop. It needs videoPath and progressHandler to be set first.
     */
    private void initPlayer() {
        TrackSelector trackSelector = new DefaultTrackSelector();
        DefaultLoadControl defaultLoadControl = new DefaultLoadControl();
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(defaultLoadControl).build();
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // No playback state changes anything here; errors below are only printed.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        break;

                    case Player.STATE_ENDED:
                        break;

                    case Player.STATE_IDLE:
                        break;

                    case Player.STATE_READY:
                        break;

                    default:
                        break;

                }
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

        MediaSource mediaSource = buildMediaSource(videoPath);
        // resetPosition true starts from 0, while resetState false keeps the player's other state.
        player.prepare(mediaSource, true, false);
        playerView.setPlayer(player);
        // Kept paused here; onResume, which follows onCreate, sets playWhenReady to true, so
        // playback starts once the screen shows.
        player.setPlayWhenReady(false);
        // Any touch shows the control card and schedules a hide 3 s later; returning false lets
        // PlayerView still receive the touch.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                bottomCard.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomCard.setVisibility(View.INVISIBLE);
                    }
                }, 3000);
                return false;
            }
        });
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // For example, a position of 75,500 ms gives a seconds field of (75,500 mod
                // 60,000) / 1,000 = 15 and a minute of 1, shown as 1:15. With a duration of
                // 300,000 ms the bar gets 75 / 300 * 100 = 25. The ratio is computed in double, so
                // a zero duration yields NaN or infinity instead of throwing.
                long duration = player.getDuration(); // duration in millis
                long millis = player.getCurrentPosition(); // duration in millis
                String time = String.format("%02d", (int)((millis % (1000 * 60)) / 1000));
                long minute = (int)((millis %(1000 * 60 * 60)) / (1000 * 60));
                long currentSecond = (int) (millis / 1000);
                long durationInSeconds = (int) (duration / 1000);
                double progress = ((double) currentSecond / (double) durationInSeconds) * 100.0;
                String s = (int) minute + ":" + time;
                currentTimeText.setText(s);
                seekBar.setProgress((int)progress);
                // Re-posts itself every 100 ms. It stops while the seek bar is being dragged and
                // when the screen is destroyed.
                progressHandler.postDelayed(this, 100);
            }
        };
        // The total length comes from TamilvsMyUtil.getDur on the file path, not from the player,
        // so it can be shown before the player has prepared.
        updateDurationText();
        scheduleProgressUpdate();
    }

    /**
     * First ad source. One holder is inflated here and passed down the whole fallback chain, so
     * whichever network succeeds fills the same views.
     */
    private void loadAdmobNativeAd() {
        final TamilvsUnifiedNativeAdViewHolder unifiedNativeAdViewHolder = new TamilvsUnifiedNativeAdViewHolder(
                LayoutInflater.from(this).inflate(R.layout.tamilvsraw_item_admob, null));

        admobLoader = new AdLoader.Builder(this, app.get_adMobNative())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        populateAdmobAd(unifiedNativeAd, unifiedNativeAdViewHolder);
                        // The view is added only after it is filled, so a failed load adds nothing
                        // to the container.
                        fbNativeContainer.addView(unifiedNativeAdViewHolder.itemView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A failure hands the same holder on to the Facebook loader.
                        loadFbNativeAd(unifiedNativeAdViewHolder);
                    }
                })
                .build();
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Start loading ads here...
        admobLoader.loadAd(adRequest);
    }

    /**
     * Set once from the file; it is not refreshed during playback.
     */
    private void updateDurationText() {
        durationText.setText(TamilvsMyUtil.getDur(this, videoPath));
    }

    /**
     * Third ad source. Automatic bitmap download means the images are fetched before onReceiveAd
     * fires.
     */
    private void loadStartAppAd(final TamilvsUnifiedNativeAdViewHolder unifiedNativeAdViewHolder) {
        unifiedNativeAdViewHolder.startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(4)
                .setSecondaryImageSize(2), new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Skips adding views when the screen is already closing.
                if (!isFinishing()) {
                    nativeAdText.setVisibility(View.GONE);
                    fbNativeContainer.addView(unifiedNativeAdViewHolder.itemView);
                    TamilvsDataBinder.bindStartAppData(unifiedNativeAdViewHolder, Glide.with(TamilvsDownloadVideoActivity.this));
                }
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                // Falls through to the custom ad only while the holder is still flagged as
                // errored, meaning no Facebook impression was logged.
                if (unifiedNativeAdViewHolder.isError)
                    loadCustomAd(unifiedNativeAdViewHolder);
            }
        });
    }

    /**
     * Scales by densityDpi / 160; 200 dp at 480 dpi gives 200 * 3 = 600 px, and at 213 dpi gives
     * 266.25, rounded to 266.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Returns the launching intent with RESULT_OK only after a delete; otherwise no result is set
     * here. It is also the exit path when onCreate fails to parse the path.
     */
    @Override
    public void onBackPressed() {
        if (resultChanged)
            setResult(RESULT_OK, getIntent());
        super.onBackPressed();
    }

    /**
     * Android calls this only when the activity handles orientation changes itself instead of
     * being recreated. Portrait restores a full-width, 200 dp box and leaves fullscreen, while
     * landscape enlarges the media area, enters fullscreen and shows the exit icon.
     */
    @SuppressLint("NewApi")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                isPortrait = true;
                fullscreenButton.setBackground(getDrawable(R.drawable.fullscreenvideo));
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
                layoutParams.width = displaymetrics.widthPixels;
                layoutParams.height = dpToPx(200);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mediaLayout.setLayoutParams(layoutParams);


            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isPortrait = false;
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
                layoutParams.width = displaymetrics.widthPixels * 200;
                layoutParams.height = displaymetrics.heightPixels * 500;
                fullscreenButton.setBackground(getDrawable(R.drawable.fullscreen_exit));
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mediaLayout.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up in a fixed order: layout and views, stores and dialog, window, toast, path parsing,
     * favorites, then the player and listeners. Only ArrayIndexOutOfBoundsException is caught, and
     * it ends the screen through onBackPressed.
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.tamilvsactivitydownload_video);
            bindViews();
            favoriteStore = new TamilvsFavorite(this);
            // The ad loaders read unit ids from this object, so the cast relies on the application
            // class being TamilvsMyApplication.
            app = (TamilvsMyApplication) getApplicationContext();
            setupDeleteDialog();
            Window window = getWindow();
            // Turns off the translucent status bar and paints its background with
            // colorPrimaryDark.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            // getHeight is 0 before layout, so the read is posted to the view's queue to run
            // later.
            titleText.post(new Runnable() {
                @Override
                public void run() {
                    titleHeight = titleText.getHeight();
                }
            });
            initToast();
            videoPath = getIntent().getStringExtra("path");
            // Element 5 of a split on "/" is taken as the file name. Because the path starts with
            // "/", the split's first element is empty, so the file must sit five directories deep.
            // The name before ".mp4" must hold title, id and category joined by "**", in that
            // order. A shorter path or fewer parts throws ArrayIndexOutOfBoundsException, which the
            // catch at the end of onCreate handles by leaving the screen.
            final String videoTitle = videoPath.split("/")[5].split(".mp4")[0].split(Pattern.quote("**"))[0];
            final String videoId = videoPath.split("/")[5].split(".mp4")[0].split(Pattern.quote("**"))[1];
            final String category = videoPath.split("/")[5].split(".mp4")[0].split(Pattern.quote("**"))[2];
            // Built only from the parsed parts; this object is the key for the favorite lookup,
            // add and delete below.
            videoPojo = new TamilvsVideolistPojo(category, videoId, videoTitle, "", "", 1);
            // This getAll overload answers whether the pojo is already stored, which sets the
            // starting icon.
            if (favoriteStore.getAll(videoPojo))
                notFavorite = false;
            if (!notFavorite)
                favoriteButton.setBackground(getDrawable(R.drawable.videofavse));
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View view) {
                    // Store, icon, flag and toast change together in each branch so they never
                    // disagree.
                    if (notFavorite) {
                        favoriteButton.setBackground(getDrawable(R.drawable.videofavse));
                        favoriteStore.addData(videoPojo);
                        notFavorite = false;
                        toastText.setText(R.string.addedtofavorite);
                        toast.show();
                    } else {
                        favoriteStore.deleteData(videoPojo);
                        favoriteButton.setBackground(getDrawable(R.drawable.videofav));
                        notFavorite = true;
                        toastText.setText(R.string.removedfromfavorite);
                        toast.show();
                    }
                }
            });
            // The 0 to 100 range matches the percentage that the progress runnable computes.
            seekBar.setProgress(0);
            seekBar.setMax(100);
            // Created before initPlayer, which posts the runnable on it.
            progressHandler = new Handler();
            initPlayer();

            // Hides the control card 3 s after the screen opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomCard.setVisibility(View.INVISIBLE);
                }
            }, 3000);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // At 100%, whether reached by playback or by a drag, the UI switches to its
                    // paused look so the next tap takes the resume branch.
                    if (i == 100) {
                        pauseButton.setImageResource(R.drawable.ic_media_play);
                        isPlaying = false;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Stops updates during the drag so the runnable does not move the thumb under
                    // the finger.
                    progressHandler.removeCallbacks(progressRunnable);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    progressHandler.removeCallbacks(progressRunnable);
                    // Converts the percentage to whole seconds: a 300 s duration at 40% gives 120
                    // s and a seek to 120,000 ms, with sub-second precision dropped.
                    long duration = player.getDuration() / 1000;
                    int progressPercent = seekBar.getProgress();
                    int seconds = (int) (duration * (progressPercent / 100.0));
                    player.seekTo(seconds * 1000);
                    // A later play tap seeks to resumePosition, so it follows the drag.
                    resumePosition = seconds * 1000;
                    // The icon follows the player's real state rather than isPlaying.
                    if (player.getPlayWhenReady()) {
                        pauseButton.setImageResource(R.drawable.ic_media_pause);
                    } else {
                        pauseButton.setImageResource(R.drawable.ic_media_play);
                    }
                    scheduleProgressUpdate();
                }
            });
            pauseButton.setImageResource(R.drawable.ic_media_pause);
            titleText.setText(StringEscapeUtils.unescapeJava(videoTitle));
            pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pausing stores the position, while resuming seeks back to it and hides the
                    // control card after 1.5 s.
                    if (isPlaying) {
                        isPlaying = false;
                        pauseButton.setImageResource(R.drawable.ic_media_play);
                        pausePlayer();
                    } else {
                        isPlaying = true;
                        resumePlayer();
                        seekPlayer(resumePosition);
                        pauseButton.setImageResource(R.drawable.ic_media_pause);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomCard.setVisibility(View.INVISIBLE);
                            }
                        }, 1500);
                    }
                }
            });

            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Going to fullscreen requests landscape, enlarges the media area and hides
                    // the status bar; the other branch restores the portrait box. The flag is set
                    // here directly, not only by onConfigurationChanged.
                    if (isPortrait) {
                        isPortrait = false;
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
                        layoutParams.width = displaymetrics.widthPixels * 200;
                        layoutParams.height = displaymetrics.heightPixels * 500;
                        fullscreenButton.setBackground(getDrawable(R.drawable.fullscreen_exit));
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        mediaLayout.setLayoutParams(layoutParams);
                    } else {
                        isPortrait = true;
                        fullscreenButton.setBackground(getDrawable(R.drawable.fullscreenvideo));
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
                        layoutParams.width = displaymetrics.widthPixels;
                        layoutParams.height = dpToPx(200);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        mediaLayout.setLayoutParams(layoutParams);
                    }
                }
            });
            // Only shows the prebuilt dialog; the deletion itself runs in its positive button.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteDialog.show();
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The file is shared as a content URI from the app's FileProvider
                        // authority with a read grant, so the receiver does not need the raw path.
                        // Only a missing activity is caught.
                        Uri videoURI = FileProvider.getUriForFile(TamilvsDownloadVideoActivity.this, "com.beltadex.toptamilvideosongsstatus.provider", new File(videoPath));
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("video/*");
                        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                        startActivity(Intent.createChooser(sharingIntent, "Share To"));
                    } catch (android.content.ActivityNotFoundException e) {
                        toastText.setText(R.string.video_status_not_share_please_try_again_later);
                        toast.show();
                    }

                }
            });
            // Sends to a single app by package name. A null launch intent means that app is not
            // installed, and a toast is shown instead. The URI is built outside the try, so only
            // the send is guarded.
            whatsappButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri videoURI = FileProvider.getUriForFile(TamilvsDownloadVideoActivity.this, "com.beltadex.toptamilvideosongsstatus.provider", new File(videoPath));
                    try {
                        PackageManager pm = getPackageManager();
                        if (pm.getLaunchIntentForPackage("com.whatsapp") != null) {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("video/*");
                            sharingIntent.setPackage("com.whatsapp");
                            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                            startActivity(sharingIntent);
                        } else {
                            toastText.setText(R.string.whatsappnotinstall);
                            toast.show();
                        }
                    } catch (android.content.ActivityNotFoundException e) {
                        toastText.setText(R.string.whatsappnotinstall);
                        toast.show();
                    }
                }
            });
            // Same single-package pattern as above, with its own package and message.
            instagramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri videoURI = FileProvider.getUriForFile(TamilvsDownloadVideoActivity.this, "com.beltadex.toptamilvideosongsstatus.provider", new File(videoPath));
                    try {
                        PackageManager pm = getPackageManager();
                        if (pm.getLaunchIntentForPackage("com.instagram.android") != null) {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("video/*");
                            sharingIntent.setPackage("com.instagram.android");
                            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                            startActivity(sharingIntent);
                        } else {
                            toastText.setText(R.string.instanotinstall);
                            toast.show();
                        }
                    } catch (android.content.ActivityNotFoundException e) {
                        toastText.setText(R.string.instanotinstall);
                        toast.show();
                    }
                }
            });
            // Same single-package pattern again, with its own package and message.
            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri videoURI = FileProvider.getUriForFile(TamilvsDownloadVideoActivity.this, "com.beltadex.toptamilvideosongsstatus.provider", new File(videoPath));
                    try {
                        PackageManager pm = getPackageManager();
                        if (pm.getLaunchIntentForPackage("com.facebook.katana") != null) {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("video/*");
                            sharingIntent.setPackage("com.facebook.katana");
                            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                            startActivity(sharingIntent);
                        } else {
                            toastText.setText(R.string.fbnotinstall);
                            toast.show();
                        }
                    } catch (android.content.ActivityNotFoundException e) {
                        toastText.setText(R.string.fbnotinstall);
                        toast.show();
                    }
                }
            });
            // Ad loading starts only when an AdMob unit id is configured; otherwise the container
            // keeps its layout text.
            if (app.get_adMobNative() != null)
                loadAdmobNativeAd();

        } catch (ArrayIndexOutOfBoundsException e) {
            // Reached when the path is too shallow or the file name has fewer than three parts;
            // the screen closes with no result, since resultChanged is still false.
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the static flags that a custom ad tap sets.
        TamilvsMainActivity.call = false;
        TamilvsMainActivity.value = 0;
        // A dialog still showing at destroy would leak its window.
        if (deleteDialog != null && deleteDialog.isShowing())
            deleteDialog.dismiss();
        // Removed before releasePlayer so the runnable cannot read a released player; the null
        // check covers an early exit before the handler was created.
        if (progressHandler != null)
            progressHandler.removeCallbacks(progressRunnable);
        releasePlayer();
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position so onResume can restore it.
        pausePlayer();
        // Dismissed when the screen leaves the foreground; the built dialog is kept for reuse.
        if (deleteDialog != null && deleteDialog.isShowing())
            deleteDialog.dismiss();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Always resumes and marks the video as playing, even if the user had paused before
        // leaving; the position comes back from resumePosition.
        super.onResume();
        TamilvsMainActivity.call = false;
        TamilvsMainActivity.value = 0;
        resumePlayer();
        seekPlayer(resumePosition);
        pauseButton.setImageResource(R.drawable.ic_media_pause);
        isPlaying = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed here as well, which covers a stop that was not preceded by a dismiss in
        // onPause.
        if (deleteDialog != null && deleteDialog.isShowing())
            deleteDialog.dismiss();
    }
}
