/*
 * Lists every file in the TamilVideoSongsV15 folder as a downloaded video, sorted by name, with
 * null entries mixed in for ad rows. onCreate builds the path list once and hands it to
 * TamilvsDownloadAdpater. The adapter opens the player and remembers the tapped row, and
 * onActivityResult asks it to drop that row after a successful delete. The static fields are
 * shared with the adapter, so onCreate sets the preferences before the adapter is created.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beltadex.toptamilvideosongsstatus.Adapter.TamilvsDownloadAdpater;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The downloaded videos. A tap opens TamilvsDownloadVideoActivity for result 8989, and a delete
 * there drops the row here.
 */
public class TamilvsDownloadActivity extends AppCompatActivity {

    // Counts taps for the adapter's interstitial turn; TamilvsMainActivity resets it to 1.
    public static int fullAd = 1;
    // The adapter writes the last bound position here on every bind.
    public static SharedPreferences downloadSharedPreferences;

    RecyclerView downloadRecycler;
    TamilvsDownloadAdpater downloadAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tamilvsactivity_download);

        // Set before the adapter exists, since its binds write to this file; the name is the same
        // one TamilvsVideoListActivity opens.
        downloadSharedPreferences = getSharedPreferences("preference", MODE_PRIVATE);

        List<String> paths = new ArrayList<>();
        // Rows come straight from the file system, so any file in the folder, whatever put it
        // there, becomes a row.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/TamilVideoSongsV15").listFiles();
        // A missing folder gives null, which leaves the list empty.
        if (files != null) {
            // listFiles has no fixed order.
            Arrays.sort(files);
            // After the sort the paths run in name order, and every name starts with its title, so
            // the rows appear in title order.
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        // Null entries are the adapter's ad rows, placed where its updatePos keeps them: at 1,
        // then at 8, 16, ... while a video follows. Every non-empty list has the one at 1, which
        // updatePos relies on.
        if (paths.size() > 0) {
            // For 20 files the null at 1 makes 21 entries, then nulls go in at 8 and 16 (23
            // entries), and 24 is past the end, so there are 3 ad rows. With 7 files only the one
            // at 1 is added, since 8 then equals the size.
            paths.add(1, null);
            for (int i = 8; i < paths.size(); i += 8) {
                paths.add(i, null);
            }
        }

        downloadRecycler = findViewById(R.id.recycler_download);
        downloadRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Glide is bound to this activity, so its image requests follow the screen's lifecycle.
        downloadAdapter = new TamilvsDownloadAdpater(this, paths, Glide.with(this));
        downloadRecycler.setAdapter(downloadAdapter);
    }

    /**
     * Called by the adapter when a file name is not "title**id**category**.mp4"; the adapter then
     * leaves this screen.
     */
    public void showFileNameError() {
        Toast.makeText(this, R.string.something_went_wrong_please_try_again, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TamilvsDownloadVideoActivity answers RESULT_OK only after deleting the file. The intent
        // holds just the path; the adapter kept the tapped row in clickedPosition.
        if (requestCode == 8989 && resultCode == RESULT_OK) {
            // The path list is not read from disk again; the change reaches the screen only
            // through updatePos.
            downloadAdapter.updatePos();
        }
    }
}
