/*
 * Plays one video picked from a list, offers download, share and favorite actions on it, and shows
 * a grid of other videos that replaces the current one when tapped. Stream URLs come from
 * YouTubeExtractor, and checkUrlAndPlay validates each candidate before ExoPlayer plays it, either
 * alone or merged with a separate audio stream. That step leaves videoUrl, audioUrl and
 * isDashMedia for the download code to reuse. Each action button stores a code in pendingAction
 * and starts an interstitial chain (AdMob, then Facebook, then StartApp) whose close and failure
 * paths call handleAction with that code. onCreate must bind views before initToastAndDialog, and
 * loadVideoData must call setupListeners before extraction starts playback.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.beltadex.toptamilvideosongsstatus.Adapter.TamilvsSimilarAdapter;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsSimilarPojo;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsVideolistPojo;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsDownloadTask;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsFavorite;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsIsUrlValid;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsMuxVideoAudio;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsMyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Implements the similar-list click callback, so tapping a grid item calls onUrlClik on this same
 * activity instance instead of opening a new screen.
 */
public class TamilvsVideoActivity extends AppCompatActivity implements TamilvsSimilarAdapter.UriClickClallBack {


    static {
        // Loaded in the class initializer so that stringPrelink, the native method, is linked
        // before loadVideoData first calls it; if the library cannot load, class initialization
        // fails with an UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * Bare file names (not paths) found in the download folder by getData; button handlers compare
     * them with getFileName() to decide whether the video is already saved.
     */
    private ArrayList<String> downloadedFiles = new ArrayList<>();
    private String fileTitle;
    /**
     * Code for the action to run once the interstitial chain finishes: the listeners set 1 for
     * download, 2 for share, 3 for the Facebook share, 4 for Instagram, 5 for WhatsApp and 6 for
     * favorite. With the initial 0, handleAction takes the permission branch and finds no matching
     * share case.
     */
    private int pendingAction = 0;

    /**
     * Cleared by checkFavorite when the store reports the current video, and by either favorite
     * path; onUrlClik sets it back to true before the next video is checked.
     */
    private boolean isNotFavorite = true;
    /**
     * Display density taken in initToastAndDialog and used to turn 53 dp of bottom padding into
     * pixels, for example 53 * 2.0 + 0.5 = 106.5, which truncates to 106 px.
     */
    private float density;
    AppBarLayout appBar;
    CollapsingToolbarLayout collapsingToolbar;
    List<TamilvsSimilarPojo> similarList = new ArrayList<>();
    RecyclerView similarRecycler;
    private TamilvsSimilarAdapter similarAdapter;
    /**
     * Tracks the play/pause button's own state rather than the player's; onResume forces it back
     * to true, and reaching the end of the seek bar sets it false.
     */
    private boolean isPlaying = true;
    AppBarLayout.LayoutParams appBarParams;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    /**
     * Position, in milliseconds, that onResume and a play tap seek to; pausePlayer and the end of
     * a seek-bar drag write it, and STATE_ENDED resets it to 0 so playback restarts from the
     * start.
     */
    private long savedPosition;
    private boolean isNormalScreen = true;
    private String videoTime, thumbnailUrl, videoLink, category, videoUrl;
    private boolean videoReady;
    private TamilvsVideolistPojo videoPojo;
    private String videoExt;
    RelativeLayout playerContainer;
    private String logTag = "zzz";
    private TamilvsFavorite favorites;
    /**
     * Set once a banner view has been added in portrait orientation; onResume re-shows the banner
     * stored at "adpos" only when this is true.
     */
    boolean adShown = false;
    RelativeLayout bannerContainer;
    InterstitialAd adMobInterstitial;
    RelativeLayout.LayoutParams bannerParams;
    RelativeLayout similarLayout;
    CoordinatorLayout coordinator;
    /**
     * Static, so its contents outlive any one activity instance; this class only reads it, to
     * build the similar grid and to find the entry whose video id matches a tapped item.
     */
    public static List<TamilvsSimilarPojo> similarPojos = new ArrayList<>();
    /**
     * Taken from the "pos" extra; setupSimilarList keeps 26 entries when it is below 25 and 24
     * otherwise.
     */
    private int listPosition = 1;
    private String videoTitle;
    MaterialProgressBar loadingBar;
    TextView currentTimeText, durationText, titleText, similarText;
    SeekBar seekBar;
    Runnable progressUpdater;
    Handler handler;
    /**
     * Set by checkUrlAndPlay when the chosen format is a DASH container; downloadVideo reads it to
     * choose muxing of the separate video and audio streams over a single-file download.
     */
    private boolean isDashMedia = false;
    private String audioUrl;
    private String audioExt;
    File videoFile;
    /**
     * Non-null only between the creation of a muxing download and its completion or failure
     * callback; cancelTasks inspects it to stop that download.
     */
    private TamilvsMuxVideoAudio muxTask = null;
    /**
     * Same life span as muxTask, for the single-file download path.
     */
    private TamilvsDownloadTask downloadTask = null;
    CardView bottomBar;
    LinearLayout contentLayout;
    private CircularProgressBar downloadProgress;
    RelativeLayout rootView;
    private boolean downloadDone;
    com.facebook.ads.InterstitialAd fbInterstitial;
    TextView toastText;
    Toast toast;
    SharedPreferences prefs;
    private ImageButton downloadButton, favoriteButton;
    ImageButton shareButton, fbButton, instaButton, whatsappButton;
    private ImageButton playPauseButton, fullscreenButton;
    AdView adMobBanner;    //Admob ads..
    com.facebook.ads.AdView fbBanner;
    ProgressDialog progressDialog;
    private ImageView noVideoImage;
    private TextView adText;
    private TamilvsSimilarPojo currentPojo;
    TamilvsMyApplication app;

    /**
     * Switches playback to a tapped grid item. The item's fields are written into this activity's
     * Intent and read back into the fields so that both agree; loadVideoData then rebuilds the
     * player, file name, favorite state and listeners for the new video.
     */
    @Override
    public void onUrlClik(TamilvsSimilarPojo tamilvsVideoPojo) {


        // The old player is stopped and released here because loadVideoData's initPlayer creates a
        // fresh instance and attaches it to the same PlayerView.
        releasePlayer();
        noVideoImage.setVisibility(View.VISIBLE);


        getIntent().putExtra("link", tamilvsVideoPojo.getPojo().getVideoid());
        getIntent().putExtra("time", tamilvsVideoPojo.getPojo().getVideotime());
        getIntent().putExtra("image", tamilvsVideoPojo.getPojo().getVidImage());
        getIntent().putExtra("title", tamilvsVideoPojo.getPojo().getVideotitle());
        getIntent().putExtra("category", tamilvsVideoPojo.getPojo().getCatname());
        videoLink = getIntent().getStringExtra("link");
        videoTitle = getIntent().getStringExtra("title");
        category = getIntent().getStringExtra("category");
        videoTime = getIntent().getStringExtra("time");
        thumbnailUrl = getIntent().getStringExtra("image");


        loadingBar.setVisibility(View.VISIBLE);
        appBar.setExpanded(true);
        similarRecycler.smoothScrollToPosition(0);
        noVideoImage.setVisibility(View.GONE);
        downloadButton.setBackgroundResource(R.drawable.download);
        favoriteButton.setBackgroundResource(R.drawable.videofav);

        isNotFavorite = true;
        // The adapter receives currentPojo before the loop below replaces it, so it is handed the
        // item that was playing until now.
        similarAdapter.upDateList(currentPojo);
        // Finds the tapped video in the shared list by video id; when no entry matches,
        // currentPojo keeps the previous video's value.
        for (int i = 0; i < similarPojos.size(); i++) {
            if (videoLink.equals(similarPojos.get(i).getPojo().getVideoid())) {
                currentPojo = similarPojos.get(i);
                break;
            }

        }
        loadVideoData();

    }

    /**
     * Sends the downloaded file through the system chooser; getShareUri turns videoFile into a
     * content URI, so the file must already exist at that path when this runs.
     */
    private void shareGeneric() {
        Uri uri = getShareUri();
        Intent simpleIntent = new Intent(Intent.ACTION_SEND);
        simpleIntent.setType("video/*");
        // Temporarily grant read permission to the content URI
        simpleIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        simpleIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(simpleIntent, "Share To"));
    }

