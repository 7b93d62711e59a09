/*
 * Two fields only; the library's Format holds many more.
 */
package at.huber.youtubeExtractor;

/**
 * Stand-in for the YouTube extractor library's Format: the container of one itag's stream and
 * whether it is a DASH stream (video or audio only).
 */
public class Format {
    private final String ext;
    private final boolean isDashContainer;

    Format(String ext, boolean isDashContainer) {
        this.ext = ext;
        this.isDashContainer = isDashContainer;
    }

    public String getExt() {
        return ext;
    }

    public boolean isDashContainer() {
        return isDashContainer;
    }
}
