/*
 * Stores favourites as one JSON array string under a single preference key and rewrites the whole
 * array on every change. Each write reads all entries with getAll, edits the list by video id and
 * writes it back through save. The one-argument getAll answers membership by id, and the plain
 * getAll always returns a new list, so callers can change it without touching the store.
 */
package com.beltadex.toptamilvideosongsstatus.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsVideolistPojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The favourite videos, kept across restarts in SharedPreferences as one JSON array. A video is
 * known by its id: the download screen rebuilds its pojo from the file name, without time or
 * image, and must still find the stored entry.
 */
public class TamilvsFavorite {
    private static final String PREF_NAME = "tamilvs_favorite";
    private static final String KEY_FAVORITES = "favorites";
    private final SharedPreferences preferences;

    public TamilvsFavorite(Context context) {
        // Using the application context keeps this helper from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Adds the video at the end of the list. An entry with the same id is replaced, so a second
     * add does not list the video twice.
     */
    public void addData(TamilvsVideolistPojo pojo) {
        ArrayList<TamilvsVideolistPojo> list = getAll();
        // Removing first moves a re-added video to the end and keeps one entry per id.
        removeById(list, pojo.getVideoid());
        list.add(pojo);
        save(list);
    }

    public void deleteData(TamilvsVideolistPojo pojo) {
        ArrayList<TamilvsVideolistPojo> list = getAll();
        // An id that is not stored changes nothing and writes nothing.
        if (removeById(list, pojo.getVideoid())) {
            save(list);
        }
    }

    /**
     * A new list in the order the videos were added. Unreadable stored text gives an empty list
     * rather than an error.
     */
    public ArrayList<TamilvsVideolistPojo> getAll() {
        ArrayList<TamilvsVideolistPojo> list = new ArrayList<>();
        try {
            // With nothing stored, the default "[]" gives an empty list. Absent fields take the
            // optString and optInt defaults, and type falls back to 1.
            JSONArray array = new JSONArray(preferences.getString(KEY_FAVORITES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                list.add(new TamilvsVideolistPojo(
                        object.optString("catname"),
                        object.optString("videoid"),
                        object.optString("videotitle"),
                        object.optString("videotime"),
                        object.optString("vidImage"),
                        object.optInt("type", 1)));
            }
        } catch (JSONException e) {
            // A failure part-way keeps the entries read before it.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Whether this video is a favourite.
     */
    public boolean getAll(TamilvsVideolistPojo pojo) {
        for (TamilvsVideolistPojo stored : getAll()) {
            if (stored.getVideoid().equals(pojo.getVideoid())) {
                return true;
            }
        }
        return false;
    }

    private boolean removeById(ArrayList<TamilvsVideolistPojo> list, String videoid) {
        boolean removed = false;
        // Walking from the end means remove(i) shifts only entries already checked, so every entry
        // with the id is removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getVideoid().equals(videoid)) {
                list.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    private void save(ArrayList<TamilvsVideolistPojo> list) {
        JSONArray array = new JSONArray();
        try {
            for (TamilvsVideolistPojo pojo : list) {
                JSONObject object = new JSONObject();
                object.put("catname", pojo.getCatname());
                object.put("videoid", pojo.getVideoid());
                object.put("videotitle", pojo.getVideotitle());
                object.put("videotime", pojo.getVideotime());
                object.put("vidImage", pojo.getVidImage());
                object.put("type", pojo.getType());
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getAll right after sees the change.
        preferences.edit().putString(KEY_FAVORITES, array.toString()).apply();
    }
}
