/*
 * Shows the privacy policy screen by inflating its layout on creation, keeping no fields of its
 * own.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy text.
 */
public class TamilvsPrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The AppCompat base setup must run before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tamilvsactivity_privacy);
    }
}
