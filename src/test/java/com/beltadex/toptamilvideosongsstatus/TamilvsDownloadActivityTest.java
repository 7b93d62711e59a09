/*
 * Each test starts the server and builds its files through download, which copies a small mp4 into
 * the TamilVideoSongsV15 folder under the screen's naming scheme. Screens are reached either
 * through the launcher and drawer (fromDrawer) or by launching TamilvsDownloadActivity directly.
 * rows reads the list only after forcing a layout. Delete flows click the delete button, answer
 * through confirm and then pass the video screen's result back with returnTo, because Robolectric
 * does not deliver results on its own.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltadex.toptamilvideosongsstatus.Adapter.TamilvsDownloadAdpater;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsVideolistPojo;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsFavorite;
import com.beltadex.toptamilvideosongsstatus.standin.TamilvsStandInServer;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Downloads screen, its video screen and the delete that comes back to it. */
@RunWith(RobolectricTestRunner.class)
public class TamilvsDownloadActivityTest {
    private TamilvsStandInServer server;
    private Context context;
    private TamilvsFavorite favorites;

    @Before
    public void setUp() throws Exception {
        server = TamilvsStandInServer.start(TamilvsStart.port());
        context = RuntimeEnvironment.getApplication();
        // Used to store a favourite before a delete and to check afterwards that it is gone.
        favorites = new TamilvsFavorite(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void threeDownloadsListedAndDeleteRemovesFileFavouriteAndRow() throws Exception {
        download("Kadhal Mazhai", "v1", "Love");
        File nilave = download("Nilave Nilave", "v2", "Love");
        download("Beat Kuthu", "v7", "Kuthu");
        // v2 is stored as a favourite so the test can see the delete remove it too.
        favorites.addData(new TamilvsVideolistPojo("Love", "v2", "Nilave Nilave", "", "", 1));

        Activity downloads = fromDrawer(R.id.nav_download);
        RecyclerView list = downloads.findViewById(R.id.recycler_download);
        // The expected rows list the titles in alphabetical order with one ad row at position 1,
        // which puts Nilave Nilave at position 3.
        assertEquals(Arrays.asList("Beat Kuthu", "ad", "Kadhal Mazhai", "Nilave Nilave"), rows(list));
        assertThumbnailLoaded(list, 3);

        // Clicking row 3 opens the video screen for that file, whose player must be playing the
        // same path.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Activity video = TamilvsStart.follow(downloads, 10000);
        assertTrue(video instanceof TamilvsDownloadVideoActivity);
        assertEquals("Nilave Nilave", ((TextView) video.findViewById(R.id.dvideotitle)).getText().toString());
        PlayerView player = video.findViewById(R.id.exoPlayerView);
        assertEquals(nilave.getPath(), player.getPlayer().getCurrentMediaItem().playbackProperties.uri.getPath());

        video.findViewById(R.id.fab_delete).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        returnTo(downloads, video);
        assertFalse(nilave.exists());
        // getAll is queried with only the id and category set, and must answer false once the file
        // is deleted.
        assertFalse(favorites.getAll(new TamilvsVideolistPojo("Love", "v2", "", "", "", 1)));
        // Only the deleted row goes; the ad row stays at position 1.
        assertEquals(Arrays.asList("Beat Kuthu", "ad", "Kadhal Mazhai"), rows(list));
    }

    @Test
    public void noFolderListsNothingAndDeletingTheLastDownloadEmptiesTheList() throws Exception {
        Activity empty = TamilvsStart.launch(new Intent(context, TamilvsDownloadActivity.class));
        // Before any file is copied in, the adapter has no rows at all, not even an ad row.
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recycler_download)).getAdapter().getItemCount());

        File only = download("Kadhal Mazhai", "v1", "Love");
        Activity downloads = TamilvsStart.launch(new Intent(context, TamilvsDownloadActivity.class));
        RecyclerView list = downloads.findViewById(R.id.recycler_download);
        // With a single download, the ad row comes after it, at position 1.
        assertEquals(Arrays.asList("Kadhal Mazhai", "ad"), rows(list));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity video = TamilvsStart.follow(downloads, 10000);
        // "No" keeps the file and the screen.
        video.findViewById(R.id.fab_delete).performClick();
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(only.exists());
        assertFalse(video.isFinishing());

