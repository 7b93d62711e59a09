/*
 * Opens TamilvsVideoActivity directly through an ActivityController, with the same extras the
 * video list puts, and drives its buttons. The download, share and favourite buttons each run the
 * interstitial chain and then download the video into the app's folder on external storage before
 * acting. setUp gives the application the interstitial ids and the storage permission, and it
 * fills the static related list with v1 and v2. Each test waits through await, which advances the
 * main looper's clock while player and download threads run. tearDown destroys the activity unless
 * a test already did so, then stops the server.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsSimilarPojo;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsVideolistPojo;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsFavorite;
import com.beltadex.toptamilvideosongsstatus.standin.TamilvsStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video screen, opened with the intent the video list builds: the download button, a share to
 * an app that is not installed, and the favourite button.
 */
@RunWith(RobolectricTestRunner.class)
public class TamilvsVideoActivityShareTest {
    private TamilvsStandInServer server;
    /**
     * Kept as a field so tearDown can destroy the activity; it is set to null when a test has
     * already destroyed it.
     */
    private ActivityController<TamilvsVideoActivity> controller;
    private TamilvsVideolistPojo v1, v2;

    @Before
    public void setUp() throws Exception {
        server = TamilvsStandInServer.start(TamilvsStart.port());
        TamilvsMyApplication app = (TamilvsMyApplication) RuntimeEnvironment.getApplication();
        // The config values the splash screen stores: with them the interstitial chain runs.
        app.setInterstitialid("standin-admob-interstitial");
        app.setFbFull("standin-fb-interstitial");
        // Granted on the main screen by the user.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both videos are in "Love" and take their thumbnails from the server, so the file names
        // and related rows below come from these values.
        v1 = new TamilvsVideolistPojo("Love", "v1", "Kadhal Mazhai", "2024-05-01 10:00:00", server.base() + "/vi/v1/hqdefault.jpg", 1);
        v2 = new TamilvsVideolistPojo("Love", "v2", "Nilave Nilave", "2024-05-02 11:30:00", server.base() + "/vi/v2/hqdefault.jpg", 1);
        List<TamilvsSimilarPojo> similar = new ArrayList<>();
        similar.add(new TamilvsSimilarPojo(v1, 1));
        similar.add(new TamilvsSimilarPojo(v2, 1));
        // similarPojos is static and survives between tests, so it is replaced in every setUp.
        TamilvsVideoActivity.similarPojos = similar;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void downloadButtonRunsAdChainThenDownloadsAndShowsDone() throws Exception {
        TamilvsVideoActivity activity = open(v1, 2);
        View download = activity.findViewById(R.id.fab_download);
        download.performClick();
        // The wait dialog is shown while the ad chain and the download run.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());

        // The saved file is named title**id**category**.mp4, for example "Kadhal
        // Mazhai**v1**Love**.mp4" for v1.
        File file = download("Kadhal Mazhai**v1**Love**.mp4");
        // Both conditions are needed: the file must exist and the button must be enabled again,
        // which marks the end of the download.
        await(() -> file.isFile() && download.isEnabled());
        assertFalse(wait.isShowing());
        assertEquals(R.drawable.done, shadowOf(download.getBackground()).getCreatedFromResId());

        // A second click on a finished download must not fetch it again; it only shows the
        // already-downloaded toast.
        download.performClick();
        assertEquals(activity.getString(R.string.videoalreadydownloaded), toastText());
    }

    @Test
    public void shareToAppNotInstalledDownloadsThenShowsItsToast() throws Exception {
        TamilvsVideoActivity activity = open(v1, 2);
        View whatsapp = activity.findViewById(R.id.btnwhatsapp);
        whatsapp.performClick();
        String notInstalled = activity.getString(R.string.whatsappnotinstall);
        // The share path downloads first; the toast that the app is not installed comes only after
        // the file is written.
        await(() -> notInstalled.equals(toastText()));

        assertTrue(download("Kadhal Mazhai**v1**Love**.mp4").isFile());
        // No share intent may be started when the target app is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void favouriteDownloadsFirstThenToggles() throws Exception {
        TamilvsVideoActivity activity = open(v2, 3);
        View favourite = activity.findViewById(R.id.fab_favorite);
        favourite.performClick();
        // getAll(v2) returning true means v2 is stored as a favourite; the button is disabled
        // until the download and the store are done.
        await(() -> new TamilvsFavorite(activity).getAll(v2) && favourite.isEnabled());

        assertEquals(activity.getString(R.string.addedtofavorite), toastText());
        assertTrue(download("Nilave Nilave**v2**Love**.mp4").isFile());

        // A second click toggles the favourite off without a new download.
        favourite.performClick();
        assertEquals(activity.getString(R.string.removedfromfavorite), toastText());
        assertFalse(new TamilvsFavorite(activity).getAll(v2));
    }

    @Test
    public void relatedSingleStreamVideoAfterADashOneDownloadsItsOwnFile() throws Exception {
        TamilvsVideoActivity activity = open(v2, 3);
        View download = activity.findViewById(R.id.fab_download);
        // The related list: the ad row, then v1 (one stream with its audio).
        RecyclerView related = activity.findViewById(R.id.similarRecycler);
        // Position 0 is the ad row, so position 1 holds v1; tapping it switches the screen from v2
        // to v1.
        related.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.similar_video_image).performClick();
        // The button is re-enabled only when the new video's player is ready.
        await(download::isEnabled);
        download.performClick();
        File file = download("Kadhal Mazhai**v1**Love**.mp4");
        await(() -> file.isFile() && download.isEnabled());
        // The saved bytes must equal the single av.mp4 stream that v1 is served from, not a pair
        // of streams carried over from the video that played before.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/av.mp4")), Files.readAllBytes(file.toPath()));

        // Leaving stops the progress updates.
        controller.pause().stop().destroy();
        controller = null;
        // After destroy the handler must hold no pending progressUpdater, or it would keep
        // touching a dead activity.
        assertFalse(activity.handler.hasCallbacks(activity.progressUpdater));
    }

