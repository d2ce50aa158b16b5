/*
 * Sets up the launcher screen so that each of its three buttons starts its own screen on top of
 * it. The dashboard keeps no state and does nothing beyond this wiring.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltanex.bengalibible.R;

/**
 * The launcher screen: opens the reader, the Audio Bible and the notes, which finish back to it.
 */
public class DashboardActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        open(R.id.dashboard_search, SearchActivity.class);
        open(R.id.dashboard_audio, AudioBibleActivity.class);
        open(R.id.dashboard_notes, NotesActivity.class);
    }

    /**
     * Binds one button to one screen. The started screen stacks on the dashboard, so finishing it
     * returns here.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardActivity.this, screen));
            }
        });
    }
}
