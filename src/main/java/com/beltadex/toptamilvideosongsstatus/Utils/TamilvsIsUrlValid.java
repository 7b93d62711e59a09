/*
 * Runs a HEAD request, then a GET if HEAD fails, on a new thread for each instance, and hands the
 * result to the main looper. Creating the object is the only trigger. The anonymous runnables keep
 * the instance reachable until onComplete has run.
 */
package com.beltadex.toptamilvideosongsstatus.Utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks whether a stream URL answers before the player is given it. The constructor starts the
 * check on a background thread; onComplete is called on the main thread, so the subclass may touch
 * views and the player there.
 */
public abstract class TamilvsIsUrlValid {

    public TamilvsIsUrlValid(final String url) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Some servers refuse HEAD, so a failed HEAD is tried once more as a GET whose
                // body is never read.
                final boolean valid = isSuccess(url, "HEAD") || isSuccess(url, "GET");
                // Posting through the main-looper handler is what puts onComplete on the main
                // thread; the worker thread ends after the post.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onComplete(valid);
                    }
                });
            }
        }).start();
    }

    public abstract void onComplete(boolean isValid);

    /**
     * A 2xx answer counts as valid; any other code, a bad URL or a network error does not.
     */
    private static boolean isSuccess(String url, String method) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // Each attempt may wait up to 10 s to connect and 10 s for the answer. With the GET
            // retry, onComplete can therefore come about 40 s after construction.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            return code >= 200 && code <= 299;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