    /** Opens the video screen as TamilvsVideoListAdapter does and waits until it plays. */
    private TamilvsVideoActivity open(TamilvsVideolistPojo pojo, int position) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TamilvsVideoActivity.class);
        intent.putExtra("link", pojo.getVideoid());
        intent.putExtra("time", pojo.getVideotime());
        intent.putExtra("image", pojo.getVidImage());
        intent.putExtra("title", pojo.getVideotitle());
        intent.putExtra("category", pojo.getCatname());
        intent.putExtra("pojo_obj", pojo);
        intent.putExtra("pos", position);
        // setup() runs create, start and resume, so the activity is already playing setup work
        // when it is returned.
        controller = Robolectric.buildActivity(TamilvsVideoActivity.class, intent).setup();
        TamilvsVideoActivity activity = controller.get();
        View download = activity.findViewById(R.id.fab_download);
        // The download button is enabled once ExoPlayer reaches READY, so the screen is usable
        // when open returns.
        await(download::isEnabled);
        return activity;
    }

    /**
     * Runs the main looper until the condition holds (at most 20 s). The clock is moved on too:
     * ExoPlayer's thread waits on it to reach READY, which enables the buttons.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked after at least one step, and once more at the end, so a timeout
        // fails with "timed out" instead of returning quietly.
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Real sleep gives the player's and the download's own threads time to run between
            // looper steps.
            Thread.sleep(20);
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Where the app keeps a finished download. */
    private static File download(String name) {
        // The same folder the app writes to, so a test can check the file on disk.
        return new File(Environment.getExternalStorageDirectory(), "TamilVideoSongsV15/" + name);
    }

    private static String toastText() {
        // Returns null rather than throwing when no toast has been shown yet, so await conditions
        // can poll it.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
