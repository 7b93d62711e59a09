/*
 * Carries one house ad as plain strings set once. Callers pick the two- or three-field constructor
 * to match the record they parsed.
 */
package com.beltadex.toptamilvideosongsstatus.Pojos;

/**
 * A house ad from the image-id list: the store package it opens and the image it shows. The name
 * is optional, since the list's records may carry only two fields.
 */
public class TamilvsImagePojo {
    private String adpkg;
    private String adimage;
    private String adname;

    /**
     * With this constructor adname stays null, so getAdname can return null.
     */
    public TamilvsImagePojo(String adpkg, String adimage) {
        this.adpkg = adpkg;
        this.adimage = adimage;
    }

    public TamilvsImagePojo(String adpkg, String adimage, String adname) {
        this.adpkg = adpkg;
        this.adimage = adimage;
        this.adname = adname;
    }

    public String getAdpkg() {
        return adpkg;
    }

    public String getAdimage() {
        return adimage;
    }

    public String getAdname() {
        return adname;
    }
}
