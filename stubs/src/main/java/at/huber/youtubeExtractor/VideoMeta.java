package at.huber.youtubeExtractor;

/**
 * Stand-in for the YouTube extractor library's VideoMeta. The app receives it in
 * onExtractionComplete but reads nothing from it, so it carries nothing.
 */
public class VideoMeta {
}
