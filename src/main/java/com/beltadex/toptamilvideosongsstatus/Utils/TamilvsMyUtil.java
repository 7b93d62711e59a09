/*
 * Stateless static helpers; getDur reads the file's metadata and passes the result through
 * milliSecondsToTimer, so both show times in the same format.
 */
package com.beltadex.toptamilvideosongsstatus.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Small helpers shared by the screens: sizes, durations and the banner layout params.
 */
public class TamilvsMyUtil {

    /**
     * Uses the system display metrics, so callers need no Context. For example, 104 dp at
     * density 3.0 gives 312 px.
     */
    public static int dpToPx(int dp) {
        // Math.round on the float product rounds halves up, so 1 dp at density 1.5 gives 2 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Reads the duration of a local video file and formats it like milliSecondsToTimer. A file
     * that cannot be read, or has no duration, shows "0:00" rather than failing the screen.
     */
    public static String getDur(Context context, String path) {
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // If the retriever cannot open the file, or the duration text is not a number, a
            // runtime exception results, and the catch below turns it into a duration of 0.
            retriever.setDataSource(context, Uri.fromFile(new File(path)));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (time != null) {
                duration = Long.parseLong(time);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // release declares IOException, so it needs its own catch; it runs in finally so
                // the retriever is freed on every path.
                retriever.release();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        return milliSecondsToTimer(duration);
    }

    /**
     * Formats a time in ms as "m:ss", or "h:mm:ss" from one hour on. For example, 65000 gives
     * "1:05" and 3723000 gives "1:02:03". A negative time (the player's "unknown" value) shows
     * as "0:00".
     */
    public static String milliSecondsToTimer(long milliseconds) {
        if (milliseconds < 0) {
            milliseconds = 0;
        }
        long hours = milliseconds / (1000 * 60 * 60);
        // Minutes and seconds come from remainders. For 3723000 ms: 1 h, then 123000 ms left gives
        // 2 min, and 3723000 % 60000 = 3000 gives 3 s.
        long minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (milliseconds % (1000 * 60)) / 1000;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        // Below an hour the minutes are not padded: 59000 gives "0:59" and 600000 gives "10:00".
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * A new set of params on each call, because one LayoutParams object must not be shared by
     * several banner views. The banner sits centred in its RelativeLayout container.
     */
    public static RelativeLayout.LayoutParams setParam() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        return params;
    }
}
