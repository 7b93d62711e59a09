/*
 * Robolectric tests for the favourites list screen and the video screen it opens. Before each test
 * a local server is started, and favourites are written straight into TamilvsFavorite storage. The
 * download helpers shared with TamilvsDownloadActivityTest run first, so every favourite has a
 * real file that the video screen can play or delete. The tests check the list rows, the file the
 * player gets, what the list shows after the video screen closes, and that the video's progress
 * callbacks are removed when it is destroyed.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.beltadex.toptamilvideosongsstatus.Adapter.TamilvsFavoriteAdapter;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsVideolistPojo;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsFavorite;
import com.beltadex.toptamilvideosongsstatus.standin.TamilvsStandInServer;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.beltadex.toptamilvideosongsstatus.TamilvsDownloadActivityTest.assertThumbnailLoaded;
import static com.beltadex.toptamilvideosongsstatus.TamilvsDownloadActivityTest.confirm;
import static com.beltadex.toptamilvideosongsstatus.TamilvsDownloadActivityTest.download;
import static com.beltadex.toptamilvideosongsstatus.TamilvsDownloadActivityTest.fromDrawer;
import static com.beltadex.toptamilvideosongsstatus.TamilvsDownloadActivityTest.returnTo;
import static com.beltadex.toptamilvideosongsstatus.TamilvsDownloadActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Favourites screen, its video screen and the unfavourite or delete that comes back to it. */
@RunWith(RobolectricTestRunner.class)
public class TamilvsFavoriteActivityTest {
    private TamilvsStandInServer server;
    private Context context;
    private TamilvsFavorite favorites;
    /**
     * Two records reused by every test. Kadhal is later put into one list twice, so a removal can
     * be checked to take only the clicked index.
     */
    private final TamilvsVideolistPojo kadhal = new TamilvsVideolistPojo("Love", "v1", "Kadhal Mazhai", "2024-05-01 10:00:00", "", 1);
    private final TamilvsVideolistPojo beat = new TamilvsVideolistPojo("Kuthu", "v7", "Beat Kuthu", "2024-03-11 12:00:00", "", 1);

    @Before
    public void setUp() throws Exception {
        // A fresh server per test on the port TamilvsStart hands out. It is stopped in tearDown so
        // the next test can bind that port again.
        server = TamilvsStandInServer.start(TamilvsStart.port());
        context = RuntimeEnvironment.getApplication();
        // Built on the application context, so entries added here are the ones the activity reads
        // when it loads its list.
        favorites = new TamilvsFavorite(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void twoFavouritesListedAndUnfavouritingOneDropsItOnReturn() throws Exception {
        // Each favourite is downloaded first so it has a file. beatFile is kept to compare with
        // the player's URI and to check it survives unfavouriting.
        download("Kadhal Mazhai", "v1", "Love");
        File beatFile = download("Beat Kuthu", "v7", "Kuthu");
        favorites.addData(kadhal);
        favorites.addData(beat);

        Activity screen = fromDrawer(R.id.nav_favorite);
        RecyclerView list = screen.findViewById(R.id.recycler_favorite);
        // Two favourites give three rows because an "ad" row sits at position 1. That puts Beat
        // Kuthu at position 2, not 1.
        assertEquals(Arrays.asList("Kadhal Mazhai", "ad", "Beat Kuthu"), rows(list));
        assertThumbnailLoaded(list, 2);

        // Position 2 is Beat Kuthu because the ad row sits ahead of it.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity video = TamilvsStart.follow(screen, 10000);
        assertTrue(video instanceof TamilvsFavoriteVideoActivity);
        // It plays the downloaded file.
        PlayerView player = video.findViewById(R.id.exoPlayerView);
        // Only the path part of the media item's URI is compared with the downloaded file's path.
        assertEquals(beatFile.getPath(), player.getPlayer().getCurrentMediaItem().playbackProperties.uri.getPath());

        video.findViewById(R.id.fab_dfavorite).performClick();
        video.onBackPressed();
        // After back, returnTo hands the video's result to the list screen. The list then reloads
        // without Beat Kuthu and keeps the ad row after Kadhal Mazhai.
        returnTo(screen, video);
        assertEquals(Arrays.asList("Kadhal Mazhai", "ad"), rows((RecyclerView) screen.findViewById(R.id.recycler_favorite)));
        // Unfavouriting keeps the download.
        assertTrue(beatFile.exists());
    }

    @Test
    public void noFavouritesListNothingRefavouriteIsNoChangeAndDeleteReloads() throws Exception {
        // Nothing is stored yet, so the adapter reports 0 items and no ad row is added to an empty
        // list.
        Activity empty = TamilvsStart.launch(new Intent(context, TamilvsFavoriteActivity.class));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recycler_favorite)).getAdapter().getItemCount());

