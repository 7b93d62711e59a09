/*
 * Starts the app from its launch intent in setUp, follows it to the main grid, and empties the
 * static related list. Each test taps a category through openCategory and then checks the video
 * list, which comes from the TamilvsStandInServer. The list puts an ad row at position 1 between
 * the videos. Taps open TamilvsVideoActivity, and startedVideo takes one started intent at a time
 * from the list's shadow. A tap counter shared across the list sends every third tap through the
 * interstitial chain. The search field swaps in TamilvsSearchAdapter and swaps back when cleared.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltadex.toptamilvideosongsstatus.Adapter.TamilvsSearchAdapter;
import com.beltadex.toptamilvideosongsstatus.Adapter.TamilvsVideoListAdapter;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsVideolistPojo;
import com.beltadex.toptamilvideosongsstatus.holder.TamilvsUnifiedNativeAdViewHolder;
import com.beltadex.toptamilvideosongsstatus.standin.TamilvsStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the app's start, a category tap on the main grid opens its video list, loaded from the
 * stand-in server. Taps open TamilvsVideoActivity (every 3rd one after the interstitial chain), the
 * search field filters through TamilvsSearchAdapter.
 */
@RunWith(RobolectricTestRunner.class)
// Tall, so every grid and list row is laid out.
@Config(qualifiers = "w360dp-h1600dp")
public class TamilvsVideoListActivityTest {

    private TamilvsStandInServer server;
    /**
     * The main grid reached in setUp; openCategory taps on it and follows it to the list.
     */
    private Activity main;
    private TamilvsVideoListActivity list;
    private RecyclerView recycler;