    /**
     * Checks for a launch intent for the Facebook package before targeting it with setPackage; a
     * missing app gives the "not installed" toast, and an ActivityNotFoundException from
     * startActivity gives the same toast instead of a crash.
     */
    private void shareToFacebook() {
        Uri uri = getShareUri();
        try {
            if (getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {

                Intent faceBookIntent = new Intent(Intent.ACTION_SEND);
                faceBookIntent.setType("video/*");
                faceBookIntent.setPackage("com.facebook.katana");
                faceBookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                faceBookIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(faceBookIntent);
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
     * Same pattern as shareToFacebook, with the Instagram package and its own "not installed"
     * string.
     */
    private void shareToInstagram() {
        Uri uri = getShareUri();
        try {
            if (getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {

                Intent instaIntent = new Intent(Intent.ACTION_SEND);
                instaIntent.setType("video/*");
                instaIntent.setPackage("com.instagram.android");
                instaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                instaIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(instaIntent);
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
     * Same pattern as shareToFacebook, with the WhatsApp package and its own "not installed"
     * string.
     */
    private void shareToWhatsapp() {
        Uri uri = getShareUri();
        try {
            if (getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null) {

                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("video/*");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(whatsappIntent);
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
     * Starts the banner fallback chain only when the application holds an AdMob banner id; with no
     * id, no banner of any kind is requested.
     */
    private void loadBannerIfEnabled() {
        if (app.getBannerid() != null) {
            loadAdMobBanner();
        }
    }

    /**
     * Last step of the banner chain, reached from the Facebook banner's onError. The received
     * banner is added with TamilvsMyUtil's parameters, and then the container's child at index 0
     * is hidden, which is the earlier banner when one was added before this one.
     */
    private void loadStartAppBanner() {
        Banner banner = new Banner(this, new BannerListener() {
            @Override
            public void onReceiveAd(View banner) {
                bannerContainer.addView(banner, TamilvsMyUtil.setParam());

                bannerContainer.getChildAt(0).setVisibility(View.GONE);
            }

            @Override
            public void onFailedToReceiveAd(View arg0) {

            }

            @Override
            public void onClick(View arg0) {

            }

            @Override
            public void onImpression(View arg0) {

            }
        });
// Load an ad.
        banner.loadAd();
    }

    /**
     * Last step of the interstitial chain, reached when the Facebook interstitial fails. A load
     * failure, a hidden ad and an ad that could not be displayed all lead to runPendingAction, so
     * the user's action still runs when no ad is shown.
     */
    private void loadStartAppInterstitial() {
        final StartAppAd startAppAd = new StartAppAd(TamilvsVideoActivity.this);
        //create an ad callback object
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // The progress dialog shown by showInterstitialAd must be closed before the ad
                // appears, or it would stay on screen above the ad.
                dismissDialog();
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        runPendingAction();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                    }

                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        runPendingAction();
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                dismissDialog();
                runPendingAction();
            }
        });
    }

    /**
     * Must run after bindViews because it reads collapsingToolbar's layout params. It builds one
     * custom toast whose text view, toastText, is reused by every message in this class. The cast
     * of the application context throws ClassCastException unless the app's Application class is
     * TamilvsMyApplication, which onCreate's catch handles.
     */
    private void initToastAndDialog() {
        app = (TamilvsMyApplication) getApplicationContext();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        prefs = getSharedPreferences("buttonpref", MODE_PRIVATE);
        View layout = getLayoutInflater().inflate(R.layout.tamilvscustom_toast, findViewById(R.id.toast_container));
        adText = findViewById(R.id.tv_adTxt_banner);
        toastText = layout.findViewById(R.id.toast_text);
        toast = new Toast(getApplicationContext());
        // Shows toasts at the bottom, offset 100 px upwards.
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        density = this.getResources().getDisplayMetrics().density;
        // Kept so that orientation handling can change the collapsing toolbar's scroll flags later
        // without fetching the params again.
        appBarParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
    }

    private void showToast(String title) {
        toastText.setText(title);
        toast.show();
    }

    /**
     * Looks up every view this class uses; each lookup returns null if the id is missing from
     * tamilvsactivity_video, so this must run after setContentView.
     */
    private void bindViews() {
        coordinator = findViewById(R.id.videocoordinator);
        appBar = findViewById(R.id.appbarlayout);
        collapsingToolbar = findViewById(R.id.collpseCollapse);
        similarLayout = findViewById(R.id.similarlayout);
        loadingBar = findViewById(R.id.numberProgressbar);
        currentTimeText = findViewById(R.id.bottom_time_current);
        durationText = findViewById(R.id.bottom_time);
        seekBar = findViewById(R.id.bottom_seekbar);
        playPauseButton = findViewById(R.id.bottom_pause);
        bottomBar = findViewById(R.id.layout_bottom);
        contentLayout = findViewById(R.id.linearlayout);
        downloadProgress = findViewById(R.id.spinner);
        rootView = findViewById(R.id.rootView);
        noVideoImage = findViewById(R.id.ivNoVideo);
        titleText = findViewById(R.id.videotitle);
        similarText = findViewById(R.id.similarText);
        whatsappButton = findViewById(R.id.btnwhatsapp);
        instaButton = findViewById(R.id.btninsta);
        fbButton = findViewById(R.id.btnFb);
        shareButton = findViewById(R.id.btnshare);
        downloadButton = findViewById(R.id.fab_download);
        favoriteButton = findViewById(R.id.fab_favorite);
        fullscreenButton = findViewById(R.id.bottom_fullscreen);
        playerContainer = findViewById(R.id.vidprog);
        bannerContainer = findViewById(R.id.videobannerlayout);
        similarRecycler = findViewById(R.id.similarRecycler);
        playerView = findViewById(R.id.exoPlayerView);
    }

    /**
     * Downloads the current video and then performs the action with code action. When isDashMedia
     * is set, TamilvsMuxVideoAudio receives both the video and the audio URL and extensions;
     * otherwise TamilvsDownloadTask receives videoUrl alone. Both write under videoFile's name,
     * disable the action buttons while working, and on completion mark the download button done
     * and dispatch codes 2 to 6 to the matching share or favorite method.
     */
    private void downloadVideo(final int action) {
        if (isDashMedia) {
            // The start toast is left out only for action 89.
            if (action != 89)
                showToast("Video Downloading In Progress...");
            disableActionButtons();
            muxTask = new TamilvsMuxVideoAudio(this, videoUrl, videoExt, audioUrl, audioExt, videoFile.getName(), new TamilvsDownloadTask.DownloadListener() {
                @Override
                public void onDownloadStarted() {
                    showDownloadProgress();
                }

                @Override
                public void onDownloadProgressUpdate(Float current, Float total) {
                    // Percentage from the two Float values, for example 2.5 of 10 gives 0.25 * 100
                    // = 25. If total is 0 the quotient is Infinity, or NaN when current is also 0,
                    // and the int cast turns these into Integer.MAX_VALUE or 0.
                    int progressF = (int) ((current / total) * 100);
                    downloadProgress.setProgress(progressF);
                }

                @Override
                public void onDownloadComplete(String path) {
                    // Clearing the field marks the download as finished, so cancelTasks no longer
                    // tries to stop it.
                    muxTask = null;
                    downloadDone = true;
                    downloadButton.setBackgroundResource(R.drawable.done);
                    enableActionButtons();
                    hideDownloadProgress();
                    // On the muxing path the "ready" toast is skipped only for action 55.
                    if (action != 55)
                        showToast("Video Status Ready For Share...");
                    // Codes 2 to 5 share and 6 adds to favorites; code 1, a plain download, and
                    // any other value stop after the download.
                    switch (action) {
                        case 2:
                            shareGeneric();
                            break;
                        case 3:
                            shareToFacebook();
                            break;
                        case 4:
                            shareToInstagram();
                            break;
                        case 5:
                            shareToWhatsapp();
                            break;
                        case 6:
                            addToFavorites(true);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onDownloadFail() {
                    // Ignored while the activity is finishing, so no toast or view change is
                    // attempted as the screen goes away.
                    if (!isFinishing()) {
                        muxTask = null;
                        downloadDone = false;
                        showToast("Video Download Fail");
                        hideDownloadProgress();
                    }
                }
            });
        } else {
            if (action != 89)
                showToast("Video Downloading In Progress...");
            disableActionButtons();
            downloadTask = new TamilvsDownloadTask(this, videoUrl, videoFile.getName(), new TamilvsDownloadTask.DownloadListener() {
                @Override
                public void onDownloadStarted() {
                    showDownloadProgress();
                }

                @Override
                public void onDownloadProgressUpdate(Float current, Float total) {
                    int progressF = (int) ((current / total) * 100);
                    downloadProgress.setProgress(progressF);
                }

                @Override
                public void onDownloadComplete(String path) {
                    downloadTask = null;
                    downloadDone = true;
                    hideDownloadProgress();
                    downloadButton.setBackgroundResource(R.drawable.done);
                    enableActionButtons();
                    // On the single-file path the "ready" toast is skipped when the WhatsApp share
                    // (code 5) follows at once.
                    if (action != 5)
                        showToast("Video Status Ready For Share.");
                    switch (action) {
                        case 2:
                            shareGeneric();
                            break;
                        case 3:
                            shareToFacebook();
                            break;
                        case 4:
                            shareToInstagram();
                            break;
                        case 5:
                            shareToWhatsapp();
                            break;
                        case 6:
                            addToFavorites(true);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onDownloadFail() {
                    if (!isFinishing()) {
                        downloadTask = null;
                        downloadDone = false;
                        showToast("Video Download Fail");
                        hideDownloadProgress();
                    }
                }
            });
        }
    }

    /**
     * Builds a progressive (single-file) HTTP source whose requests carry the user agent
     * "exoplayer-codelab".
     */
    private MediaSource createProgressiveSource(Uri videoUri) {
        return new ProgressiveMediaSource.Factory(
                new DefaultHttpDataSourceFactory("exoplayer-codelab"))
                .createMediaSource(videoUri);
    }

    /**
     * Used for DASH-container formats, where video and audio sit at separate URLs;
     * MergingMediaSource plays both sources together as one item, with the audio source listed
     * first.
     */
    private MediaSource createMergedSource(Uri videoUri, Uri audioUri) {
        MediaSource videoSource = new ProgressiveMediaSource.Factory(
                new DefaultHttpDataSourceFactory("exoplayer-codelab"))
                .createMediaSource(videoUri);

        MediaSource audioSource = new ProgressiveMediaSource.Factory(
                new DefaultHttpDataSourceFactory("exoplayer-codelab"))
                .createMediaSource(audioUri);

        return new MergingMediaSource(audioSource, videoSource);
    }

    /**
     * Resolves the stream URLs for a video page link. It shows the loading bar and the title, then
     * hands the link to YouTubeExtractor, whose onExtractionComplete receives formats keyed by
     * number. The first key present, in the order 266, 264, 137, 136, 22, 135 and 18, has its URL
     * and extension stored and is passed to checkUrlAndPlay. With no match, a null result or an
     * exception, it shows the no-video image and the "not available" toast, then releases the
     * player and creates a fresh one in its place.
     */
    @SuppressLint("StaticFieldLeak")
    private void extractYoutube(String link) {
        loadingBar.setVisibility(View.VISIBLE);
        // Slashes are removed because the title becomes part of a file name, where a slash would
        // act as a directory separator; for example "A/B" becomes "AB".
        fileTitle = videoTitle.replaceAll("/", "");
        titleText.setText(StringEscapeUtils.unescapeJava(fileTitle));
        YouTubeExtractor extractor = new YouTubeExtractor(this) {
            @Override
            protected void onExtractionComplete(SparseArray<YtFile> sparseArray, VideoMeta videoMeta) {
                try {
                    Log.e(logTag, "extractUriData: link :: " + sparseArray);

                    if (sparseArray != null) {
                        // Keys are tried in a fixed order and only the first present one is used
                        // here; checkUrlAndPlay moves to the next one when that URL fails
                        // validation.
                        if (sparseArray.get(266) != null) {
                            videoUrl = sparseArray.get(266).getUrl();
                            // The extension keeps its leading dot so that the download code can
                            // append it directly to a name.
                            videoExt = "." + sparseArray.get(266).getFormat().getExt();
                            Log.e("VideoPlayer", "videoUrl :: " + videoUrl);
                            checkUrlAndPlay(sparseArray, videoUrl, 266);
                        } else if (sparseArray.get(264) != null) {
                            videoUrl = sparseArray.get(264).getUrl();
                            videoExt = "." + sparseArray.get(264).getFormat().getExt();
                            Log.e("VideoPlayer", "videoUrl :: " + videoUrl);
                            checkUrlAndPlay(sparseArray, videoUrl, 264);
                        } else if (sparseArray.get(137) != null) {
                            videoUrl = sparseArray.get(137).getUrl();
                            videoExt = "." + sparseArray.get(137).getFormat().getExt();
                            Log.e("VideoPlayer", "videoUrl :: " + videoUrl);
                            checkUrlAndPlay(sparseArray, videoUrl, 137);
                        } else if (sparseArray.get(136) != null) {
                            videoUrl = sparseArray.get(136).getUrl();
                            videoExt = "." + sparseArray.get(136).getFormat().getExt();
                            Log.e("VideoPlayer", "videoUrl :: " + videoUrl);
                            checkUrlAndPlay(sparseArray, videoUrl, 136);
                        } else if (sparseArray.get(22) != null) {
                            videoUrl = sparseArray.get(22).getUrl();
                            videoExt = "." + sparseArray.get(22).getFormat().getExt();
                            Log.e("VideoPlayer", "videoUrl :: " + videoUrl);
                            checkUrlAndPlay(sparseArray, videoUrl, 22);
                        } else if (sparseArray.get(135) != null) {
                            videoUrl = sparseArray.get(135).getUrl();
                            videoExt = "." + sparseArray.get(135).getFormat().getExt();
                            Log.e("VideoPlayer", "videoUrl :: " + videoUrl);
                            checkUrlAndPlay(sparseArray, videoUrl, 135);
                        } else if (sparseArray.get(18) != null) {
                            videoUrl = sparseArray.get(18).getUrl();
                            videoExt = "." + sparseArray.get(18).getFormat().getExt();
                            Log.e("VideoPlayer", "videoUrl :: " + videoUrl);
                            checkUrlAndPlay(sparseArray, videoUrl, 18);
                        } else {
                            hideLoading();
                            disableActionButtons();
                            noVideoImage.setVisibility(View.VISIBLE);
                            toastText.setText(R.string.videonotavailable);
                            toast.show();
                            videoReady = false;
                            releasePlayer();
                            playerView.setVisibility(View.INVISIBLE);
                            playerView.setVisibility(View.VISIBLE);
                            // A new, empty player replaces the released one so that the PlayerView
                            // keeps an attached player and later calls on the player field act on
                            // a live instance.
                            initPlayer();
                        }
                    } else {
                        hideLoading();
                        disableActionButtons();
                        noVideoImage.setVisibility(View.VISIBLE);
                        toastText.setText(R.string.videonotavailable);
                        toast.show();
                        videoReady = false;
                        releasePlayer();
                        playerView.setVisibility(View.INVISIBLE);
                        playerView.setVisibility(View.VISIBLE);
                        initPlayer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty URL makes handleAction show the "not available" toast instead of
                    // trying to download.
                    videoUrl = "";
                    toastText.setText(R.string.videonotavailable);
                    toast.show();
                    videoReady = false;
                    hideLoading();
                    releasePlayer();
                    playerView.setVisibility(View.INVISIBLE);
                    playerView.setVisibility(View.VISIBLE);
                    initPlayer();
                }
            }

        };
        extractor.extract(link, true, true);
    }

    /**
     * Retry path called by checkUrlAndPlay after it removes a key whose URL failed validation. It
     * uses the same key order as extractYoutube, so each call moves down the list; for example, an
     * invalid 266 is removed and 264 is tried next. The chain stops when no listed key remains,
     * which shows the "not available" toast.
     */
    private void playFromFormats(SparseArray<YtFile> sparseArray) {
        try {
            if (sparseArray != null) {
                if (sparseArray.get(266) != null) {
                    videoUrl = sparseArray.get(266).getUrl();
                    videoExt = "." + sparseArray.get(266).getFormat().getExt();
                    Log.e("VideoPlayer", "videoUrl :: " + videoUrl);
                    checkUrlAndPlay(sparseArray, videoUrl, 266);
                } else if (sparseArray.get(264) != null) {
                    videoUrl = sparseArray.get(264).getUrl();
                    videoExt = "." + sparseArray.get(264).getFormat().getExt();
                    Log.e("VideoPlayer", "videoUrl :: " + videoUrl);
                    checkUrlAndPlay(sparseArray, videoUrl, 264);
                } else if (sparseArray.get(137) != null) {
                    videoUrl = sparseArray.get(137).getUrl();
                    videoExt = "." + sparseArray.get(137).getFormat().getExt();
                    Log.e("VideoPlayer", "videoUrl :: " + videoUrl);
                    checkUrlAndPlay(sparseArray, videoUrl, 137);
                } else if (sparseArray.get(136) != null) {
                    videoUrl = sparseArray.get(136).getUrl();
                    videoExt = "." + sparseArray.get(136).getFormat().getExt();
                    Log.e("VideoPlayer", "videoUrl :: " + videoUrl);
                    checkUrlAndPlay(sparseArray, videoUrl, 136);
                } else if (sparseArray.get(22) != null) {
                    videoUrl = sparseArray.get(22).getUrl();
                    videoExt = "." + sparseArray.get(22).getFormat().getExt();
                    Log.e("VideoPlayer", "videoUrl :: " + videoUrl);
                    checkUrlAndPlay(sparseArray, videoUrl, 22);
                } else if (sparseArray.get(135) != null) {
                    videoUrl = sparseArray.get(135).getUrl();
                    videoExt = "." + sparseArray.get(135).getFormat().getExt();
                    Log.e("VideoPlayer", "videoUrl :: " + videoUrl);
                    checkUrlAndPlay(sparseArray, videoUrl, 135);
                } else if (sparseArray.get(18) != null) {
                    videoUrl = sparseArray.get(18).getUrl();
                    videoExt = "." + sparseArray.get(18).getFormat().getExt();
                    Log.e("VideoPlayer", "videoUrl :: " + videoUrl);
                    checkUrlAndPlay(sparseArray, videoUrl, 18);
                } else {
                    hideLoading();
                    toastText.setText(R.string.videonotavailable);
                    toast.show();
                }
            } else {
                toastText.setText(R.string.videonotavailable);
                toast.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            toastText.setText(R.string.videonotavailable);
            toast.show();
            releasePlayer();
            playerView.setVisibility(View.INVISIBLE);
            playerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Second step of the banner chain, reached when the AdMob banner fails and a Facebook banner
     * id exists. It reuses bannerParams built in loadAdMobBanner, so it depends on that method
     * having run first. The view is added only in portrait, its errors fall through to the
     * StartApp banner, and a successful load hides the adText label.
     */
    @SuppressLint("NewApi")
    private void loadFacebookBanner() {
        fbBanner = new com.facebook.ads.AdView(this, app.getFbbanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBanner.setLayoutParams(bannerParams);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            bannerContainer.addView(fbBanner);
            adShown = true;
        }
        fbBanner.setAdListener(new AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                loadStartAppBanner();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                adText.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

        });

        fbBanner.loadAd();

    }

    /**
     * Converts the display width from pixels to dp for the adaptive banner, for example 1080 px at
     * density 2.625 gives 411.4, truncated to 411 dp.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reads the values passed by the opening screen; "pos" defaults to 0, and the serialized
     * "pojo_obj" is wrapped with view type 3 as the current item even if it is absent and
     * therefore null.
     */
    private void readIntentExtras() {
        videoLink = getIntent().getStringExtra("link");
        videoTitle = getIntent().getStringExtra("title");
        category = getIntent().getStringExtra("category");
        videoTime = getIntent().getStringExtra("time");
        thumbnailUrl = getIntent().getStringExtra("image");
        TamilvsVideolistPojo pojo = (TamilvsVideolistPojo) getIntent().getSerializableExtra("pojo_obj");
        currentPojo = new TamilvsSimilarPojo(pojo, 3);
        listPosition = getIntent().getIntExtra("pos", 0);
    }

    /**
     * Builds the saved file's name from the unescaped title, the video link and the category,
     * separated by "**" and ending in "**.mp4"; for example "Song", "abc" and "Love" give
     * "Song**abc**Love**.mp4". A null category appears as "null". The same string both names the
     * file and is looked up in downloadedFiles.
     */
    private String getFileName() {
        return StringEscapeUtils.unescapeJava(fileTitle)
                + "**" + videoLink + "**" + category + "**.mp4";
    }

    /**
     * Saves the content position before pausing, so that onResume or a play tap can seek back to
     * the same place.
     */
    private void pausePlayer() {
        if (player != null) {
            savedPosition = player.getContentPosition();
            player.setPlayWhenReady(false);
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * prepare(source, true, false) resets the position to the start of the new source while
     * keeping other player state; the progress updater then starts so the seek bar follows
     * playback.
     */
    private void playSingleSource(Uri videoUri) {
        MediaSource videoSource = createProgressiveSource(videoUri);
        player.prepare(videoSource, true, false);
        player.setPlayWhenReady(true);
        startProgressUpdates();
    }

    /**
     * Same as playSingleSource, but with the merged video and audio source built by
     * createMergedSource.
     */
    private void playMergedSource(Uri videoUri, Uri audioUri) {
        MediaSource mergeSource = createMergedSource(videoUri, audioUri);
        player.prepare(mergeSource, true, false);
        player.setPlayWhenReady(true);
        startProgressUpdates();
    }

    /**
     * Asks TamilvsIsUrlValid whether url works and acts in onComplete. A valid DASH-container
     * format also needs an audio stream, taken from key 140 when present and from 141 otherwise,
     * and plays merged; other valid formats play alone. An invalid URL has its key removed from
     * sparseArray and playFromFormats tries the next key in order.
     */
    @SuppressLint("StaticFieldLeak")
    private void checkUrlAndPlay(final SparseArray<YtFile> sparseArray, final String url, final int itag) {
        new TamilvsIsUrlValid(url) {

            @Override
            public void onComplete(boolean isValid) {
                if (isValid) {
                    if (sparseArray.get(itag).getFormat().isDashContainer()) {
                        Log.e(logTag, "Playing Audio And Video File");
                        isDashMedia = true;
                        // The audio URL and extension are kept in fields because downloadVideo
                        // later passes them to the muxing task.
                        if (sparseArray.get(140) != null) {
                            audioUrl = sparseArray.get(140).getUrl();
                            audioExt = "." + sparseArray.get(140).getFormat().getExt();
                        } else {
                            audioUrl = sparseArray.get(141).getUrl();
                            audioExt = "." + sparseArray.get(141).getFormat().getExt();
                        }
                        playMergedSource(Uri.parse(url), Uri.parse(audioUrl));
                    } else {
                        isDashMedia = false;
                        playSingleSource(Uri.parse(url));
                    }
                } else {
                    Log.e(logTag, "onComplete: IsUrlValid false url :: " + url + " tag :: " + itag);
                    sparseArray.remove(itag);
                    playFromFormats(sparseArray);
                }
            }

        };
    }

    /**
     * Stops and then releases the player; the field still refers to the released instance until
     * initPlayer assigns a new one.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    private void seekPlayer(long time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    /**
     * First step of the banner chain. It builds bottom-aligned, horizontally centred layout
     * params, which loadFacebookBanner reuses, and sizes the AdMob view adaptively from getAdSize.
     * The view is added to the container only in portrait. A load failure removes it and moves to
     * the Facebook banner, but only when a Facebook banner id exists.
     */
    @SuppressLint("NewApi")
    private void loadAdMobBanner() {
        //Initializing Admob..
        adMobBanner = new AdView(this);
        bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adMobBanner.setLayoutParams(bannerParams);
        adMobBanner.setAdUnitId(app.getBannerid()); // Admob Banner Id
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adMobBanner.setAdSize(adSize);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            bannerContainer.addView(adMobBanner);
            adShown = true;
        }
        try {
            if (adMobBanner.getAdUnitId() != null) {
                AdRequest adRequest = new AdRequest.Builder().build();

                adMobBanner.loadAd(adRequest);
                adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        if (app.getFbbanner() != null) {
                            bannerContainer.removeView(adMobBanner);
                            loadFacebookBanner();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        adText.setVisibility(View.GONE);
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows an interstitial before the stored pendingAction runs, so callers must set
     * pendingAction first. AdMob is tried when its id exists, and it shows on load and runs the
     * action on close. Its failure moves to the Facebook interstitial, or runs the action at once
     * when no Facebook id exists. The Facebook interstitial runs the action on dismiss and falls
     * to StartApp on error. Without an AdMob id the dialog closes and the action runs directly.
     */
    private void showInterstitialAd() {
        progressDialog.show();
        if (app.getInterstitialid() != null) {
            adMobInterstitial = new InterstitialAd(this);
            adMobInterstitial.setAdUnitId(app.getInterstitialid()); //Admob Interstitial ID
            AdRequest interReq = new AdRequest.Builder().build();
            adMobInterstitial.loadAd(interReq);

            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    dismissDialog();
                    adMobInterstitial.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (app.getFbFull() != null) {
                        fbInterstitial = new com.facebook.ads.InterstitialAd(TamilvsVideoActivity.this, app.getFbFull());
                        fbInterstitial.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                                dismissDialog();
                            }

                            @Override
                            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                try {
                                    // The Facebook ad object is destroyed once dismissed, since
                                    // this listener is its last use; onDestroy destroys it again
                                    // only if it is still referenced.
                                    if (fbInterstitial != null)
                                        fbInterstitial.destroy();
                                    runPendingAction();
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                                try {
                                    loadStartAppInterstitial();

                                    if (fbInterstitial != null)
                                        fbInterstitial.destroy();
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {
                                fbInterstitial.show();
                            }

                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {

                            }


                        });

                        fbInterstitial.loadAd();

                    } else {
                        try {
                            dismissDialog();
                            runPendingAction();
                        } catch (IllegalArgumentException e) {
                            e.getStackTrace();
                        }
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    runPendingAction();
                }
            });
        } else {
            progressDialog.dismiss();
            runPendingAction();
        }
    }

    /**
     * progressUpdater and handler are created in setupListeners, so that must have run before
     * playback starts; the first tick comes 100 ms after this call.
     */
    private void startProgressUpdates() {
        playPauseButton.setImageResource(R.drawable.ic_media_pause);
        handler.postDelayed(progressUpdater, 100);
    }

    /**
     * Reached after a download with code 6; marks the favorite button, stores videoPojo through
     * TamilvsFavorite and keeps isNotFavorite in step so the next tap on the button removes it.
     */
    private void addToFavorites(boolean b) {
        favoriteButton.setBackgroundResource(R.drawable.videofavse);
        favorites.addData(videoPojo);
        isNotFavorite = false;
        showToast(getString(R.string.addedtofavorite));
    }

    /**
     * Every interstitial path that ends the ad flow goes through here, so the code saved in
     * pendingAction is what runs.
     */
    private void runPendingAction() {
        handleAction(pendingAction);
    }

    /**
     * When muxTask is set only that task is checked; downloadTask is checked only when muxTask is
     * null. A running task is asked to stop through setStopTask.
     */
    private void cancelTasks() {
        if (muxTask != null || downloadTask != null) {
            if (muxTask != null) {
                if (muxTask.isRunning()) muxTask.setStopTask(true);
            } else {
                if (downloadTask.isRunning()) downloadTask.setStopTask(true);
            }
        }
    }

    /**
     * dismiss can throw IllegalArgumentException when the dialog's window is no longer attached;
     * cancel is then tried instead.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (IllegalArgumentException e) {
            progressDialog.cancel();
        }
    }

    /**
     * Dims the six action buttons to 25% opacity and disables them while no playable stream is
     * ready or a download runs; enableActionButtons undoes this on STATE_READY and when a download
     * completes. It also hides the loading bar.
     */
    @SuppressLint("StaticFieldLeak")
    private void disableActionButtons() {
        whatsappButton.setAlpha(0.25F);
        whatsappButton.setEnabled(false);
        instaButton.setAlpha(0.25F);
        instaButton.setEnabled(false);
        fbButton.setAlpha(0.25F);
        fbButton.setEnabled(false);
        shareButton.setAlpha(0.25F);
        shareButton.setEnabled(false);
        downloadButton.setAlpha(0.25F);
        downloadButton.setEnabled(false);
        favoriteButton.setAlpha(0.25F);
        favoriteButton.setEnabled(false);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Runs the action code left by the interstitial chain. Code 6 always downloads, and the
     * completion callback then adds the favorite. Other codes need WRITE_EXTERNAL_STORAGE to be
     * granted, and nothing happens without it. An empty videoUrl gives the "not available" toast.
     * Otherwise, if a File built from the bare getFileName() value exists, codes 2 to 5 share at
     * once; if not, downloadVideo fetches the file and shares from its completion callback.
     */
    private void handleAction(final int action) {
        if (action != 6) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (!videoUrl.isEmpty()) {
                    File file = new File(getFileName());
                    if (file.exists())
                        switch (action) {
                            case 2:
                                shareGeneric();
                                break;
                            case 3:
                                shareToFacebook();
                                break;
                            case 4:
                                shareToInstagram();
                                break;
                            case 5:
                                shareToWhatsapp();
                                break;
                        }
                    else {
                        downloadVideo(action);
                    }
                } else {
                    toastText.setText(R.string.videonotavailable);
                    toast.show();
                    Log.e("VideoActivity", "Url Empty..");

                }


            }
        } else {
            downloadVideo(action);
        }

    }

    /**
     * Restores full opacity and clickability on the same six buttons that disableActionButtons
     * dims.
     */
    private void enableActionButtons() {
        whatsappButton.setAlpha(1F);
        whatsappButton.setEnabled(true);
        instaButton.setAlpha(1F);
        instaButton.setEnabled(true);
        fbButton.setAlpha(1F);
        fbButton.setEnabled(true);
        shareButton.setAlpha(1F);
        shareButton.setEnabled(true);
        downloadButton.setAlpha(1F);
        downloadButton.setEnabled(true);
        favoriteButton.setAlpha(1F);
        favoriteButton.setEnabled(true);
    }

    /**
     * Builds the grid of other videos. It copies entries from similarPojos, skips the one with the
     * current video id, and stops at the size limit. It then inserts an ad row at index 0 and one
     * more at every eleventh index, for example 26 items plus the first ad make 27, floor(27 / 11)
     * = 2, so ads go in at 11 and 22 for 29 rows. Ad rows span both columns of the two-column
     * grid.
     */
    private void setupSimilarList() {
        similarList.clear();
        if (similarPojos != null) {
            try {
                int size = 24;
                // The limit depends only on the position of the opened video in the previous list:
                // positions 0 to 24 get 26 entries and later positions get 24.
                if (listPosition < 25)
                    size = 26;

                // One placeholder object with empty strings and -1 backs every ad row; only its
                // TYPE_AD view type matters to the grid.
                TamilvsVideolistPojo pojo = new TamilvsVideolistPojo("", "", "", "", "", -1);
                for (int i = 0; i < similarPojos.size(); i++) {
                    if (!videoLink.equals(similarPojos.get(i).getPojo().getVideoid())) {
                        similarList.add(similarPojos.get(i));
                        if (similarList.size() == size)
                            break;
                    }
                }
                // An empty list gets no leading ad, and adRange is then floor(0 / 11) = 0, so the
                // grid stays empty.
                if (similarList.size() > 0) {
                    similarList.add(0, new TamilvsSimilarPojo(pojo, TamilvsSimilarAdapter.TYPE_AD));
                }

                // Each insertion index i * 11 stays within the list's size because adRange is
                // computed from the size after the first ad and every insertion makes the list
                // longer.
                int adRange = (int) Math.floor((float) similarList.size() / 11.0f);
                for (int i = 1; i <= adRange; i++)
                    similarList.add(i * 11, new TamilvsSimilarPojo(pojo, TamilvsSimilarAdapter.TYPE_AD));

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            similarAdapter = new TamilvsSimilarAdapter(this, similarList, this, Glide.with(this));

            GridLayoutManager manager = new GridLayoutManager(this, 2);

            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (similarAdapter.getItemViewType(position) ==
                            TamilvsSimilarAdapter.TYPE_AD ? 2 : 1);
                }
            });

            similarRecycler.setLayoutManager(manager);
            // A view cache as large as the item count keeps every row, ads included, built once
            // and not rebound while scrolling.
            similarRecycler.setItemViewCacheSize(similarAdapter.getItemCount());
            similarRecycler.setAdapter(similarAdapter);
        }
    }


    /**
     * FileProvider.getUriForFile needs this authority to match a provider declared for the app,
     * and videoFile must lie under one of that provider's configured paths; otherwise it throws
     * IllegalArgumentException.
     */
    private Uri getShareUri() {
        return FileProvider.getUriForFile(this,
                "com.beltadex.toptamilvideosongsstatus.provider", videoFile);
    }

    /**
     * Resets the progress to 0 as well as hiding it, so the next download starts from an empty
     * ring.
     */
    private void hideDownloadProgress() {
        rootView.setVisibility(View.GONE);
        downloadProgress.setProgress(0);
        downloadProgress.setVisibility(View.GONE);
    }

    private void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Creates a new player on every call and binds it to playerView. STATE_READY fills in the
     * duration, hides the loading bar and enables the action buttons, which is when they first
     * become usable for a video. STATE_BUFFERING shows the loading bar, STATE_ENDED resets
     * savedPosition, and playback errors are only printed.
     */
    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();

        player.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_ENDED:
                        savedPosition = 0;
                        break;
                    case Player.STATE_BUFFERING:
                        loadingBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_READY:
                        updateDurationText();
                        loadingBar.setVisibility(View.INVISIBLE);
                        enableActionButtons();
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
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);

        // Returning false lets PlayerView still handle the touch; each touch shows the bottom bar
        // and posts its own hide 3 s later, so touches at 0 s and 2 s hide the bar at 3 s.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bottomBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomBar.setVisibility(View.INVISIBLE);
                    }
                }, 3000);
                return false;
            }
        });
    }

    /**
     * Runs on each loadVideoData, replacing every click listener and the progress updater. The old
     * updater is removed before the handler is recreated, so only one update chain is active.
     */
    private void setupListeners() {
        //Bottom Controls

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausing stores the position through pausePlayer; playing again seeks to
                // savedPosition and hides the bottom bar 1.5 s later.
                if (isPlaying) {
                    isPlaying = false;
                    playPauseButton.setImageResource(R.drawable.ic_media_play);
                    pausePlayer();
                } else {
                    isPlaying = true;
                    if (player != null) {
                        player.setPlayWhenReady(true);
                        seekPlayer(savedPosition);
                    }
                    playPauseButton.setImageResource(R.drawable.ic_media_pause);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomBar.setVisibility(View.INVISIBLE);
                        }
                    }, 1500);
                }
            }
        });
        seekBar.setProgress(0);
        seekBar.setMax(100);
        // The previous video's update chain stops before a new one is made.
        if (handler != null)
            handler.removeCallbacks(progressUpdater);
        handler = new Handler();
        progressUpdater = new Runnable() {

            // Reposts itself every 100 ms until its callbacks are removed from handler: while the
            // bar is dragged, when the next video is set up, and on destroy.
            public void run() {
                // Reads the player on each tick, so the player field must hold a live instance
                // while the chain is posted.
                long totalDuration = player.getDuration();
                long currentDuration = player.getCurrentPosition();

                // Updating progress bar
                int currentSec = (int) (currentDuration / 1000);
                int totalSec = (int) (totalDuration / 1000);
// Displaying current position time
                long mins = currentDuration % 3600000L / 60000L;
                long seconds = currentDuration % 60000L / 1000L;
                String secondsStr = Long.toString(seconds);
                String secs;
                // A one-digit seconds value is padded with a leading zero, so 5 is shown as "05".
                if (secondsStr.length() == 1) {
                    secs = "0" + secondsStr;
                } else {
                    secs = secondsStr;
                }

                currentTimeText.setText(mins + ":" + secs);
                // Percent of whole seconds, for example 30 of 120 gives 25. When totalSec is 0 the
                // division gives NaN or Infinity, which the int cast turns into 0 or
                // Integer.MAX_VALUE, and ProgressBar clamps the latter to its maximum of 100.
                seekBar.setProgress((int) ((((double) currentSec) / totalSec) * 100));

                // Running this again after 100 milliseconds
                handler.postDelayed(this, 100);
            }
        };
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // At 100 the button switches to the play icon and isPlaying becomes false, so the
                // next tap takes the resume branch.
                if (progress == 100) {
                    playPauseButton.setImageResource(R.drawable.ic_media_play);
                    isPlaying = false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar args) {
                // Updates stop while the thumb is held so the updater does not move it back during
                // the drag.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                handler.removeCallbacks(progressUpdater);
                // Maps the bar percentage to whole seconds, for example 40 of a 200 s video gives
                // 80 s and seekTo(80000).
                int totalDuration = (int) (player.getDuration() / 1000);
                int currentPosition = (int) ((((double) seekBar.getProgress()) / 100) * totalDuration);

                // forward or backward to certain seconds
                player.seekTo(currentPosition * 1000);
                // A later play tap seeks to savedPosition, so it follows the drag.
                savedPosition = currentPosition * 1000;
                if (player.getPlayWhenReady()) {
                    playPauseButton.setImageResource(R.drawable.ic_media_pause);
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_media_play);
                }