        File file = download("Kadhal Mazhai", "v1", "Love");
        favorites.addData(kadhal);
        Activity screen = TamilvsStart.launch(new Intent(context, TamilvsFavoriteActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycler_favorite);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity video = TamilvsStart.follow(screen, 10000);
        // Off and on again: no net change, so no result and the favourite stays.
        video.findViewById(R.id.fab_dfavorite).performClick();
        video.findViewById(R.id.fab_dfavorite).performClick();
        video.onBackPressed();
        // Two taps cancel out, so the video screen must not report RESULT_OK and the one stored
        // favourite remains.
        assertNotEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertEquals(1, favorites.getAll().size());

        // The same list is reused: with no result sent back, position 0 is still Kadhal Mazhai.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        video = TamilvsStart.follow(screen, 10000);
        video.findViewById(R.id.fab_delete).performClick();
        // confirm presses the positive button of the delete dialog. After returning, both the file
        // and the list row must be gone.
        confirm(DialogInterface.BUTTON_POSITIVE);
        returnTo(screen, video);
        assertFalse(file.exists());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_favorite)).getAdapter().getItemCount());
    }

    @Test
    public void removingARowFromAListWithoutAdRowsKeepsTheOthers() throws Exception {
        Activity screen = TamilvsStart.launch(new Intent(context, TamilvsFavoriteActivity.class));
        // Copied into an ArrayList because updatePos removes from this list in place, and a bare
        // Arrays.asList list throws on remove.
        List<TamilvsVideolistPojo> videos = new ArrayList<>(Arrays.asList(kadhal, beat, kadhal));
        TamilvsFavoriteAdapter adapter = new TamilvsFavoriteAdapter(screen, videos, 0, Glide.with(screen));
        adapter.clickedPosition = 0;
        adapter.updatePos();
        // Kadhal sits at indices 0 and 2. Removing clickedPosition 0 must drop only the first
        // copy, leaving beat then kadhal.
        assertEquals(Arrays.asList(beat, kadhal), videos);
    }

    @Test
    public void leavingTheVideoStopsItsProgressUpdates() throws Exception {
        File file = download("Kadhal Mazhai", "v1", "Love");
        // The extras TamilvsFavoriteAdapter.openVideo puts.
        Intent intent = new Intent(context, TamilvsFavoriteVideoActivity.class).putExtra("category", "Love").putExtra("title", "Kadhal Mazhai")
                .putExtra("link", "v1").putExtra("time", "").putExtra("image", "").putExtra("download", file.getAbsolutePath());
        // setup() runs create, start and resume, after which the progress runnable must already be
        // queued on the handler.
        ActivityController<TamilvsFavoriteVideoActivity> controller = Robolectric.buildActivity(TamilvsFavoriteVideoActivity.class, intent).setup();
        TamilvsFavoriteVideoActivity video = controller.get();
        assertTrue(video.handler.hasCallbacks(video.progressRunnable));
        // Pausing, stopping and destroying must take the runnable off the handler, or it would
        // keep reposting for a gone activity.
        controller.pause().stop().destroy();
        assertFalse(video.handler.hasCallbacks(video.progressRunnable));
    }
}
