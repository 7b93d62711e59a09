package com.beltadex.toptamilvideosongsstatus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a single fire-and-forget report of an ad event. Success and error responses are
 * discarded.
 */
@SuppressLint("StaticFieldLeak")
public class TamilvsStatusadtask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private String title;
     int adType;

    /**
     * Only the title and ad type go into the request; the context is used solely to create the
     * Volley queue.
     */
    public TamilvsStatusadtask(String id, String title, int adType, Context applicationContext) {
        this.title = title;
        this.adType = adType;
        context = applicationContext;
    }

    public native String adclickurl();

    @Override
    protected Void doInBackground(Void... voids) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is a JSON object such as {"name":"Tamil_1_Video","title":"...","type":2},
            // posted to the URL from the native library.
            jsonObject.put("name", "Tamil_1_Video");
            jsonObject.put("title", title);
            jsonObject.put("type", adType);
            RequestQueue queue = Volley.newRequestQueue(context);
            JsonObjectRequest reportRequest = new JsonObjectRequest(Request.Method.POST, adclickurl(), jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // One request a queue: its threads end with the answer.
                    queue.stop();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    queue.stop();
                }
            });
            queue.add(reportRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
