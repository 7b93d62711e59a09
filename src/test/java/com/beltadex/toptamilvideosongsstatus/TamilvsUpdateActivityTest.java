/*
 * Drives the start with the server's check flag set to "yes" and expects the chain to end on
 * TamilvsUpdateActivity with a dialog that cannot be cancelled. The dialog must show the server's
 * text and an Update button. The button is clicked twice. The first time Robolectric does not
 * check whether an activity resolves, so the market intent is recorded as it is. The second time
 * resolution is checked and only a browser handles http, so the screen must start the web store
 * page instead.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;
import android.widget.TextView;

import com.beltadex.toptamilvideosongsstatus.standin.TamilvsStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With the config's check flag "yes" the start opens the update screen and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class TamilvsUpdateActivityTest {

    @Test
    public void updateDialogShowsServerTextAndOpensStorePage() throws Exception {
        TamilvsStandInServer server = TamilvsStandInServer.start(TamilvsStart.port());
        try {
            // Set before the launch, because the splash reads the flag from the config request it
            // makes at start.
            server.setCheck("yes");
            Application app = RuntimeEnvironment.getApplication();
            // Offline the store version read fails, so the versions differ.
            Activity update = TamilvsStart.follow(TamilvsStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), 20000);
            assertTrue(update instanceof TamilvsUpdateActivity);
            // The dialog appears asynchronously after the version check, so the main looper is
            // idled in 50 ms steps for up to 10 s.
            long end = System.currentTimeMillis() + 10000;
            while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
                TamilvsStart.idle(50);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertFalse(shadowOf(dialog).isCancelable());
            assertEquals("New version is here", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
            Button button = dialog.findViewById(R.id.button);
            assertEquals("Update", button.getText().toString());

            button.performClick();
            assertEquals("market://details?id=com.example.update", shadowOf(update).getNextStartedActivity().getDataString());
            // Nothing handles market: here, only a browser the web page.
            shadowOf(app).checkActivities(true);
            ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
            // An implicit startActivity only matches filters with CATEGORY_DEFAULT, so the
            // browser's filter needs it along with ACTION_VIEW and the http scheme.
            IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
            web.addCategory(Intent.CATEGORY_DEFAULT);
            web.addDataScheme("http");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
            button.performClick();
            assertEquals("http://play.google.com/store/apps/details?id=com.example.update", shadowOf(update).getNextStartedActivity().getDataString());
            // Resolution checks are switched off again so they do not leak into other tests in
            // this process.
            shadowOf(app).checkActivities(false);
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound for the next
            // test.
            server.stop();
        }
    }
}