        video.findViewById(R.id.fab_delete).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        returnTo(downloads, video);
        // The ad slot does not stay behind alone.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void removingARowFromAListWithoutAdSlotsKeepsTheOthers() throws Exception {
        Activity downloads = TamilvsStart.launch(new Intent(context, TamilvsDownloadActivity.class));
        List<String> paths = new ArrayList<>(Arrays.asList("a", "b", "c"));
        TamilvsDownloadAdpater adapter = new TamilvsDownloadAdpater(downloads, paths, Glide.with(downloads));
        adapter.clickedPosition = 0;
        adapter.updatePos();
        // The assertion reads the caller's own list, so updatePos is expected to remove the
        // clicked entry from the very list given to the adapter.
        assertEquals(Arrays.asList("b", "c"), paths);
    }

    @Test
    public void playAfterADragGoesOnFromTheBarAndLeavingStopsTheUpdates() throws Exception {
        File file = download("Kadhal Mazhai", "v1", "Love");
        ActivityController<TamilvsDownloadVideoActivity> controller = Robolectric.buildActivity(TamilvsDownloadVideoActivity.class,
                new Intent(context, TamilvsDownloadVideoActivity.class).putExtra("path", file.getAbsolutePath())).setup();
        TamilvsDownloadVideoActivity video = controller.get();
        Player player = ((PlayerView) video.findViewById(R.id.exoPlayerView)).getPlayer();
        long end = System.currentTimeMillis() + 10000;
        // The player must be ready before the controls are used; this waits up to 10 s.
        while (player.getPlaybackState() != Player.STATE_READY && System.currentTimeMillis() < end) {
            TamilvsStart.idle(50);
        }
        View play = video.findViewById(R.id.bottom_pause);
        play.performClick();
        // Paused, the bar is dragged to its end (1 s of the 1.5 s file), then play is tapped.
        SeekBar bar = video.findViewById(R.id.bottom_seekbar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // The listener is called by hand around setProgress, as a touch drag would call it, so the
        // screen sees a drag begin and end.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(100);
        drag.onStopTrackingTouch(bar);
        play.performClick();
        assertEquals(1000, player.getCurrentPosition());

        // pause, stop and destroy run in that order, as on a real exit; afterwards no progress
        // update may remain queued on the handler.
        controller.pause().stop().destroy();
        assertFalse(video.progressHandler.hasCallbacks(video.progressRunnable));
    }

    /** Goes from the launcher to the main screen and picks the drawer item; the screen it opens. */
    static Activity fromDrawer(int itemId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = TamilvsStart.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The launch may pass through several screens. Each follow must find the next one within
        // 10 s, or the test fails with this message.
        while (!(screen instanceof TamilvsMainActivity)) {
            screen = TamilvsStart.follow(screen, 10000);
            assertNotNull("the app did not reach its main screen", screen);
        }
        ((NavigationView) screen.findViewById(R.id.nav_view_main)).getMenu().performIdentifierAction(itemId, 0);
        Activity opened = TamilvsStart.follow(screen, 10000);
        // The extra second lets the opened screen finish its first loads.
        TamilvsStart.idle(1000);
        return opened;
    }

    /** A downloaded file as the video screen names it: "title**id**category**.mp4". */
    static File download(String title, String id, String category) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "TamilVideoSongsV15");
        folder.mkdirs();
        // Files.copy without options throws if the file already exists, so each title, id and
        // category combination can be copied only once per test.
        File file = new File(folder, title + "**" + id + "**" + category + "**.mp4");
        // The source path is relative to the working directory, so the test must run from the
        // project root.
        Files.copy(Paths.get("stubs/server/data/files/av.mp4"), file.toPath());
        return file;
    }

    /** Each row's title, or "ad" for an ad row. */
    static List<String> rows(RecyclerView list) {
        // Measuring and laying out at 480×4000 px binds every row, so
        // findViewHolderForAdapterPosition finds each one; a row that is not laid out would give
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.list_video_title);
            rows.add(title == null ? "ad" : title.getText().toString());
        }
        return rows;
    }

    /** The row shows the server's thumbnail (prelink() + id + "/hqdefault.jpg"), not the placeholder. */
    static void assertThumbnailLoaded(RecyclerView list, int position) throws InterruptedException {
        // The placeholder is told apart from the loaded image only by intrinsic width, so the
        // thumbnail must differ from the grey drawable in width.
        int placeholder = list.getContext().getDrawable(R.drawable.grey).getIntrinsicWidth();
        ImageView thumb = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.list_video_image);
        long end = System.currentTimeMillis() + 10000;
        while (thumb.getDrawable().getIntrinsicWidth() == placeholder && System.currentTimeMillis() < end) {
            TamilvsStart.idle(100);
        }
        assertNotEquals(placeholder, thumb.getDrawable().getIntrinsicWidth());
    }

    /** Clicks a button of the showing confirm dialog. */
    static void confirm(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(which).performClick();
        // Idling the main looper runs whatever the click posted, before the test looks at files
        // and screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The child screen has finished: hands its result to the screen that started it for result. */
    static void returnTo(Activity parent, Activity child) throws Exception {
        assertTrue(child.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        // receiveResult passes the child's own intent as the request, so the parent's result
        // handling sees the code and data the child set.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // The half second lets the parent act on the result before the rows are read again.
        TamilvsStart.idle(500);
    }
}
