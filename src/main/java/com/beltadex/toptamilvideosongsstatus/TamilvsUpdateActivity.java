package com.beltadex.toptamilvideosongsstatus;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a dialog that cannot be dismissed, with the update text and a button that opens the Play
 * Store page of a given package.
 */
public class TamilvsUpdateActivity extends AppCompatActivity {
    TamilvsMyApplication app;
    /**
     * "msg" is the default until an update response has been parsed.
     */
    String message = "msg";
    String[] parts;
    updatetask updateTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (TamilvsMyApplication) getApplicationContext();
        updateTask = new updatetask();
        if (hasNetworkConnection()) {
            updateTask.execute();
        } else {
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
     * Assumes getSystemService returns a ConnectivityManager. A null active network counts as
     * offline.
     */
    private boolean hasNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        return nInfo != null && nInfo.isConnected();
    }

    @SuppressLint("StaticFieldLeak")
    public class updatetask extends AsyncTask<Void, Void, Void> {
        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... voids) {
            RequestQueue requestQueue = Volley.newRequestQueue(TamilvsUpdateActivity.this);
            // The URL is whatever CallApi stored in the application, or the "test" placeholder set
            // in the splash screen.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, app.getUpdateUrl(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // One request a queue: its threads end with the answer.
                    requestQueue.stop();
                    JSONObject obj;
                    JSONArray dataArray;
                    try {
                        obj = new JSONObject(response);
                        dataArray = obj.getJSONArray("data");
                        String updateData = dataArray.getString(0);
                        // The first "data" string has three "****"-separated parts,
                        // "label:message****buttonText****packageName". For example, "m:New
                        // version****Update****x.y" gives message "New version", button "Update"
                        // and package "x.y".
                        parts = updateData.split(Pattern.quote("****"));
                        // Keeps only the text between the first and second colon, so a colon
                        // inside the message cuts it short.
                        message = parts[0].split(":")[1];
                        // Runs on the main thread through Volley's delivery, so building the
                        // dialog here is allowed.
                        popup();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                    Log.e("zzzz", "" + error);
                }
            });
            requestQueue.add(stringRequest);
            if (message.equals("msg")) {
                updateTask.cancel(true);
                updateTask.execute();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    public void popup() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(TamilvsUpdateActivity.this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialoglayout = inflater.inflate(R.layout.tamilvscustomalert, null);
        final Button updateButton = dialoglayout.findViewById(R.id.button);
        TextView messageText = dialoglayout.findViewById(R.id.textView);
        updateButton.setText(parts[1]);
        // With setCancelable(false), back and outside taps cannot dismiss the dialog, so the
        // button is the only way out.
        builder.setCancelable(false);
        messageText.setText(message);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + parts[2]);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Tries the market: scheme first and falls back to the web page when no app
                // handles it.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + parts[2])));
                }
            }
        });

        builder.setView(dialoglayout);
        builder.show();
    }
}
