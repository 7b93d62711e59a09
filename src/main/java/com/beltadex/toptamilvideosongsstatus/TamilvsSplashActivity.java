package com.beltadex.toptamilvideosongsstatus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AudienceNetworkAds;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsImagePojo;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsMorePojo;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsSessionManger;
import com.beltadex.toptamilvideosongsstatus.service.AudienceNetworkInitializeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class TamilvsSplashActivity extends AppCompatActivity {
    TextView toastText;
    Toast toast;
    TamilvsMyApplication app;
    CallApi callApi;
    String latestVersion;
    MaterialProgressBar splashProgress;
    SharedPreferences dataPrefs;
    public static SharedPreferences sharedPreferences;
    public static List<TamilvsImagePojo> imagePojos = new ArrayList<>();
    public static List<String> imagePojosname = new ArrayList<>();


    public native String stringUrl();

    public native String getAdMobNativeId();

    public native String stringid_b();

    public native String stringid_f();

    public native String stringid_fn();

    public native String stringmoreapp();

    public native String stringdata();

    public native String stringUpdate();

    public native String stringid_fbfull();

    public native String app_id();

    public native String stringidfbbanner();

    public native String stringfbnativebanner();

    public native String getStartApp();

    public native String stringAuth();

    public native String stringAuthKey();

    public native String stringCat();

    public native String stringCatKey();

    public native String check();


    public native String imageId();


    public static native String getCustomUrl();


    static {
        System.loadLibrary("native-lib");
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.tamilvsactivity_splash);
            AudienceNetworkInitializeHelper.initialize(app = (TamilvsMyApplication) getApplicationContext());
            // Audience Network runs part of its work in a separate process of this app; in that
            // process onCreate stops here, so no UI or network setup happens there.
            if (AudienceNetworkAds.isInAdsProcess(app)) {
                return;
            }
            LayoutInflater inflater = getLayoutInflater();
            // Passing the container lets the toast layout get its layout params. The same toast is
            // shown for no connection and for any setup exception below.
            View layout = inflater.inflate(R.layout.tamilvscustom_toast, findViewById(R.id.toast_container));

            toastText = layout.findViewById(R.id.toast_text);
            toastText.setText(R.string.noconnection);
            toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, 100);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            try {
                // Stored in a static field so other classes can read the "Splash" preferences
                // without a Context.
                sharedPreferences = TamilvsSplashActivity.this.getSharedPreferences("Splash", Context.MODE_PRIVATE);
                Window window = TamilvsSplashActivity.this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(TamilvsSplashActivity.this.getResources().getColor(R.color.colorPrimaryDark));
                splashProgress = findViewById(R.id.materialSplash);
                callApi = new CallApi(TamilvsSplashActivity.this);
                dataPrefs = getSharedPreferences("data", MODE_PRIVATE);
                // The "data" key is written as "test" on every launch, before CallApi reads it
                // back in doInBackground.
                dataPrefs.edit().putString("data", "test").apply();

                if (isConnected()) {
                    // Sets a placeholder update URL until the config response replaces it with the
                    // value under the stringUpdate() key.
                    app.setUpdateUrl("test");
                    new Version().execute();
                    fetchMoreApps();
                    // The image lists are static and outlive this activity. They are cleared
                    // before ImageId appends to them, so that a second launch does not duplicate
                    // entries.
                    imagePojos.clear();
                    imagePojosname.clear();
                    new ImageId().execute();
                    // All four loads start together and finish in no fixed order. CallApi's
                    // response may arrive before Version has set latestVersion.
                    callApi.execute();
                } else
                    toast.show();
            } catch (Exception e) {
                toast.show();
                finish();
            }
        } catch (NoSuchMethodError e) {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.tamilvscustom_toast, findViewById(R.id.toast_container));

            TextView toastText = layout.findViewById(R.id.toast_text);
            toastText.setText(R.string.noconnection);
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, 100);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
            finish();

        }

    }

    /**
     * Reads the version name shown on the Play Store page into latestVersion. Any failure,
     * including fewer than eight matches, is caught and leaves latestVersion unchanged, which is
     * null on the first run.
     */
    @SuppressLint("StaticFieldLeak")
    public class Version extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Takes the eighth element (index 7) matching ".hAyfc .htlgb" and keeps only its
                // own text, not its children's. It sends a desktop user agent and a 30 s timeout.
                latestVersion = (Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName()).timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get().select(".hAyfc .htlgb")).get(7).ownText();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return latestVersion;
        }
    }

    /**
     * Builds the "more apps" list from the "makalive" array. Each entry needs "image_url" and
     * "appid"; a missing key drops the whole list through the JSONException path.
     */
    private void fetchMoreApps() {
        RequestQueue requestQueue = Volley.newRequestQueue(this); //Creating the RequestQueue
        String url = getCustomUrl();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // One request a queue: its threads end with the answer.
                requestQueue.stop();
                JSONObject obj;
                JSONArray jsonArrayAPPs;
                try {
                    obj = new JSONObject(response);
                    jsonArrayAPPs = obj.getJSONArray("makalive");
                    ArrayList<TamilvsMorePojo> listFristAd = new ArrayList<>();
                    // App ids already in the session's bundle list are skipped. A null list means
                    // every entry is kept.
                    ArrayList<String> list = TamilvsSessionManger.getInstance(TamilvsSplashActivity.this).getBundleList();
                    for (int i = 0; i < jsonArrayAPPs.length(); i++) {
                        JSONObject object = jsonArrayAPPs.getJSONObject(i);
                        TamilvsMorePojo morePojo = new TamilvsMorePojo(object.getString("image_url"), "", object.getString("appid"));
                        if (list != null) {
                            if (!list.contains(object.getString("appid")))
                                listFristAd.add(morePojo);
                        } else {
                            listFristAd.add(morePojo);
                        }

                    }
                    // Called only after the whole array parses, so a parse error leaves the
                    // application's previous list in place.
                    app.setListFirstAd(listFristAd);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the remote configuration and then routes to the main or update screen.
     * doInBackground only queues the request; Volley delivers onResponse on the main thread, so
     * the view and activity calls there run on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class CallApi extends AsyncTask<Void, Void, Void> {
        CallApi(Context context) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            splashProgress.setVisibility(View.VISIBLE);
        }

        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                RequestQueue requestQueue = Volley.newRequestQueue(TamilvsSplashActivity.this); //Creating the RequestQueue

                // The URL, header name and value, POST parameter key and value, and every response
                // key below come from the native library.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, stringUrl(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        requestQueue.stop();
                        JSONObject object;
                        try {
                            object = new JSONObject(response);
                            // Every key must be present. One missing key throws JSONException,
                            // skips the rest, and leaves the splash open.
                            app.setUpdateUrl(object.getString(stringUpdate()));
                            app.setBannerid(object.getString(stringid_b()));
                            app.setInterstitialid(object.getString(stringid_f()));
                            app.setFbNative(object.getString(stringid_fn()));
                            app.setMoreUrl(object.getString(stringmoreapp()));
                            app.setData(object.getJSONArray(stringdata()));
                            app.setApp_id(object.getString(app_id()));
                            app.setFbFull(object.getString(stringid_fbfull()));
                            app.setFbbanner(object.getString(stringidfbbanner()));
                            app.setFbnativebanner(object.getString(stringfbnativebanner()));
                            app.set_adMobNative(object.getString(getAdMobNativeId()));
                            app.setStartApp(object.getString(getStartApp()));
                            String checkFlag = object.getString(check());
                            // Only a "yes" value triggers the version check. Any other value goes
                            // straight to the main screen.
                            if (checkFlag.equals("yes")) {
                                PackageInfo pInfo = null;
                                try {
                                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                    String version = pInfo.versionName;
                                    // A null latestVersion never equals versionName, so the update
                                    // screen is shown whenever the Play Store read has not yet
                                    // succeeded.
                                    if (version.equals(latestVersion)) {
                                        Intent intent = new Intent(TamilvsSplashActivity.this, TamilvsMainActivity.class);
                                        splashProgress.setVisibility(View.INVISIBLE);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(TamilvsSplashActivity.this, TamilvsUpdateActivity.class);
                                        splashProgress.setVisibility(View.INVISIBLE);
                                        startActivity(intent);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Intent intent = new Intent(TamilvsSplashActivity.this, TamilvsMainActivity.class);
                                splashProgress.setVisibility(View.INVISIBLE);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        Log.e("Volley", "" + error.getMessage());
                        // As with no connection: the spinner stops and the toast says so.
                        splashProgress.setVisibility(View.INVISIBLE);
                        toast.show();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        headers.put(stringAuth(), stringAuthKey());
                        return headers;
                    }

                    // For a POST StringRequest, Volley form-encodes these parameters into the
                    // request body.
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        // the POST parameters:
                        params.put(stringCat(), stringCatKey());
                        return params;
                    }
                };
                requestQueue.add(stringRequest);
                String datas = dataPrefs.getString("data", "test");
                if (datas.equals("test")) {
                    callApi.cancel(true);
                    callApi.execute();
                }
            } catch (NullPointerException e) {
                e.getStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    @SuppressLint("StaticFieldLeak")
    public class ImageId extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            RequestQueue requestQueue = Volley.newRequestQueue(TamilvsSplashActivity.this); //Creating the RequestQueue
            String url = imageId();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    requestQueue.stop();
                    JSONObject obj;
                    JSONArray dataArray;
                    try {
                        obj = new JSONObject(response);
                        dataArray = obj.getJSONArray("data");
                        String imageData = dataArray.getString(0);
                        if (imageData != null) {
                            if (imageData.length() != 0) {
                                // Both separators are literal through Pattern.quote, not regexes.
                                // Records are split on "^^", fields on "**". For "a**b**c^^d**e"
                                // this gives ImagePojo(b, a, c) with name "c", then ImagePojo(e,
                                // d).
                                String[] arr = imageData.split(Pattern.quote("^^"));
                                if (arr.length != 0) {
                                    for (String aData : arr) {
                                        String[] img = aData.split(Pattern.quote("**"));
                                        if (img.length != 0) {
                                            if (img.length == 3) {
                                                imagePojos.add(new TamilvsImagePojo(img[1], img[0], img[2]));
                                                // A name is recorded only for three-field records,
                                                // so imagePojosname can be shorter than imagePojos.
                                                imagePojosname.add(img[2].trim());
                                            } else {
                                                imagePojos.add(new TamilvsImagePojo(img[1], img[0]));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                }
            });
            requestQueue.add(stringRequest);
            return null;
        }
    }

    /**
     * Returns false when there is no ConnectivityManager or no active network. It checks only the
     * link state, not whether the internet is reachable.
     */
    public boolean isConnected() {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = null;
        if (cm != null) {
            nInfo = cm.getActiveNetworkInfo();
        }
        connected = nInfo != null && nInfo.isConnected();
        return connected;
    }

}
