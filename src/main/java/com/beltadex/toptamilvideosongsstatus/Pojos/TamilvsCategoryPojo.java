/*
 * Holds one category of the main grid as four strings fixed in the constructor. With no setters, a
 * changed category needs a new object, and ad entries are told apart only through getAds.
 */
package com.beltadex.toptamilvideosongsstatus.Pojos;

/**
 * A category of the main grid. ads is "yes" for an ad category, whose name holds
 * "title**package"; ad placeholder rows have every field empty.
 */
public class TamilvsCategoryPojo {
    private String cid;
    private String cname;
    private String imageurl;
    private String ads;

    public TamilvsCategoryPojo(String cid, String cname, String imageurl, String ads) {
        this.cid = cid;
        this.cname = cname;
        this.imageurl = imageurl;
        this.ads = ads;
    }

    public String getCname() {
        return cname;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getAds() {
        return ads;
    }
}
