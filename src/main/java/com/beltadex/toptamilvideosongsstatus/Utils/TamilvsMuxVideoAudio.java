package com.beltadex.toptamilvideosongsstatus.Utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * For DASH media, where the video stream has no sound: downloads the video and the audio stream,
 * puts the video track and the audio track together into one .mp4 in the TamilVideoSongsV15
 * folder, and deletes the downloaded streams. Like TamilvsDownloadTask, the constructor starts
 * the work and the listener is called on the main thread.
 */
public class TamilvsMuxVideoAudio {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TamilvsDownloadTask.DownloadListener listener;
    private volatile boolean stopTask = false;
    private volatile boolean running = true;
    // Per stream (0 video, 1 audio): its length once connected, and the bytes read so far.
    private final long[] totals = {-1, -1};
    private final long[] counts = {0, 0};
    private long lastPercent = -1;

    public TamilvsMuxVideoAudio(Context context, final String videoUrl, String videoExt, final String audioUrl, String audioExt,
                                String fileName, TamilvsDownloadTask.DownloadListener listener) {
        this.listener = listener;
        final File folder = new File(Environment.getExternalStorageDirectory(), TamilvsDownloadTask.FOLDER);
        final File target = new File(folder, fileName);
        // The streams and the muxed file are built in the cache folder; only the finished .mp4
        // is moved into the download folder.
        final File videoFile = new File(context.getCacheDir(), fileName + ".video" + videoExt);
        final File audioFile = new File(context.getCacheDir(), fileName + ".audio" + audioExt);
        final File muxedFile = new File(context.getCacheDir(), fileName + ".part");
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TamilvsMuxVideoAudio.this.listener.onDownloadStarted();
                    }
                });
                boolean done = false;
                try {
                    done = downloadBoth(videoUrl, videoFile, audioUrl, audioFile)
                            && !stopTask
                            && mux(videoFile, audioFile, muxedFile)
                            && !stopTask
                            && TamilvsDownloadTask.moveFile(muxedFile, target, folder);
                } catch (IOException | RuntimeException e) {
                    // isoparser throws runtime exceptions on a stream it cannot read.
                    e.printStackTrace();
                }
                videoFile.delete();
                audioFile.delete();
                muxedFile.delete();
                final boolean success = done;
                final String path = target.getAbsolutePath();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        running = false;
                        if (success) {
                            TamilvsMuxVideoAudio.this.listener.onDownloadComplete(path);
                        } else {
                            TamilvsMuxVideoAudio.this.listener.onDownloadFail();
                        }
                    }
                });
            }
        }).start();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * true stops both downloads (or skips the mux) at the next step; the temporary files are
     * removed and the listener gets onDownloadFail.
     */
    public void setStopTask(boolean stopTask) {
        this.stopTask = stopTask;
    }

    /**
     * The two streams are read at the same time, so the progress can be counted over both
     * lengths from the start and neither connection waits idle for the other.
     */
    private boolean downloadBoth(final String videoUrl, final File videoFile, String audioUrl, File audioFile)
            throws IOException {
        final boolean[] videoDone = {false};
        final IOException[] videoError = {null};
        Thread videoThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    videoDone[0] = download(videoUrl, videoFile, 0);
                } catch (IOException e) {
                    videoError[0] = e;
                }
            }
        });
        videoThread.start();
        boolean audioDone;
        try {
            audioDone = download(audioUrl, audioFile, 1);
        } catch (IOException e) {
            // Ends the video download too, since the mux needs both streams.
            stopTask = true;
            throw e;
        } finally {
            try {
                videoThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (videoError[0] != null) {
            throw videoError[0];
        }
        return videoDone[0] && audioDone;
    }

    private boolean download(String url, File file, int stream) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                return false;
            }
            synchronized (this) {
                totals[stream] = connection.getContentLength();
            }
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    if (stopTask) {
                        return false;
                    }
                    output.write(buffer, 0, read);
                    addProgress(stream, read);
                }
                return !stopTask;
            } finally {
                input.close();
                output.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Posts the bytes of both streams out of both lengths, only once both lengths are known and
     * only when the whole percent changes, so the main thread is not flooded.
     */
    private synchronized void addProgress(int stream, int read) {
        counts[stream] += read;
        if (totals[0] <= 0 || totals[1] <= 0) {
            return;
        }
        final long current = counts[0] + counts[1];
        final long total = totals[0] + totals[1];
        long percent = current * 100 / total;
        if (percent != lastPercent) {
            lastPercent = percent;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadProgressUpdate((float) current, (float) total);
                }
            });
        }
    }

    /**
     * Takes the video track(s) of the video file and the sound track(s) of the audio file, so the
     * result plays with sound. False when either file has no such track.
     */
    private boolean mux(File videoFile, File audioFile, File output) throws IOException {
        DataSource videoSource = new FileDataSourceImpl(videoFile);
        DataSource audioSource = null;
        try {
            audioSource = new FileDataSourceImpl(audioFile);
            Movie videoMovie = MovieCreator.build(videoSource);
            Movie audioMovie = MovieCreator.build(audioSource);
            Movie movie = new Movie();
            for (Track track : videoMovie.getTracks()) {
                if ("vide".equals(track.getHandler())) {
                    movie.addTrack(track);
                }
            }
            int videoTracks = movie.getTracks().size();
            for (Track track : audioMovie.getTracks()) {
                if ("soun".equals(track.getHandler())) {
                    movie.addTrack(track);
                }
            }
            if (videoTracks == 0 || movie.getTracks().size() == videoTracks) {
                return false;
            }
            Container container = new DefaultMp4Builder().build(movie);
            FileOutputStream outputStream = new FileOutputStream(output);
            try {
                container.writeContainer(outputStream.getChannel());
            } finally {
                outputStream.close();
            }
            return true;
        } finally {
            videoSource.close();
            if (audioSource != null) {
                audioSource.close();
            }
        }
    }
}
