/*
 * Holds one video's fields, fixed at construction, and derives from them the path its download is
 * saved under. The list, video, download and favourite screens can then share one record.
 */
package com.beltadex.toptamilvideosongsstatus.Pojos;

import android.os.Environment;

import java.io.Serializable;

/**
 * One video of a category list. Serializable so that it can travel in an Intent. type tells the
 * adapters a video row from an ad placeholder row.
 */
public class TamilvsVideolistPojo implements Serializable {
    /**
     * A fixed version id keeps serialized objects readable after compatible changes to the class;
     * without it the JVM would compute one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String catname;
    private String videoid;
    private String videotitle;
    private String videotime;
    private String vidImage;
    private int type;

    public TamilvsVideolistPojo(String catname, String videoid, String videotitle, String videotime, String vidImage, int type) {
        this.catname = catname;
        this.videoid = videoid;
        this.videotitle = videotitle;
        this.videotime = videotime;
        this.vidImage = vidImage;
        this.type = type;
    }

    public String getCatname() {
        return catname;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getVideotitle() {
        return videotitle;
    }

    public String getVideotime() {
        return videotime;
    }

    public String getVidImage() {
        return vidImage;
    }

    public int getType() {
        return type;
    }

    /**
     * The path the video screen saves this video to: title, id and category joined by "**" and
     * ending in "**.mp4", in the TamilVideoSongsV15 folder. It must stay in step with
     * TamilvsVideoActivity's file name, or a favourite would point at a file that is not there.
     */
    public String getDownload() {
        // For title "Song", id "a1" and category "Love" this gives
        // ".../TamilVideoSongsV15/Song**a1**Love**.mp4", and splitting that name on "**" gives the
        // three fields back.
        return Environment.getExternalStorageDirectory().getPath() + "/TamilVideoSongsV15/"
                + videotitle + "**" + videoid + "**" + catname + "**.mp4";
    }
}
