/*
 * setUp starts TamilvsStandInServer, clears static state and launches the app. It then waits for
 * the splash screen's ad data, follows to the main screen and polls until the grid holder at
 * position 13 reports loaded. Each test then checks that one row.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsSessionManger;
import com.beltadex.toptamilvideosongsstatus.holder.TamilvsUnifiedNativeAdViewHolder;
import com.beltadex.toptamilvideosongsstatus.standin.TamilvsStandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the no-fill stand-ins a native ad row ends in a house ad, and a house-ad tap is reported. */
@RunWith(RobolectricTestRunner.class)
// Tall, so that the grid lays out its second ad row (position 13).
@Config(qualifiers = "w360dp-h1600dp")
public class TamilvsAdsTest {
    private TamilvsStandInServer server;
    private Activity main;
    private TamilvsUnifiedNativeAdViewHolder adRow;

    @Before
    public void setUp() throws Exception {
        server = TamilvsStandInServer.start(TamilvsStart.port());
        // Static state: no more-apps clicks kept from another test, and this test's external storage.
        ReflectionHelpers.setStaticField(TamilvsSessionManger.class, "instance", null);
        TamilvsMainActivity.customads = Environment.getExternalStorageDirectory() + "/appovideostatus/.customads";
        TamilvsMyApplication app = (TamilvsMyApplication) RuntimeEnvironment.getApplication();
        Activity splash = TamilvsStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // With the more-apps list in, the first ad row (2) shows it, so row 13 takes the first house ad.
        long end = System.currentTimeMillis() + 20000;
        // The loop stops as soon as both the first-ad list and the splash image list are in, or
        // after 20 s. It never fails by itself; the later asserts do.
        while ((app.getListFirstAd() == null || TamilvsSplashActivity.imagePojos.isEmpty()) && System.currentTimeMillis() < end) {
            TamilvsStart.idle(20);
        }
        // follow waits up to 20 s for the splash screen to start the next screen, then launches
        // it.
        main = TamilvsStart.follow(splash, 20000);
        RecyclerView grid = main.findViewById(R.id.catrecycle);
        end = System.currentTimeMillis() + 10000;
        while ((adRow == null || !adRow.loaded) && System.currentTimeMillis() < end) {
            TamilvsStart.idle(50);
            // The holder is looked up again on each round: it is null until position 13 is laid
            // out, and a rebind may give a different holder.
            adRow = (TamilvsUnifiedNativeAdViewHolder) grid.findViewHolderForAdapterPosition(13);
        }
        assertTrue(adRow.loaded);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void adRowEndsInHouseAdWhoseImageIsCached() throws Exception {
        assertEquals(View.VISIBLE, adRow.mCustomCont.getVisibility());
        File cached = new File(TamilvsMainActivity.customads, "ad1.png");
        long end = System.currentTimeMillis() + 10000;
        // The test polls up to 10 s for ad1.png to appear in the cache folder before checking that
        // the file has content.
        while (!cached.isFile() && System.currentTimeMillis() < end) {
            TamilvsStart.idle(50);
        }
        assertTrue(cached.length() > 0);
        assertNotNull(adRow.mImageView.getDrawable());
    }

    @Test
    public void houseAdTapOpensStoreAndIsReported() throws Exception {
        adRow.mCustomCont.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.adone", store.getDataString());
        // call and value are static fields on TamilvsMainActivity; the tap is expected to set them
        // to true and 2.
        assertTrue(TamilvsMainActivity.call);
        assertEquals(2, TamilvsMainActivity.value);
        long end = System.currentTimeMillis() + 10000;
        while (server.adClicks().isEmpty() && System.currentTimeMillis() < end) {
            TamilvsStart.idle(50);
        }
        // After the first report arrives, 300 ms more let any second report come in, so the size
        // check below would see a duplicate.
        TamilvsStart.idle(300);
        List<String> clicks = server.adClicks();
        assertEquals(1, clicks.size());
        JSONObject report = new JSONObject(clicks.get(0));
        assertEquals("Ad One", report.getString("title"));
        assertEquals(2, report.getInt("type"));
    }
}
