/*
 * Pairs a video with a row type, both fixed at construction, so one list of these can hold video
 * rows and other rows side by side.
 */
package com.beltadex.toptamilvideosongsstatus.Pojos;

/**
 * A row of the related-videos list: the video itself and the row type, so that ad rows can sit
 * between the videos.
 */
public class TamilvsSimilarPojo {
    private TamilvsVideolistPojo pojo;
    private int type;

    public TamilvsSimilarPojo(TamilvsVideolistPojo pojo, int type) {
        this.pojo = pojo;
        this.type = type;
    }

    public TamilvsVideolistPojo getPojo() {
        return pojo;
    }

    public int getType() {
        return type;
    }
}