    @Before
    public void setUp() throws Exception {
        server = TamilvsStandInServer.start(TamilvsStart.port());
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = TamilvsStart.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Up to 10 s for the splash to finish and start the main screen.
        main = TamilvsStart.follow(splash, 10000);
        assertTrue(main instanceof TamilvsMainActivity);
        // Static and kept between tests: stale entries must not pass for the list's own.
        TamilvsVideoActivity.similarPojos = new ArrayList<>();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void categoryTapShowsItsVideosAndATapOpensTheVideo() throws Exception {
        openCategory("Love", 5);
        // v1, the ad row, then v2..v4, in the server's order.
        assertEquals("Kadhal Mazhai", text(0, R.id.list_video_title));
        // The list's date line shows the stored time reformatted as weekday, day, month name and
        // year.
        assertEquals("Wed 01 May, 2024", text(0, R.id.videolisttitle));
        assertEquals("Nilave Nilave", text(2, R.id.list_video_title));
        assertEquals("Sat 04 May, 2024", text(4, R.id.videolisttitle));
        // The ad stand-ins answer no fill: the row ends in the house ad.
        TamilvsUnifiedNativeAdViewHolder ad = waitForHouseAd();
        assertEquals(View.VISIBLE, ad.mCustomCont.getVisibility());

        // Rows are v1, ad, v2, v3, v4, so row 3 is v3.
        row(3).performClick();
        Intent intent = startedVideo(1000);
        assertEquals("v3", intent.getStringExtra("link"));
        assertEquals("Kanmani Kanmani", intent.getStringExtra("title"));
        assertEquals("2024-05-03 18:45:00", intent.getStringExtra("time"));
        assertEquals(server.base() + "/vi/v3/hqdefault.jpg", intent.getStringExtra("image"));
        assertEquals("Love", intent.getStringExtra("category"));
        assertEquals("v3", ((TamilvsVideolistPojo) intent.getSerializableExtra("pojo_obj")).getVideoid());
        // pos is the adapter position, ad row included, not the video's index in the data.
        assertEquals(3, intent.getIntExtra("pos", -1));
        // The related list: one entry per video, no placeholder.
        assertEquals(4, TamilvsVideoActivity.similarPojos.size());
        assertEquals("v4", TamilvsVideoActivity.similarPojos.get(3).getPojo().getVideoid());
    }

    @Test
    public void everyThirdTapRunsTheInterstitialChainThenOpensTheVideo() throws Exception {
        openCategory("Love", 5);
        // Taps one and two open directly; tap three (row 4) goes through the chain.
        row(0).performClick();
        assertEquals("v1", startedVideo(1000).getStringExtra("link"));
        row(2).performClick();
        assertEquals("v2", startedVideo(1000).getStringExtra("link"));

        row(4).performClick();
        // The chain waits for the ad answers behind its progress dialog.
        assertNull(shadowOf(list).getNextStartedActivity());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // AdMob, Facebook and StartApp answer no fill: the video opens and the dialog is gone.
        assertEquals("v4", startedVideo(5000).getStringExtra("link"));
        assertFalse(progress.isShowing());

        // With no Facebook id the chain ends after AdMob.
        ((TamilvsMyApplication) list.getApplication()).setFbFull(null);
        // The counter continues: taps four and five open directly, and tap six (row 3) runs the
        // shorter chain.
        row(0).performClick();
        startedVideo(1000);
        row(2).performClick();
        startedVideo(1000);
        row(3).performClick();
        assertEquals("v3", startedVideo(5000).getStringExtra("link"));
        assertFalse(progress.isShowing());
    }

    @Test
    public void searchFiltersByTitleAndAnEmptyQueryRestoresTheList() throws Exception {
        openCategory("Love", 5);
        EditText search = list.findViewById(R.id.search_text);

        // The lower-case query matches "Kanmani Kanmani", so the match ignores case; the search
        // adapter has no ad row, so one match means one item.
        search.setText("kanmani");
        TamilvsStart.idle(300);
        assertTrue(recycler.getAdapter() instanceof TamilvsSearchAdapter);
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("Kanmani Kanmani", text(0, R.id.list_video_title));
        assertEquals("Fri 03 May, 2024", text(0, R.id.videolisttitle));
        row(0).performClick();
        Intent intent = startedVideo(1000);
        assertEquals("v3", intent.getStringExtra("link"));
        assertEquals("Love", intent.getStringExtra("category"));
        // The related list still holds all four category videos, not just the filtered result.
        assertEquals(4, TamilvsVideoActivity.similarPojos.size());

        search.setText("no such song");
        TamilvsStart.idle(300);
        assertEquals(0, recycler.getAdapter().getItemCount());

        // Clearing the query puts the original adapter back, with its 5 rows including the ad.
        search.setText("");
        TamilvsStart.idle(300);
        assertTrue(recycler.getAdapter() instanceof TamilvsVideoListAdapter);
        assertEquals(5, recycler.getAdapter().getItemCount());
        assertEquals("Kadhal Mazhai", text(0, R.id.list_video_title));
    }

    @Test
    public void categoryWithoutVideosShowsAnEmptyList() throws Exception {
        // "Classic" is on the grid, but the server has no videos for it.
        openCategory("Classic", 0);
        TamilvsStart.idle(1500);
        assertEquals(0, recycler.getAdapter().getItemCount());
        // No child views at all: not even an ad row is shown for an empty category.
        assertEquals(0, recycler.getChildCount());
    }

    /** Taps the grid's category of that name and waits for the list to hold rows items. */
    private void openCategory(String name, int rows) throws Exception {
        RecyclerView grid = main.findViewById(R.id.catrecycle);
        View tapped = null;
        // Only laid-out children are searched, which is why the grid screen is tall; if a name
        // repeats, the last match wins.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.title);
            if (title != null && name.contentEquals(title.getText())) {
                tapped = grid.getChildAt(i).findViewById(R.id.image);
            }
        }
        assertNotNull(name + " on the grid", tapped);
        // Drops the main screen's storage permission request, so only the list's starts remain.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        tapped.performClick();
        // Up to 5 s for the tap to start the list activity.
        list = (TamilvsVideoListActivity) TamilvsStart.follow(main, 5000);
        assertEquals(name, list.getIntent().getStringExtra("categoryname"));
        recycler = list.findViewById(R.id.recycler_video_list);
        long end = System.currentTimeMillis() + 10000;
        // Rows arrive after the network load, so the list is polled until it has the expected
        // number of children or 10 s pass.
        while (recycler.getChildCount() < rows && System.currentTimeMillis() < end) {
            TamilvsStart.idle(50);
        }
        assertEquals(rows, recycler.getChildCount());
    }

    private View row(int position) {
        // Throws a NullPointerException if the position is not laid out.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private TamilvsUnifiedNativeAdViewHolder waitForHouseAd() throws InterruptedException {
        // The ad row always sits at adapter position 1 in the video list.
        TamilvsUnifiedNativeAdViewHolder ad = (TamilvsUnifiedNativeAdViewHolder) recycler.findViewHolderForAdapterPosition(1);
        long end = System.currentTimeMillis() + 10000;
        while (ad.mTvAd.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            TamilvsStart.idle(50);
        }
        // The loaded flag confirms the holder finished its load, not just that a view became
        // visible.
        assertTrue("house ad loaded", ad.loaded);
        assertEquals(View.VISIBLE, ad.mTvAd.getVisibility());
        return ad;
    }

    /** The TamilvsVideoActivity intent the list started within the time. */
    private Intent startedVideo(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Runs the main looper, then takes the next recorded start; each call consumes one
            // intent, so the calls pair with the taps in order.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(list).getNextStartedActivity();
            if (started != null) {
                assertEquals(TamilvsVideoActivity.class.getName(), started.getComponent().getClassName());
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no video opened");
    }
}
