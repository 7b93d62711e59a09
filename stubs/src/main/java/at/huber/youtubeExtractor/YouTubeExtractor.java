/*
 * Fetches the link as one JSON answer instead of scraping YouTube pages as the library does, so a
 * link that does not answer with that JSON yields null; the Context is not kept. Each extract call
 * spawns a thread, and its result is posted to the main looper.
 */
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Small working replacement for the YouTube extractor library. It reads the link over HTTP on a
 * background thread, expecting the stand-in server's answer
 * {"title":..,"author":..,"streams":[{"itag":22,"url":".."}, ..]}, and hands the itag -> YtFile
 * array to onExtractionComplete on the main thread: empty when there are no known streams, null
 * when the fetch or the parse fails.
 */
public abstract class YouTubeExtractor {

    public YouTubeExtractor(Context context) {
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    /** The two flags (DASH manifest, WebM) choose nothing here: the answer lists every stream. */
    public void extract(final String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SparseArray<YtFile> ytFiles = fetch(youtubeLink);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onExtractionComplete(ytFiles, ytFiles == null ? null : new VideoMeta());
                    }
                });
            }
        }, "YouTubeExtractor").start();
    }

    private static SparseArray<YtFile> fetch(String link) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(link).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONArray streams = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8))
                    .getJSONArray("streams");
            SparseArray<YtFile> ytFiles = new SparseArray<>();
            for (int i = 0; i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                int itag = stream.getInt("itag");
                Format format = formatOf(itag);
                // Itags outside the table are left out, as the library leaves out unknown ones.
                if (format != null) {
                    ytFiles.put(itag, new YtFile(format, stream.getString("url")));
                }
            }
            return ytFiles;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The itags the app asks for: DASH video-only and audio-only streams, and progressive mp4. */
    private static Format formatOf(int itag) {
        // Knows nine itags only, far fewer than the library's table.
        switch (itag) {
            case 266:
            case 264:
            case 137:
            case 136:
            case 135:
                return new Format("mp4", true);
            case 140:
            case 141:
                return new Format("m4a", true);
            case 22:
            case 18:
                return new Format("mp4", false);
            default:
                return null;
        }
    }
}
