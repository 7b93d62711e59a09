/*
 * One process-wide instance wraps a private preferences file. getBundleList parses the stored JSON
 * array text into a fresh list, and setBundleList replaces the whole stored text. Callers
 * therefore read, add to and write back the full list.
 */
package com.beltadex.toptamilvideosongsstatus.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Keeps the package ids of the "more apps" entries the user has already clicked, in
 * SharedPreferences, so the splash screen can leave them out after a restart too.
 */
public class TamilvsSessionManger {
    private static final String PREF_NAME = "tamilvs_session";
    private static final String KEY_BUNDLE_LIST = "bundle_list";
    /**
     * TamilvsAdsTest resets this field to null by reflection under the name "instance", so
     * renaming it breaks that reset.
     */
    private static TamilvsSessionManger instance;
    private final SharedPreferences preferences;

    private TamilvsSessionManger(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Holds the application context only, so the single instance never keeps an activity alive.
     */
    public static synchronized TamilvsSessionManger getInstance(Context context) {
        // Being synchronized on the class, concurrent first calls create only one instance; later
        // calls return it and ignore the context they pass.
        if (instance == null) {
            instance = new TamilvsSessionManger(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A new list on each call. Null when no list was ever stored (or the stored text is
     * unreadable), which the callers take as "nothing clicked yet".
     */
    public ArrayList<String> getBundleList() {
        String stored = preferences.getString(KEY_BUNDLE_LIST, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(stored);
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stored as a JSON array of strings; duplicates are kept as given.
     */
    public void setBundleList(ArrayList<String> bundleList) {
        JSONArray array = new JSONArray();
        for (String bundle : bundleList) {
            array.put(bundle);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getBundleList right after sees the new list.
        preferences.edit().putString(KEY_BUNDLE_LIST, array.toString()).apply();
    }
}
