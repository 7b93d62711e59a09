package com.beltadex.toptamilvideosongsstatus.Utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into the TamilVideoSongsV15 folder on external storage. The constructor
 * starts the work at once, as its caller expects; every listener call arrives on the main
 * thread.
 */
public class TamilvsDownloadTask {
    static final String FOLDER = "TamilVideoSongsV15";

    /**
     * Shared with TamilvsMuxVideoAudio, so the video screen handles both tasks alike.
     */
    public interface DownloadListener {
        void onDownloadStarted();

        void onDownloadProgressUpdate(Float current, Float total);

        void onDownloadComplete(String path);

        void onDownloadFail();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DownloadListener listener;
    private volatile boolean stopTask = false;
    private volatile boolean running = true;

    public TamilvsDownloadTask(Context context, final String url, String fileName, DownloadListener listener) {
        this.listener = listener;
        final File folder = new File(Environment.getExternalStorageDirectory(), FOLDER);
        final File target = new File(folder, fileName);
        // The bytes go to the cache folder first, so an interrupted download never leaves a file
        // in the download folder that the screens would take for a finished one.
        final File partial = new File(context.getCacheDir(), fileName + ".part");
        new Thread(new Runnable() {
            @Override
            public void run() {
                postStarted();
                boolean done = false;
                try {
                    done = download(url, partial) && moveFile(partial, target, folder);
                } catch (IOException | RuntimeException e) {
                    // Any failure, a bad URL included, must still reach the listener.
                    e.printStackTrace();
                }
                partial.delete();
                if (done) {
                    postComplete(target.getAbsolutePath());
                } else {
                    postFail();
                }
            }
        }).start();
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
     * Reads url into file. False on an HTTP error or a stop.
     */
    private boolean download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                return false;
            }
            return copy(connection.getInputStream(), file, connection.getContentLength());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Copies the stream into file. Progress is posted only when the whole percent changes, so a
     * large file does not flood the main thread with updates; an unknown length (-1) posts none.
     */
    private boolean copy(InputStream input, File file, long total) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long count = 0;
            long lastPercent = -1;
            int read;
            while ((read = input.read(buffer)) != -1) {
                if (stopTask) {
                    return false;
                }
                output.write(buffer, 0, read);
                count += read;
                if (total > 0) {
                    long percent = count * 100 / total;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(count, total);
                    }
                }
            }
            return !stopTask;
        } finally {
            input.close();
            output.close();
        }
    }

    /**
     * Puts a finished file in its place in the download folder. renameTo fails across file
     * systems (the cache and external storage often differ on a phone), so the file is then
     * copied and the source removed. Also used by TamilvsMuxVideoAudio.
     */
    static boolean moveFile(File source, File target, File folder) throws IOException {
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        if (target.exists()) {
            target.delete();
        }
        if (source.renameTo(target)) {
            return true;
        }
        InputStream input = new FileInputStream(source);
        OutputStream output = new FileOutputStream(target);
        boolean copied = false;
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            copied = true;
        } finally {
            input.close();
            output.close();
            // A half-copied file would look like a finished download.
            if (!copied) {
                target.delete();
            }
        }
        source.delete();
        return true;
    }

    private void postStarted() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadStarted();
            }
        });
    }

    private void postProgress(final long current, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadProgressUpdate((float) current, (float) total);
            }
        });
    }

    /**
     * running is cleared on the main thread, right before the listener hears of the end, so the
     * caller's isRunning() matches what it has been told.
     */
    private void postComplete(final String path) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                running = false;
                listener.onDownloadComplete(path);
            }
        });
    }

    private void postFail() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                running = false;
                listener.onDownloadFail();
            }
        });
    }
}
