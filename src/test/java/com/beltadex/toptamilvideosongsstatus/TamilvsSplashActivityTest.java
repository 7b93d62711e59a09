/*
 * Runs the app's launch path under Robolectric against a TamilvsStandInServer on
 * TamilvsStart.port(). One test is a normal start that must reach the main category grid and store
 * config values in the application. Two tests are failure starts, no network and an unreachable
 * server, that must stay on the splash screen and show the no-connection toast. setUp starts a
 * fresh server for every test and tearDown stops it, so each launch reads the same data; the third
 * test stops the server early so that the config request fails.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.beltadex.toptamilvideosongsstatus.Adapter.TamilvsCategoryAdapter;
import com.beltadex.toptamilvideosongsstatus.standin.TamilvsStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that every row of the category grid is laid out.
@Config(qualifiers = "w360dp-h1600dp")
public class TamilvsSplashActivityTest {
    private TamilvsStandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TamilvsStandInServer.start(TamilvsStart.port());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asks the package manager for the launch intent, so each test starts at whichever activity
     * the manifest marks as launcher rather than at a named splash class.
     */
    private Activity launcher() throws Exception {
        return TamilvsStart.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @Test
    public void startEndsOnCategoryGrid() throws Exception {
        // Follows the chain of started activities for up to 30 s; the start must end on
        // TamilvsMainActivity and not stop at the splash or another screen.
        Activity main = TamilvsStart.follow(launcher(), 30000);
        assertTrue(main instanceof TamilvsMainActivity);
        // Extra idle time lets the grid bind and lay out; findViewHolderForAdapterPosition returns
        // null for any row not laid out, so the loop below depends on it and on the tall screen.
        TamilvsStart.idle(500);
        RecyclerView grid = main.findViewById(R.id.catrecycle);
        List<String> rows = new ArrayList<>();
        // Turns every adapter position into a label, "ad" for ad view types and the title text
        // otherwise, so the whole grid order is compared in one assertion.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(i);
            rows.add(row.getItemViewType() == TamilvsCategoryAdapter.TYPE_AD ? "ad"
                    : ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        }
        // The data file's categories in order, "Hidden" (ads "no") left out, ad rows at 2 and 13.
        assertEquals(Arrays.asList("Love", "Melody", "ad", "Kuthu", "Sad", "Some App", "Devotional", "Friendship",
                "Mass", "Romantic", "Folk", "Rain", "Classic", "ad", "Dance"), rows);
        // The splash screen stores the server's config in the application object; the more URL is
        // built from server.base() because the port varies between runs.
        TamilvsMyApplication app = (TamilvsMyApplication) context;
        assertEquals(server.base() + "/more", app.getMoreUrl());
        assertEquals("standin-admob-banner", app.getBannerid());
    }

    @Test
    public void noNetworkShowsToastAndOpensNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo disconnected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // Covers two offline cases with the same checks: no active network at all (null) and a
        // Wi-Fi network reported as disconnected.
        for (NetworkInfo info : new NetworkInfo[]{null, disconnected}) {
            // Clears the previous iteration's toast, so getLatestToast can only return the one
            // this launch shows.
            ShadowToast.reset();
            shadowOf(cm).setActiveNetworkInfo(info);
            Activity splash = launcher();
            Toast toast = ShadowToast.getLatestToast();
            assertNotNull(toast);
            assertEquals(context.getString(R.string.noconnection),
                    ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
            // Within 1.5 s nothing may be started, and the splash must not finish itself, so the
            // user stays on it.
            assertNull(TamilvsStart.follow(splash, 1500));
            assertFalse(splash.isFinishing());
        }
    }

    @Test
    public void configRequestFailureStopsTheSpinnerAndShowsTheToast() throws Exception {
        // With the server down the config request fails, which is the path under test here.
        server.stop();
        Activity splash = launcher();
        assertNull(TamilvsStart.follow(splash, 3000));
        // The progress spinner must be hidden once the request has failed, not left running.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.materialSplash).getVisibility());
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals(context.getString(R.string.noconnection),
                ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
    }
}
