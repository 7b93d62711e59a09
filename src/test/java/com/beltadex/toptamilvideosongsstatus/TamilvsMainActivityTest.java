/*
 * Robolectric tests for the category grid and the navigation drawer of the screen the launcher
 * reaches. Each test starts a local server. setUp clears the static session-manager instance and
 * resets the static custom-ads folder, because static fields persist between tests in one JVM.
 * start() goes through the launcher intent, waits until the app holds the first-ad more-apps list
 * and the splash has started its next screen, then follows that intent. The tests cover ad and
 * category taps, store intents, ad-click reports reaching the server, drawer entries, back
 * handling, the storage permission and the notification dialog. The tall-screen qualifier keeps
 * more rows laid out, since findViewHolderForAdapterPosition returns null for rows that are not
 * laid out.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beltadex.toptamilvideosongsstatus.Adapter.TamilvsCategoryAdapter;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsCategoryPojo;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsMorePojo;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsSessionManger;
import com.beltadex.toptamilvideosongsstatus.holder.TamilvsUnifiedNativeAdViewHolder;
import com.beltadex.toptamilvideosongsstatus.service.TamilvsNotificationService;
import com.beltadex.toptamilvideosongsstatus.standin.TamilvsStandInServer;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category grid and the drawer, from the screen the launcher reaches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TamilvsMainActivityTest {
    /**
     * Prefix of the store page URL that store intents must carry, with the package name appended.
     * It uses http, while the share text uses https.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=";
    private TamilvsStandInServer server;
    private TamilvsMyApplication app;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = TamilvsStandInServer.start(TamilvsStart.port());
        app = (TamilvsMyApplication) RuntimeEnvironment.getApplication();
        // Static state outlives a test: a fresh process has no session instance and its own storage.
        ReflectionHelpers.setStaticField(TamilvsSessionManger.class, "instance", null);
        // Points the custom-ads folder under external storage so the icon-caching test knows where
        // more1.png lands.
        TamilvsMainActivity.customads = Environment.getExternalStorageDirectory() + "/appovideostatus/.customads";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The launcher, once its loads (config and more-apps list) are in, then the screen it opens. */
    private Activity start() throws Exception {
        // Empties the queue of started intents so the peek below can only see the splash's own
        // start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // intents left from an earlier screen
        }
        Activity splash = TamilvsStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long end = System.currentTimeMillis() + 30000;
        // Polls in 20 ms idles for up to 30 s. peekNextStartedActivity does not consume the
        // intent, so follow can still take it afterwards.
        while ((app.getListFirstAd() == null || shadowOf(splash).peekNextStartedActivity() == null)
                && System.currentTimeMillis() < end) {
            TamilvsStart.idle(20);
        }
        // Only a short wait here, because the intent has already been recorded.
        Activity next = TamilvsStart.follow(splash, 1000);
        assertTrue(next instanceof TamilvsMainActivity);
        return next;
    }

    /**
     * Returns null for any position that is not laid out.
     */
    private RecyclerView.ViewHolder row(int position) {
        return ((RecyclerView) main.findViewById(R.id.catrecycle)).findViewHolderForAdapterPosition(position);
    }

    /**
     * getNextStartedActivity consumes each intent it returns, so repeated calls walk the queue and
     * give null once it is empty.
     */
    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertStore(String pkg, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE + pkg, intent.getDataString());
    }

    /**
     * Idles 50 ms at a time until done holds or the deadline passes. The final assert makes a
     * timeout fail the test instead of passing silently.
     */
    private void waitFor(long millis, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!done.call() && System.currentTimeMillis() < end) {
            TamilvsStart.idle(50);
        }
        assertTrue(done.call());
    }

    @Test
    public void adCategoryTapOpensStoreAndReportsClick() throws Exception {
        main = start();
        // Position 5 is a category the server marks as an ad. Its title is Some App and its ad
        // label is visible.
        TamilvsCategoryAdapter.CatViewHolder ad = (TamilvsCategoryAdapter.CatViewHolder) row(5);
        assertEquals("Some App", ((TextView) ad.itemView.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, ad.itemView.findViewById(R.id.catadtext).getVisibility());
        ad.itemView.findViewById(R.id.image).performClick();
        assertStore("com.example.someapp", started());
        // The click report is sent in the background, so wait up to 5 s for the server to record
        // exactly one.
        waitFor(5000, () -> server.adClicks().size() == 1);
        assertTrue(server.adClicks().get(0).contains("\"title\":\"Some App\""));
    }

    @Test
    public void categoryTapOpensVideoList() throws Exception {
        main = start();
        // Row 0 is the first category, Love. The tap goes to the image view, not the row itself.
        row(0).itemView.findViewById(R.id.image).performClick();
        Intent intent = started();
        assertEquals(TamilvsVideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Love", intent.getStringExtra("categoryname"));
        // Launching the intent checks that the video list accepts the extra and does not finish at
        // once.
        assertFalse(TamilvsStart.launch(intent).isFinishing());
    }

    @Test
    public void firstAdRowShowsMoreAppThatIsNotOfferedAfterItsClick() throws Exception {
        main = start();
        // Position 2 is the first ad row. Here it shows a more-apps entry in mCustomCont.
        TamilvsUnifiedNativeAdViewHolder ad = (TamilvsUnifiedNativeAdViewHolder) row(2);
        assertEquals(View.VISIBLE, ad.mCustomCont.getVisibility());
        // The icon ".../more1" is cached as "more1" + ".png".
        File icon = new File(TamilvsMainActivity.customads, "more1.png");
        waitFor(5000, icon::isFile);
        // Bytes 1 to 3 of any PNG file are the ASCII letters of its signature, so this checks that
        // a real PNG was cached.
        assertEquals("PNG", new String(Files.readAllBytes(icon.toPath()), 1, 3, StandardCharsets.US_ASCII));

        ad.mCustomCont.performClick();
        assertStore("com.example.moreone", started());
        TamilvsStart.idle(200);
        // A restart: a new process reads the stored list again, and the launcher leaves the app out.
        ReflectionHelpers.setStaticField(TamilvsSessionManger.class, "instance", null);
        // The clicked package was saved to the bundle list, and a fresh session instance reads it
        // back.
        assertEquals(Arrays.asList("com.example.moreone"), TamilvsSessionManger.getInstance(app).getBundleList());
        // Clearing the list makes start() wait until the launcher builds it again, and the rebuilt
        // list leaves out moreone.
        app.setListFirstAd(null);
        main = start();
        assertEquals(Arrays.asList("com.example.moretwo"),
                app.getListFirstAd().stream().map(TamilvsMorePojo::getPckgid).collect(Collectors.toList()));
        ((TamilvsUnifiedNativeAdViewHolder) row(2)).mCustomCont.performClick();
        assertStore("com.example.moretwo", started());
    }

    @Test
    public void adRowsAt2And13And24WithNamesAligned() throws Exception {
        JSONArray data = new JSONArray();
        List<String> names = new ArrayList<>();
        List<String> shortNames = new ArrayList<>();
        for (int i = 1; i <= 27; i++) {
            // Category 4 ("no") and category 9 ("") are dropped. Category 7 ("yes") and every
            // "null" category are kept, so 25 of the 27 remain.
            String ads = i == 4 ? "no" : i == 9 ? "" : i == 7 ? "yes" : "null";
            // Category 7's name carries a package after "**". Its short name is only the part
            // after the separator.
            String name = i == 7 ? "Seven**com.example.seven" : "C" + i;
            data.put(new JSONObject().put("id", "" + i).put("name", name).put("image", server.base() + "/images/cat1.png").put("ads", ads));
            if (ads.equals("yes") || ads.equals("null")) {
                names.add(name);
                shortNames.add(i == 7 ? "com.example.seven" : name);
            }
        }
        // Inserting in ascending order means each index is already final. The empty slots end up
        // at 2, 13 and 24 of the 28 entries.
        for (int position : new int[]{2, 13, 24}) {
            names.add(position, "");
            shortNames.add(position, "");
        }
        app.setData(data);
        // The main screen is launched directly and skips the launcher, so the data and the splash
        // preferences it reads are set by hand.
        TamilvsSplashActivity.sharedPreferences = app.getSharedPreferences("Splash", Context.MODE_PRIVATE);
        main = TamilvsStart.launch(new Intent(app, TamilvsMainActivity.class));

        RecyclerView grid = main.findViewById(R.id.catrecycle);
        List<Integer> adRows = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Ad rows are found by view type, not by name, so an empty category name cannot be
            // mistaken for one.
            if (grid.getAdapter().getItemViewType(i) == TamilvsCategoryAdapter.TYPE_AD) {
                adRows.add(i);
            }
        }
        assertEquals(Arrays.asList(2, 13, 24), adRows);
        assertEquals(names, TamilvsMainActivity.categoryPojos.stream().map(TamilvsCategoryPojo::getCname).collect(Collectors.toList()));
        // Both static lists must match position for position, with "" at each ad slot.
        assertEquals(shortNames, TamilvsMainActivity.categoryPojosname);
    }

    /**
     * Runs the drawer menu entry as if it had been tapped.
     */
    private void select(int id) {
        ((NavigationView) main.findViewById(R.id.nav_view_main)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        main = start();
        // ids and screens are parallel arrays: entry i of one goes with entry i of the other.
        int[] ids = {R.id.nav_download, R.id.nav_favorite, R.id.nav_privacy, R.id.nav_more};
        Class<?>[] screens = {TamilvsDownloadActivity.class, TamilvsFavoriteActivity.class,
                TamilvsPrivacyActivity.class, TamilvsMoreActivity.class};
        for (int i = 0; i < ids.length; i++) {
            select(ids[i]);
            Intent intent = started();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertFalse(TamilvsStart.launch(intent).isFinishing());
        }
    }

    @Test
    public void drawerRateUsesMarketThenWebAndShareSendsText() throws Exception {
        main = start();
        select(R.id.nav_rate);
        // With activity checking off, the market intent is recorded even though nothing resolves
        // it.
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());

        // Nothing handles market: here, only a browser handles the web page.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        // The browser's http filter lets only the web page resolve. With checking on, the market
        // intent fails and the rate entry falls back to the store URL.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        select(R.id.nav_rate);
        assertStore(app.getPackageName(), started());
        // Checking is turned off again so the share intent is recorded even though no app handles
        // ACTION_SEND.
        shadowOf(app).checkActivities(false);

        select(R.id.nav_share);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    /** Runs the drawer's slide, which moves on as each frame is drawn. */
    private void settle(View drawer) {
        // Sixty frames of 20 ms advance 1.2 s of main-looper time. computeScroll on each frame
        // moves the drawer's scroller, since no real frames are drawn here.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void backClosesDrawerElseRateDialogWhoseNoThanksStopsServiceAndFinishes() throws Exception {
        main = start();
        // The notification dialog may appear on start. It is closed so the later dialog checks see
        // only what back opens.
        Dialog notification = ShadowDialog.getLatestDialog();
        if (notification != null) {
            notification.dismiss();
        }
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout_main);
        Toolbar toolbar = main.findViewById(R.id.toolbar_main);
        // The toolbar's navigation button is its ImageButton child, and clicking it opens the
        // drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closes the drawer and opens no new dialog.
        assertSame(notification, ShadowDialog.getLatestDialog());

        main.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(main.isFinishing());
        // The negative button of the rate dialog must stop the notification service and finish the
        // screen.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TamilvsStart.idle(100);
        assertEquals(TamilvsNotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void storagePermissionRequestedAndGrantShowsToast() throws Exception {
        main = start();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // On start the screen requests the storage permission with request code 1.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);

        ShadowToast.reset();
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denied result must show no toast.
        assertNull(ShadowToast.getLatestToast());
        // The permission is granted on the app before the granted result is delivered, so any
        // check of the real permission state agrees with the results.
        shadowOf(app).grantPermissions(asked);
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // The toast uses a custom layout, so its text is read from toast_text.
        assertEquals(main.getString(R.string.permissiongranted),
                ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
    }

    @Test
    public void notificationDialogAllowOpensListenerSettingsCancelDismisses() throws Exception {
        main = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_notification_alert_text)).getText().toString()
                .endsWith(main.getString(R.string.notification_dialog)));
        // Allow must close the dialog and open the notification-listener settings.
        dialog.findViewById(R.id.btn_notification_alert_allow).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, started().getAction());
        // The settings screen lists the service because the manifest registers it as a listener.
        Intent listener = new Intent("android.service.notification.NotificationListenerService").setPackage(app.getPackageName());
        assertEquals(TamilvsNotificationService.class.getName(),
                app.getPackageManager().queryIntentServices(listener, 0).get(0).serviceInfo.name);

        // A second launch shows the dialog again, ready for the cancel path.
        main = TamilvsStart.launch(new Intent(app, TamilvsMainActivity.class));
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Drains the storage-permission request so that the final null check sees only what cancel
        // starts.
        while (started() != null) {
            // the storage permission request
        }
        dialog.findViewById(R.id.btn_notification_alert_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(started());
    }
}