                // update timer progress
                startProgressUpdates();
            }

        });

        // DownloadButton
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes the folder listing first so a file saved by a download that just
                // finished counts as present.
                getData();
                // An already saved file only marks the button as done; otherwise code 1 goes
                // through the interstitial, and handleAction downloads.
                if (downloadedFiles.contains(getFileName())) {
                    downloadButton.setBackgroundResource(R.drawable.done);
                    toastText.setText(R.string.videoalreadydownloaded);
                    toast.show();
                } else {
                    pendingAction = 1;
                    showInterstitialAd();
                }
            }
        });

        // Share Button
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
                // A saved file is shared at once with no ad; otherwise code 2 waits for the
                // interstitial chain.
                if (downloadedFiles.contains(getFileName()))
                    shareGeneric();
                else {
                    pendingAction = 2;
                    showInterstitialAd();
                }
            }
        });
        //FB Share Button
        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
                // A saved file goes to Facebook at once; otherwise code 3 waits for the
                // interstitial chain, with the progress dialog shown before the chain starts.
                if (downloadedFiles.contains(getFileName())) {
                    shareToFacebook();
                } else {
                    pendingAction = 3;
                    progressDialog.show();
                    showInterstitialAd();
                }
            }
        });
        //Favorite Button
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                getData();
                // Toggling happens only when the file is already saved; otherwise code 6 downloads
                // the file first and the completion callback adds the favorite.
                if (downloadedFiles.contains(getFileName())) {
                    if (isNotFavorite) {
                        favoriteButton.setBackgroundResource(R.drawable.videofavse);
                        favorites.addData(videoPojo);
                        isNotFavorite = false;
                        toastText.setText(R.string.addedtofavorite);
                        toast.show();
                    } else {
                        favorites.deleteData(videoPojo);
                        favoriteButton.setBackgroundResource(R.drawable.videofav);
                        isNotFavorite = true;
                        toastText.setText(R.string.removedfromfavorite);
                        toast.show();
                    }
                } else {
                    pendingAction = 6;
                    showInterstitialAd();
                }
            }
        });
        //Instagram Button
        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
                // A saved file goes to Instagram at once; otherwise code 4 waits for the
                // interstitial chain.
                if (downloadedFiles.contains(getFileName()))
                    shareToInstagram();
                else {
                    pendingAction = 4;
                    showInterstitialAd();
                }
            }
        });

        //Whatsapp Button
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
                // A saved file goes to WhatsApp at once; otherwise code 5 waits for the
                // interstitial chain.
                if (downloadedFiles.contains(getFileName()))
                    shareToWhatsapp();
                else {
                    pendingAction = 5;
                    showInterstitialAd();
                }
            }
        });


        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                // Toggles between a full-display landscape player and a 200 dp portrait player,
                // switching the button icon, the requested orientation and FLAG_FULLSCREEN each
                // time.
                if (isNormalScreen) {
                    isNormalScreen = false;
                    // For Full Screen
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getWindowManager()
                            .getDefaultDisplay()
                            .getMetrics(displaymetrics);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                    params.width = displaymetrics.widthPixels;
                    params.height = displaymetrics.heightPixels;
                    fullscreenButton.setBackground(getDrawable(R.drawable.fullscreen_exit));
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    playerContainer.setLayoutParams(params);

                } else {
                    //for Normal Screen
                    isNormalScreen = true;
                    fullscreenButton.setBackground(getDrawable(R.drawable.fullscreenvideo));
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getWindowManager()
                            .getDefaultDisplay()
                            .getMetrics(displaymetrics);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                    params.width = displaymetrics.widthPixels;
                    params.height = dpToPx(200);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    playerContainer.setLayoutParams(params);
                }
            }
        });

    }


    /**
     * Prepares the screen for the video held in the fields. Buttons stay disabled until the player
     * reports STATE_READY. videoFile is set to a path in the TamilVideoSongsV15 folder of external
     * storage, and the download icon shows done when that file exists. The favorite record gets
     * type 1. setupListeners must run before extraction, because playback started from
     * checkUrlAndPlay posts progressUpdater.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void loadVideoData() {
        disableActionButtons();
        initPlayer();
        downloadProgress.setProgress(0);
        getData();
        fileTitle = videoTitle.replaceAll("/", "");
        titleText.setText(StringEscapeUtils.unescapeJava(fileTitle));
        // For example "Song**abc**Love**.mp4" in the TamilVideoSongsV15 folder under the external
        // storage root; the share methods read this same file.
        videoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/TamilVideoSongsV15/" + getFileName());
        if (videoFile.exists()) {
            downloadButton.setBackgroundResource(R.drawable.done);
        }
        videoPojo = new TamilvsVideolistPojo(category, videoLink, StringEscapeUtils.unescapeJava(fileTitle), videoTime, thumbnailUrl, 1);
        favorites = new TamilvsFavorite(this);
        checkFavorite();
        setupListeners();
        // The page link is the native prefix from stringPrelink followed by the video id.
        extractYoutube(stringPrelink().concat(videoLink));
    }

    /**
     * Marks the favorite button only when TamilvsFavorite.getAll returns true for videoPojo; it
     * never sets isNotFavorite back to true, which onUrlClik does before switching videos.
     */
    private void checkFavorite() {
        if (favorites.getAll(videoPojo))
            isNotFavorite = false;

        if (!isNotFavorite)
            favoriteButton.setBackgroundResource(R.drawable.videofavse);

    }

    /**
     * Resets the ring to 0 as it appears, so leftover progress from an earlier download is not
     * shown.
     */
    private void showDownloadProgress() {
        rootView.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.VISIBLE);
        downloadProgress.setProgress(0F);
    }

    /**
     * Called on STATE_READY, when the player reports a duration for the loaded media.
     */
    private void updateDurationText() {
        long duration = player.getDuration();
        durationText.setText(TamilvsMyUtil.milliSecondsToTimer(duration));
    }

    /**
     * Set the status bar color to the primary dark color
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupStatusBar() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));

    }

    /**
     * Scales by densityDpi over the 160 dpi baseline, for example 200 dp at 480 dpi gives 200 * 3
     * = 600 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * (getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Rebuilds downloadedFiles from the folder listing and creates the folder when it is missing.
     * If creation fails, isDirectory is false and the list stays empty; listFiles returning null
     * is skipped too.
     */
    public void getData() {
        downloadedFiles.clear();
        File downloadFolder = new File(Environment.getExternalStorageDirectory().getPath(),
                "TamilVideoSongsV15");
        if (!downloadFolder.exists()) downloadFolder.mkdir();
        if (downloadFolder.isDirectory()) {
            File[] files = downloadFolder.listFiles();
            if (files != null && files.length > 0) {
                for (File model : files) {
                    downloadedFiles.add(model.getName());
                }
            }
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // The default back handling runs first; cleanup follows, and any of the caught exceptions
        // still ends in finish.
        super.onBackPressed();
        try {
            cancelTasks();
            releasePlayer();

            // Writes "enable" = true into the "buttonpref" preferences, the same value onDestroy
            // writes.
            prefs.edit().putBoolean("enable", true).apply();
            finish();
        } catch (IllegalStateException e) {
            finish();
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalArgumentException e) {
            finish();
        }
    }

    /**
     * Relayouts the screen for the new orientation. Portrait restores the 200 dp player, the other
     * sections, the bottom padding, the scrolling toolbar and the banner stored at "adpos".
     * Landscape fills the display, hides the other sections, pins the app bar expanded with scroll
     * flags 0, hides every AdMob or Facebook banner child and records its index in "adpos", where
     * the last match wins.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager()
                        .getDefaultDisplay()
                        .getMetrics(displaymetrics);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                params.width = displaymetrics.widthPixels;
                params.height = dpToPx(200);
                titleText.setVisibility(View.VISIBLE);
                similarLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(View.VISIBLE);
                coordinator.setPadding(coordinator.getPaddingLeft(), coordinator.getPaddingTop(), coordinator.getPaddingRight(), (int) ((53 * density) + 0.5f));
                // getChildAt returns null when no child exists at the stored index; then no
                // banner is shown again and the later steps still apply.
                View banner = bannerContainer.getChildAt(TamilvsMainActivity.sharedPreferences.getInt("adpos", 0));
                if (banner != null)
                    banner.setVisibility(View.VISIBLE);

                appBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                playerContainer.setLayoutParams(params);
                playerView.setLayoutParams(params);

            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager()
                        .getDefaultDisplay()
                        .getMetrics(displaymetrics);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                params.width = displaymetrics.widthPixels;
                params.height = displaymetrics.heightPixels;
                titleText.setVisibility(View.GONE);
                similarLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.GONE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                appBar.setExpanded(true);
                appBarParams.setScrollFlags(0);
                coordinator.setPadding(coordinator.getPaddingLeft(), coordinator.getPaddingTop(), coordinator.getPaddingRight(), 0);
                collapsingToolbar.setLayoutParams(appBarParams);
                for (int i = 0; i < bannerContainer.getChildCount(); i++) {
                    if (bannerContainer.getChildAt(i) instanceof AdView || bannerContainer.getChildAt(i) instanceof com.facebook.ads.AdView) {
                        bannerContainer.getChildAt(i).setVisibility(View.GONE);
                        TamilvsMainActivity.sharedPreferences.edit().putInt("adpos", i).apply();
                    }
                }
                playerContainer.setLayoutParams(params);
                playerView.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The setup steps depend on each other's order, since views are bound before anything uses
     * them and loadVideoData needs the list, toast and banner setup done. Any exception in them
     * leaves the screen through onBackPressed.
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tamilvsactivity_video);

        try {
            readIntentExtras();
            bindViews();
            initToastAndDialog();
            setupStatusBar();
            loadBannerIfEnabled();
            setupSimilarList();
            loadVideoData();
        } catch (Exception e) {
            toastText.setText(R.string.something_went_wrong_please_try_again);
            onBackPressed();
        }

    }

    /**
     * Stops downloads and the progress chain before releasing the player so that no callback uses
     * it afterwards, then destroys any ad views that were created; System.gc only requests a
     * collection.
     */
    @Override
    protected void onDestroy() {
        TamilvsMainActivity.call = false;
        TamilvsMainActivity.value = 0;
        prefs.edit().putBoolean("enable", true).apply();
        cancelTasks();
        if (handler != null)
            handler.removeCallbacks(progressUpdater);
        releasePlayer();
        if (adMobBanner != null) {
            adMobBanner.removeAllViews();
            adMobBanner.destroy();
        }
        if (fbBanner != null)
            fbBanner.destroy();

        if (fbInterstitial != null)
            fbInterstitial.destroy();
        super.onDestroy();
        System.gc();
    }

    /**
     * pausePlayer stores the position that onResume seeks back to, and the icon switches to play
     * while the screen is hidden.
     */
    @Override
    protected void onPause() {
        if (adMobBanner != null)
            adMobBanner.pause();

        pausePlayer();
        playPauseButton.setImageResource(R.drawable.ic_media_play);

        super.onPause();
    }

    /**
     * Resumes playback at savedPosition and reapplies the same orientation layout as
     * onConfigurationChanged. In portrait the stored banner is re-shown only when adShown is set
     * and a child exists at the "adpos" index.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        TamilvsMainActivity.call = false;
        TamilvsMainActivity.value = 0;
        resumePlayer();
        seekPlayer(savedPosition);
        playPauseButton.setImageResource(R.drawable.ic_media_pause);
        isPlaying = true;

        if (adMobBanner != null)
            adMobBanner.resume();
        if (TamilvsVideoActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            params.width = displaymetrics.widthPixels;
            params.height = dpToPx(200);
            titleText.setVisibility(View.VISIBLE);
            similarLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.VISIBLE);
            if (adShown && bannerContainer.getChildAt(TamilvsMainActivity.sharedPreferences.getInt("adpos", 0)) != null) {
                bannerContainer.getChildAt(TamilvsMainActivity.sharedPreferences.getInt("adpos", 0)).setVisibility(View.VISIBLE);
            }
            appBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            coordinator.setPadding(coordinator.getPaddingLeft(), coordinator.getPaddingTop(), coordinator.getPaddingRight(), (int) ((53 * density) + 0.5f));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playerContainer.setLayoutParams(params);

        } else if (TamilvsVideoActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displaymetrics);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            params.width = displaymetrics.widthPixels;
            params.height = displaymetrics.heightPixels;
            titleText.setVisibility(View.GONE);
            similarLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            bannerContainer.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            appBar.setExpanded(true);
            coordinator.setPadding(coordinator.getPaddingLeft(), coordinator.getPaddingTop(), coordinator.getPaddingRight(), 0);
            appBarParams.setScrollFlags(0);
            collapsingToolbar.setLayoutParams(appBarParams);
            for (int i = 0; i < bannerContainer.getChildCount(); i++) {
                if (bannerContainer.getChildAt(i) instanceof AdView || bannerContainer.getChildAt(i) instanceof com.facebook.ads.AdView) {
                    bannerContainer.getChildAt(i).setVisibility(View.GONE);

                    TamilvsMainActivity.sharedPreferences.edit().putInt("adpos", i).apply();
                }
            }
            playerContainer.setLayoutParams(params);
        }
    }

    // Implemented in the 'native-lib' library; returns the prefix that is put before the video id.
    public native String stringPrelink();

}
