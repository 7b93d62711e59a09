/*
 * Keeps the remote settings in plain fields of the Application object, of which the process has
 * one, so every activity reaches the same values through getApplication(). Each value is a getter
 * and setter pair with no checks, so a screen that reads before the splash screen has written gets
 * null. The ad ids, page addresses, categories array and more-apps list are stored and replaced
 * independently of one another.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.app.Application;

import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsMorePojo;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Holds the remote configuration for the life of the process. The splash screen fills it from the
 * config response; every later screen reads the ad ids and the category data from here. Nothing is
 * persisted: after a process restart the values are null until the splash screen runs again.
 */
public class TamilvsMyApplication extends Application {
    /**
     * Values of the config response, kept as received; none is parsed or checked here.
     */
    private String updateUrl;
    private String bannerid;
    private String interstitialid;
    private String fbNative;
    private String moreUrl;
    private JSONArray data;
    private String app_id;
    private String fbFull;
    private String fbbanner;
    private String fbnativebanner;
    private String adMobNative;
    private String startApp;
    private String category;
    // Filled by the splash screen's "more apps" load; the category adapter shows its first entry
    // and removes an entry once it is clicked.
    private ArrayList<TamilvsMorePojo> listFirstAd;

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getInterstitialid() {
        return interstitialid;
    }

    public void setInterstitialid(String interstitialid) {
        this.interstitialid = interstitialid;
    }

    public String getFbNative() {
        return fbNative;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    /**
     * The categories array of the config response. Null until the config has been read, which
     * the main screen takes as the sign to go back to the splash screen.
     */
    public JSONArray getData() {
        return data;
    }

    /**
     * Replacing the array touches no other field, so the ad ids keep their old values until their
     * own setters run.
     */
    public void setData(JSONArray data) {
        this.data = data;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getFbFull() {
        return fbFull;
    }

    public void setFbFull(String fbFull) {
        this.fbFull = fbFull;
    }

    public String getFbbanner() {
        return fbbanner;
    }

    public void setFbbanner(String fbbanner) {
        this.fbbanner = fbbanner;
    }

    public void setFbnativebanner(String fbnativebanner) {
        this.fbnativebanner = fbnativebanner;
    }

    public String get_adMobNative() {
        return adMobNative;
    }

    public void set_adMobNative(String adMobNative) {
        this.adMobNative = adMobNative;
    }

    public String getStartApp() {
        return startApp;
    }

    public void setStartApp(String startApp) {
        this.startApp = startApp;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * The live list, not a copy: the category adapter removes a clicked entry from it directly.
     */
    public ArrayList<TamilvsMorePojo> getListFirstAd() {
        return listFirstAd;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to it show here
     * too.
     */
    public void setListFirstAd(ArrayList<TamilvsMorePojo> listFirstAd) {
        this.listFirstAd = listFirstAd;
    }
}
