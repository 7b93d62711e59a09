/*
 * Keeps one "more apps" entry as three strings set once in the constructor; only the icon and the
 * package id can be read back.
 */
package com.beltadex.toptamilvideosongsstatus.Pojos;

/**
 * An entry of the "more apps" list: its icon URL, a name, and the store package id it opens.
 */
public class TamilvsMorePojo {
    private String icon;
    private String name;
    private String pckgid;

    public TamilvsMorePojo(String icon, String name, String pckgid) {
        this.icon = icon;
        this.name = name;
        this.pckgid = pckgid;
    }

    public String getIcon() {
        return icon;
    }

    public String getPckgid() {
        return pckgid;
    }
}
