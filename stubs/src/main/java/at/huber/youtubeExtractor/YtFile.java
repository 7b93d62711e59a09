package at.huber.youtubeExtractor;

/**
 * Stand-in for the YouTube extractor library's YtFile: one stream's URL and its format.
 */
public class YtFile {
    private final Format format;
    private final String url;

    YtFile(Format format, String url) {
        this.format = format;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Format getFormat() {
        return format;
    }
}
