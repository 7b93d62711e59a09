/*
 * Streams one URL into a file on a background thread and relays progress and the result to a
 * listener through a main-thread Handler. The public constructor wraps download in a Callable and
 * passes it to start. start posts onDownloadStarted, runs the work, removes the file on any
 * failure, and posts exactly one completion or failure call. The caller writes stopTask and the
 * worker reads it, hence volatile; running turns false only inside that last posted call.
 */
package com.beltadex.toptamilvideosongsstatus.Utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Downloads one URL into the TamilVideoSongsV15 folder on external storage. The constructor
 * starts the work at once, as its caller expects; every listener call arrives on the main
 * thread.
 */
public class TamilvsDownloadTask {

    /**
     * Shared with TamilvsMuxVideoAudio, so the video screen handles both tasks alike.
     */
    public interface DownloadListener {
        void onDownloadStarted();

        void onDownloadProgressUpdate(Float current, Float total);

        void onDownloadComplete(String path);

        void onDownloadFail();
    }

    /**
     * Posts to one Handler run in the order they were made, so onDownloadStarted comes before any
     * progress and the final call comes last.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DownloadListener listener;
    private volatile boolean stopTask = false;
    private volatile boolean running = true;

    public TamilvsDownloadTask(Context context, final String url, String fileName, DownloadListener listener) {
        // The short constructor only stores the listener. The work then arrives through start,
        // which lets another class in this package reuse the threading and the clean-up.
        this(listener);
        final File target = target(fileName);
        start(new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                return download(url, target);
            }
        }, target);
    }

    TamilvsDownloadTask(DownloadListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * true stops the download at its next read; the partial file is removed and the listener gets
     * onDownloadFail.
     */
    public void setStopTask(boolean stopTask) {
        this.stopTask = stopTask;
    }

    /**
     * mkdirs also creates missing parents; its result is not needed, since a folder that already
     * exists is fine.
     */
    static File target(String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory(), "TamilVideoSongsV15");
        folder.mkdirs();
        return new File(folder, fileName);
    }

    /**
     * Runs the work on its own thread. Work that fails or is stopped leaves no file behind, since
     * the screens take any file in the folder for a finished download.
     */
    void start(final Callable<Boolean> work, final File target) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadStarted();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    // Any exception, from the network or the disk alike, counts as a failure.
                    done = work.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!done) {
                    // The file is deleted on the worker thread before the failure is posted, so it
                    // is already gone when onDownloadFail runs.
                    target.delete();
                }
                final boolean success = done;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        running = false;
                        if (success) {
                            listener.onDownloadComplete(target.getAbsolutePath());
                        } else {
                            listener.onDownloadFail();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads url into file, reporting the bytes so far. False on an HTTP error or a stop.
     */
    boolean download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            // A 404 returns here before the output file is opened, so the delete in start finds
            // nothing to remove.
            if (code < 200 || code > 299) {
                return false;
            }
            // getContentLength gives -1 when the server sends no length, so total is then -1.0.
            // For a 1,000,000-byte file, total is 1000000.0 and each update carries the bytes
            // written so far, up to 8192 more per read.
            final float total = connection.getContentLength();
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long count = 0;
                int read;
                while ((read = input.read(buffer)) != -1) {
                    // Checked after a read and before its bytes are written. Try-with-resources
                    // then closes both streams before the finally disconnects.
                    if (stopTask) {
                        return false;
                    }
                    output.write(buffer, 0, read);
                    count += read;
                    // Copied into a final local so each posted update keeps the count of its own
                    // moment.
                    final float current = count;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadProgressUpdate(current, total);
                        }
                    });
                }
            }
            // A stop set after the last read still returns false, so the file is deleted even
            // though every byte arrived.
            return !stopTask;
        } finally {
            connection.disconnect();
        }
    }
}
