/*
 * Opens TamilvsVideoActivity through TamilvsStart.launch with the extras the video list would put,
 * and checks which stream ends up prepared in ExoPlayer for videos v1 to v4 served by the
 * TamilvsStandInServer. setUp fills the static related list with four "Love" videos built by
 * video(). Each test then opens one index and polls through waitFor, which advances the main
 * looper. The player is read through the PlayerView each time, since a related tap replaces it.
 * tearDown releases whatever player is current before stopping the server.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltadex.toptamilvideosongsstatus.Adapter.TamilvsSimilarAdapter;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsSimilarPojo;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsVideolistPojo;
import com.beltadex.toptamilvideosongsstatus.standin.TamilvsStandInServer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The video screen, opened with the intent TamilvsVideoListAdapter builds, extracts
 * stringPrelink() + id from the stand-in server, checks the streams in the code's itag order and
 * prepares the chosen one in ExoPlayer (the media item and the tracks it prepared; without codecs
 * no renderer is enabled, yet the player reaches READY as the main looper's clock moves on).
 */
@RunWith(RobolectricTestRunner.class)
public class TamilvsVideoActivityTest {
    private TamilvsStandInServer server;
    /**
     * Null until open runs, which tearDown checks before reading the player.
     */
    private TamilvsVideoActivity screen;

    @Before
    public void setUp() throws Exception {
        server = TamilvsStandInServer.start(TamilvsStart.port());
        // The Love category as TamilvsVideoListActivity hands it on.
        TamilvsVideoActivity.similarPojos = new ArrayList<>();
        String[] titles = {"Kadhal Mazhai", "Nilave Nilave", "Kanmani Kanmani", "Mounam Pesum"};
        for (int i = 0; i < titles.length; i++) {
            TamilvsVideoActivity.similarPojos.add(new TamilvsSimilarPojo(video("v" + (i + 1), titles[i]), 1));
        }
    }

    @After
    public void tearDown() {
        // Releases the player so its playback thread does not outlive the test; screen is null
        // when a test fails before open.
        if (screen != null && player() != null) {
            player().release();
        }
        server.stop();
    }

