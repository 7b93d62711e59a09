/*
 * Builds its work as a Callable and hands it to the inherited start together with the target file.
 * The Callable downloads both streams into the app cache folder, muxes them into target and always
 * removes the two stream files. A false from either download stops the chain before mux; mux
 * either returns true or throws.
 */
package com.beltadex.toptamilvideosongsstatus.Utils;

import android.content.Context;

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
import java.util.concurrent.Callable;

/**
 * For DASH media, where the video stream has no sound: downloads the video and the audio stream,
 * puts the video track and the sound track together into one .mp4 in the TamilVideoSongsV15
 * folder, and deletes the downloaded streams. Like TamilvsDownloadTask, the constructor starts
 * the work and the listener is called on the main thread.
 */
public class TamilvsMuxVideoAudio extends TamilvsDownloadTask {

    public TamilvsMuxVideoAudio(final Context context, final String videoUrl, final String videoExt, final String audioUrl,
                                final String audioExt, final String fileName, DownloadListener listener) {
        super(listener);
        // target is computed on the calling thread, before the Callable runs, so the same File is
        // given to start and to mux.
        final File target = target(fileName);
        start(new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                // The streams stay in the cache folder only until they are muxed.
                File videoFile = new File(context.getCacheDir(), fileName + ".video" + videoExt);
                File audioFile = new File(context.getCacheDir(), fileName + ".audio" + audioExt);
                try {
                    // && short-circuits: a failed video download skips the audio download, and a
                    // failed audio download skips mux.
                    return download(videoUrl, videoFile) && download(audioUrl, audioFile)
                            && mux(videoFile, audioFile, target);
                } finally {
                    // The deletes run on success, on failure and on exceptions alike; deleting a
                    // file that was never written just returns false.
                    videoFile.delete();
                    audioFile.delete();
                }
            }
        }, target);
    }

    private static boolean mux(File videoFile, File audioFile, File output) throws IOException {
        // The tracks read their samples from the sources while the result is written.
        try (DataSource videoSource = new FileDataSourceImpl(videoFile);
             DataSource audioSource = new FileDataSourceImpl(audioFile);
             FileOutputStream outputStream = new FileOutputStream(output)) {
            Movie movie = new Movie();
            for (Track track : MovieCreator.build(videoSource).getTracks()) {
                // Only tracks with the ISO handler type "vide" are taken from the video file, and
                // only "soun" tracks from the audio file, so any sound inside the video stream is
                // dropped.
                if ("vide".equals(track.getHandler())) {
                    movie.addTrack(track);
                }
            }
            for (Track track : MovieCreator.build(audioSource).getTracks()) {
                if ("soun".equals(track.getHandler())) {
                    movie.addTrack(track);
                }
            }
            Container container = new DefaultMp4Builder().build(movie);
            container.writeContainer(outputStream.getChannel());
        }
        return true;
    }
}
