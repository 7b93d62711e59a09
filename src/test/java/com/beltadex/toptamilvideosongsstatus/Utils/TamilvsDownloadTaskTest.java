/*
 * Runs the download and mux tasks under Robolectric against a local server started fresh for each
 * test, and checks the order of listener calls, where the file lands and what it holds. Each test
 * only constructs a task and relies on construction to start it. Recorder.await then holds the
 * test until two listener events have arrived, and only then do the assertions run.
 */
package com.beltadex.toptamilvideosongsstatus.Utils;

import android.content.Context;
import android.os.Environment;

import com.beltadex.toptamilvideosongsstatus.TamilvsStart;
import com.beltadex.toptamilvideosongsstatus.standin.TamilvsStandInServer;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The download tasks against the stand-in server: where the file lands, the listener calls, the
 * error path and the muxed result.
 */
@RunWith(RobolectricTestRunner.class)
public class TamilvsDownloadTaskTest {
    /**
     * The tests expect the downloaded file under exactly this name in the folder, asterisks
     * included.
     */
    private static final String NAME = "Kadhal Mazhai**v1**Love**.mp4";
    private TamilvsStandInServer server;
    private Context context;
    private File folder;
    private Recorder recorder;

    @Before
    public void setUp() throws Exception {
        server = TamilvsStandInServer.start(TamilvsStart.port());
        context = RuntimeEnvironment.getApplication();
        // Must be the folder the tasks write into, since every test looks up its result here.
        folder = new File(Environment.getExternalStorageDirectory(), "TamilVideoSongsV15");
        recorder = new Recorder();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void plainDownloadLandsUnderItsNameWithProgress() throws Exception {
        // The task is only constructed, and the test relies on that alone to start the download.
        new TamilvsDownloadTask(context, server.base() + "/media/av.mp4", NAME, recorder);
        recorder.await();

        File file = new File(folder, NAME);
        assertEquals("started,complete", recorder.ends());
        assertEquals(file.getAbsolutePath(), recorder.path);
        // Read relative to the working directory, from the folder the server serves when
        // standin.data is unset, so the sizes match only with that default.
        long size = new File("stubs/server/data/files/av.mp4").length();
        assertEquals(size, file.length());
        // The last progress call reports the whole file.
        assertArrayEquals(new float[]{size, size}, recorder.lastProgress, 0f);
    }

    @Test
    public void serverErrorFailsAndLeavesNoFile() throws Exception {
        // The server answers 500 for any path under /error/.
        TamilvsDownloadTask task = new TamilvsDownloadTask(context, server.base() + "/error/av.mp4", NAME, recorder);
        recorder.await();

        assertEquals("started,fail", recorder.ends());
        assertFalse(task.isRunning());
        // A failed download must not leave a partial file behind.
        assertFalse(new File(folder, NAME).exists());
    }

    @Test
    public void muxedDownloadHoldsVideoAndAudioTracks() throws Exception {
        new TamilvsMuxVideoAudio(context, server.base() + "/media/video.mp4", ".mp4",
                server.base() + "/media/audio.m4a", ".m4a", NAME, recorder);
        recorder.await();

        assertEquals("started,complete", recorder.ends());
        // MovieCreator parses the written MP4; handler "vide" marks a video track and "soun" an
        // audio one.
        Movie movie = MovieCreator.build(new File(folder, NAME).getAbsolutePath());
        List<String> handlers = new ArrayList<>();
        for (Track track : movie.getTracks()) {
            handlers.add(track.getHandler());
        }
        assertTrue(handlers.toString(), handlers.contains("vide") && handlers.contains("soun"));
        // Exactly two tracks: one from each input, none repeated.
        assertEquals(2, handlers.size());
    }

    /** Records what the task tells its listener (all on the main thread). */
    private static class Recorder implements TamilvsDownloadTask.DownloadListener {
        /**
         * Holds only started, complete and fail; progress goes to lastProgress so that progress
         * calls cannot end the two-event wait early.
         */
        final List<String> events = new ArrayList<>();
        float[] lastProgress;
        String path;

        @Override
        public void onDownloadStarted() {
            events.add("started");
        }

        @Override
        public void onDownloadProgressUpdate(Float current, Float total) {
            lastProgress = new float[]{current, total};
        }

        @Override
        public void onDownloadComplete(String path) {
            this.path = path;
            events.add("complete");
        }

        @Override
        public void onDownloadFail() {
            events.add("fail");
        }

        String ends() {
            return String.join(",", events);
        }

        void await() throws InterruptedException {
            // Gives up after 20 s without failing itself; the assertions that follow then report
            // what did arrive.
            long end = System.currentTimeMillis() + 20000;
            // Two events mean started plus one of complete or fail.
            while (events.size() < 2 && System.currentTimeMillis() < end) {
                TamilvsStart.idle(50);
            }
        }
    }
}