    @Test
    public void invalidFirstItagPlaysTheNext() throws Exception {
        // v3 lists 137 (a URL the server answers 404) before 22: 137 comes first in the code's
        // order, is dropped, and 22 is played.
        open(2);
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return player().getCurrentMediaItem() != null;
            }
        });
        // 22 is served from the server's /media/av.mp4, so that URI proves 137 was skipped.
        assertEquals(server.base() + "/media/av.mp4", player().getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals("Kanmani Kanmani", ((TextView) screen.findViewById(R.id.videotitle)).getText().toString());
        // No toast: dropping the invalid stream must be silent as long as another stream plays.
        assertNull(ShadowToast.getLatestToast());
        // Once READY the duration text shows the stream's length (1.5 s).
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return player().getPlaybackState() >= Player.STATE_READY;
            }
        });
        // 1.5 s is 1500 ms; it shows as "0:01", so the seconds are truncated, not rounded up to
        // "0:02".
        assertEquals("0:01", ((TextView) screen.findViewById(R.id.bottom_time)).getText().toString());
    }

    @Test
    public void dashVideoIsPreparedWithItsAudio() throws Exception {
        // v2 has only 137 (a video-only mp4) and 140 (an m4a): both must be prepared together.
        open(1);
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Track groups appear only after the player has prepared the media, so an empty
                // array means it is not prepared yet.
                return player().getCurrentTrackGroups().length > 0;
            }
        });
        TrackGroupArray groups = player().getCurrentTrackGroups();
        Set<String> mimes = new HashSet<>();
        for (int i = 0; i < groups.length; i++) {
            // One format per group is enough to name it; the set must be exactly one AVC video and
            // one AAC audio, so both streams were merged.
            mimes.add(groups.get(i).getFormat(0).sampleMimeType);
        }
        assertEquals(new HashSet<>(Arrays.asList("video/avc", "audio/mp4a-latm")), mimes);
        // No player error: both parts were prepared together without failing.
        assertNull(player().getPlayerError());
    }

    @Test
    public void videoWithoutStreamsShowsTheToast() throws Exception {
        // Index 3 is v4, which has no streams on the server.
        open(3);
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Video not available", text.getText().toString());
        // The no-video image is shown, and nothing is handed to the player.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivNoVideo).getVisibility());
        assertNull(player().getCurrentMediaItem());
    }

    @Test
    public void relatedTapSwitchesTheVideo() throws Exception {
        // Enough videos for the ad rows at 0, 11 and 22.
        for (int i = 5; i <= 24; i++) {
            TamilvsVideoActivity.similarPojos.add(new TamilvsSimilarPojo(video("x" + i, "Song " + i), 1));
        }
        open(0);
        final Player first = player();
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return first.getCurrentMediaItem() != null;
            }
        });
        final RecyclerView list = screen.findViewById(R.id.similarRecycler);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every position divisible by 11 must be an ad row and no other may be.
            assertEquals("row " + i, i % 11 == 0, list.getAdapter().getItemViewType(i) == TamilvsSimilarAdapter.TYPE_AD);
        }
        final View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Kanmani Kanmani", ((TextView) row.findViewById(R.id.similar_video_title)).getText().toString());
        // The served thumbnail (4:3) replaces the square placeholder.
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                Drawable image = ((ImageView) row.findViewById(R.id.similar_video_image)).getDrawable();
                // The placeholder is square, so a bitmap wider than it is high can only be the
                // loaded thumbnail.
                return image instanceof BitmapDrawable
                        && ((BitmapDrawable) image).getBitmap().getWidth() > ((BitmapDrawable) image).getBitmap().getHeight();
            }
        });

        // The tap may replace both the handler and the runnable, so the old ones are saved first
        // to check that neither old nor new handler still posts the first video's updater.
        final Runnable firstUpdates = screen.progressUpdater;
        final Handler firstHandler = screen.handler;
        row.findViewById(R.id.similar_video_image).performClick();
        // The first video's progress updates stop.
        assertFalse(firstHandler.hasCallbacks(firstUpdates) || screen.handler.hasCallbacks(firstUpdates));
        assertEquals("Kanmani Kanmani", ((TextView) screen.findViewById(R.id.videotitle)).getText().toString());
        // A related tap builds a new player rather than reusing the first one.
        assertNotSame(first, player());
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return player().getCurrentMediaItem() != null;
            }
        });
        assertEquals(server.base() + "/media/av.mp4", player().getCurrentMediaItem().playbackProperties.uri.toString());
    }

    private TamilvsVideolistPojo video(String id, String title) {
        // Thumbnails come from the server's /vi/<id>/hqdefault.jpg.
        return new TamilvsVideolistPojo("Love", id, title, "2024-05-01 10:00:00", server.base() + "/vi/" + id + "/hqdefault.jpg", 1);
    }

    /** Opens the screen with the extras TamilvsVideoListAdapter.startVideoActivity puts. */
    private void open(int index) throws Exception {
        TamilvsVideolistPojo pojo = TamilvsVideoActivity.similarPojos.get(index).getPojo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TamilvsVideoActivity.class);
        intent.putExtra("link", pojo.getVideoid());
        intent.putExtra("time", pojo.getVideotime());
        intent.putExtra("image", pojo.getVidImage());
        intent.putExtra("title", pojo.getVideotitle());
        intent.putExtra("category", pojo.getCatname());
        intent.putExtra("pojo_obj", pojo);
        // The adapter position in the list, counting its ad row at 1.
        intent.putExtra("pos", index == 0 ? 0 : index + 1);
        screen = (TamilvsVideoActivity) TamilvsStart.launch(intent);
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each idle, and the deadline is asserted inside the loop,
        // so a slow condition fails with "timed out" after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            TamilvsStart.idle(50);
        }
    }

    private Player player() {
        // Returns null until the activity has attached a player to the PlayerView.
        return ((PlayerView) screen.findViewById(R.id.exoPlayerView)).getPlayer();
    }
}
