/*
 * Shows the favourites from TamilvsFavorite with type-2 ad rows mixed in, and rebuilds that list
 * whenever the player screen reports a change. loadFavorites serves both the first load and every
 * reload. It reads the store, inserts the ad rows and sets a fresh TamilvsFavoriteAdapter, passing
 * it how many rows are ads.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beltadex.toptamilvideosongsstatus.Adapter.TamilvsFavoriteAdapter;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsVideolistPojo;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsFavorite;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored favourites. A tap opens TamilvsFavoriteVideoActivity for result 9090, and an
 * unfavourite or delete there reloads the list here.
 */
public class TamilvsFavoriteActivity extends AppCompatActivity {

    // Counts taps for the adapter's interstitial turn; TamilvsMainActivity resets it to 1.
    public static int fullAd = 1;

    RecyclerView favoriteRecycler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tamilvsactivity_favorite);

        favoriteRecycler = findViewById(R.id.recycler_favorite);
        favoriteRecycler.setLayoutManager(new LinearLayoutManager(this));
        loadFavorites();
    }

    private void loadFavorites() {
        // A copy, so the ad rows never reach the store's list.
        List<TamilvsVideolistPojo> favorites = new ArrayList<>(new TamilvsFavorite(this).getAll());
        // Type 2 marks the adapter's ad rows, placed where its updatePos keeps them: at 1, then
        // at 8, 16, ... while a video follows.
        TamilvsVideolistPojo adPojo = new TamilvsVideolistPojo("", "", "", "", "", 2);
        int adSize = 0;
        if (favorites.size() > 0) {
            // For 20 favourites the ad rows land at 1, 8 and 16 and adSize ends at 3. With 1 to 7
            // favourites only the row at 1 is added. The same adPojo object fills every ad slot.
            favorites.add(1, adPojo);
            adSize++;
            for (int i = 8; i < favorites.size(); i += 8) {
                favorites.add(i, adPojo);
                adSize++;
            }
        }
        // A new adapter on every load replaces the old one whole, so positions from before an
        // unfavourite or delete are not carried over.
        favoriteRecycler.setAdapter(new TamilvsFavoriteAdapter(this, favorites, adSize, Glide.with(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TamilvsFavoriteVideoActivity answers RESULT_OK only after an unfavourite or a delete,
        // so the store is read again.
        if (requestCode == 9090 && resultCode == RESULT_OK) {
            loadFavorites();
        }
    }
}
