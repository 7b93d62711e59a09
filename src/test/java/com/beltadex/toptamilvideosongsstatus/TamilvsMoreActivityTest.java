/*
 * A single Robolectric test. It goes through the launcher to the main screen, picks More apps in
 * the drawer and checks that the WebView loaded the server's more-apps page. The server is stopped
 * in the finally block even if a step fails.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.beltadex.toptamilvideosongsstatus.standin.TamilvsStandInServer;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's More apps shows the config's more-apps page. */
@RunWith(RobolectricTestRunner.class)
public class TamilvsMoreActivityTest {

    @Test
    public void moreAppsLoadsTheConfiguredUrl() throws Exception {
        TamilvsStandInServer server = TamilvsStandInServer.start(TamilvsStart.port());
        try {
            Context app = RuntimeEnvironment.getApplication();
            Activity splash = TamilvsStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // Allows up to 20 s for the splash to finish its loads and open the main screen.
            Activity main = TamilvsStart.follow(splash, 20000);
            ((NavigationView) main.findViewById(R.id.nav_view_main)).getMenu().performIdentifierAction(R.id.nav_more, 0);
            Activity more = TamilvsStart.follow(main, 2000);
            // Compares the last URL the WebView shadow recorded with the server base followed by
            // /more.
            assertEquals(server.base() + "/more", shadowOf((WebView) more.findViewById(R.id.more_webview)).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }
}
