/*
 * Fetches one category's videos from the server with Volley and shows them in
 * TamilvsVideoListAdapter, with a single ad placeholder at position 1. The response fills three
 * lists at once: videos for searching, listWithAd for the main adapter, and similarList for the
 * player's related videos. Every edit of the search box calls showVideos, which either restores
 * the main adapter or builds a TamilvsSearchAdapter over the matches. The same call runs after the
 * response, so a query typed early still applies.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.beltadex.toptamilvideosongsstatus.Adapter.TamilvsSearchAdapter;
import com.beltadex.toptamilvideosongsstatus.Adapter.TamilvsVideoListAdapter;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsSimilarPojo;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsVideolistPojo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The videos of one category, loaded from the server. The search field swaps the list for the
 * matching videos and back.
 */
public class TamilvsVideoListActivity extends AppCompatActivity {

    // Counts taps for the adapter's interstitial turn; TamilvsMainActivity resets it to 1.
    public static int fullAd = 1;
    // The adapter writes the last bound position here on every bind, so it must be set before the
    // first bind.
    public static SharedPreferences preferences;

    static { System.loadLibrary("native-lib"); }

    /**
     * Gives the base address that the URL-encoded category is appended to.
     */
    public native String stringVideoUrl();

    RecyclerView videoRecycler;
    EditText searchText;
    TamilvsVideoListAdapter videoListAdapter;
    String category;
    // The videos as the server sent them; the search filters these.
    List<TamilvsVideolistPojo> videos = new ArrayList<>();
    // The same videos with the ad placeholder at 1, for TamilvsVideoListAdapter.
    List<TamilvsVideolistPojo> listWithAd = new ArrayList<>();
    // One entry per video, handed to TamilvsVideoActivity as its related list.
    List<TamilvsSimilarPojo> similarList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tamilvsactivity_video_list);
        // Both the title and the request use this extra, so it has to be present when the screen
        // starts.
        category = getIntent().getStringExtra("categoryname");
        setTitle(category);

        // The same file TamilvsMainActivity resets "VideolistPosition" in.
        preferences = getSharedPreferences("preference", MODE_PRIVATE);

        videoRecycler = findViewById(R.id.recycler_video_list);
        videoRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Attached while listWithAd is still empty. The response adds to these same list objects
        // and then calls notifyDataSetChanged, instead of building new lists.
        videoListAdapter = new TamilvsVideoListAdapter(this, listWithAd, similarList, Glide.with(this));
        videoRecycler.setAdapter(videoListAdapter);

        searchText = findViewById(R.id.search_text);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every single edit, so each keystroke scans the full video list again.
                showVideos(s.toString());
            }
        });

        loadVideos();
    }

    private void loadVideos() {
        String url;
        try {
            // URLEncoder turns spaces into "+" and escapes other reserved characters, so a
            // category "Love Songs" is sent as "Love+Songs".
            url = stringVideoUrl() + URLEncoder.encode(category, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        // A new queue for each call; loadVideos runs only once, from onCreate.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Volley delivers the response on the main thread, so the lists and the
                    // adapter are changed directly here.
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        // Each record gets type 1. A missing key throws, which ends the loop but
                        // keeps the videos read before it.
                        TamilvsVideolistPojo pojo = new TamilvsVideolistPojo(
                                object.getString("category"),
                                object.getString("id"),
                                object.getString("title"),
                                object.getString("time"),
                                object.getString("image"),
                                1);
                        videos.add(pojo);
                        // similarList gets one entry per video in server order and is not changed
                        // by the search, so its indices follow videos, not listWithAd.
                        similarList.add(new TamilvsSimilarPojo(pojo, 1));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listWithAd.addAll(videos);
                // The adapter draws its ad row at position 1 and never binds the pojo there, so a
                // placeholder keeps every video visible. No videos, no ad row.
                if (listWithAd.size() > 0) {
                    // For three videos, listWithAd becomes video 0, ad, video 1, video 2; a single
                    // video gives video 0 followed by the ad.
                    listWithAd.add(1, new TamilvsVideolistPojo("", "", "", "", "", 2));
                }
                videoListAdapter.notifyDataSetChanged();
                // Text typed while the list was loading is applied now.
                showVideos(searchText.getText().toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list stays empty.
                error.printStackTrace();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * An empty query shows the whole list with its ad row; otherwise the videos whose title
     * contains the query, ignoring case, go through TamilvsSearchAdapter.
     */
    private void showVideos(String query) {
        if (query.isEmpty()) {
            videoRecycler.setAdapter(videoListAdapter);
            return;
        }
        List<TamilvsVideolistPojo> matches = new ArrayList<>();
        // Lowering both sides lets "SONG" match the title "Love song".
        String lowerQuery = query.toLowerCase();
        for (TamilvsVideolistPojo pojo : videos) {
            // Titles may hold Java escapes; the rows show them unescaped, so the match does too.
            if (StringEscapeUtils.unescapeJava(pojo.getVideotitle()).toLowerCase().contains(lowerQuery)) {
                matches.add(pojo);
            }
        }
        // The search adapter gets only real videos, never the ad placeholder, plus the full
        // similarList; with no matches it shows an empty list.
        videoRecycler.setAdapter(new TamilvsSearchAdapter(this, matches, similarList));
    }
}
