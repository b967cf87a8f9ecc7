/*
 * Sets up a VideoView with a MediaController anchored to it, hides the spinner once the video is
 * prepared, and closes when playback completes or fails. The playback position is saved on pause
 * and sought to again on resume.
 */
package com.evbemex.lowcal.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.evbemex.lowcal.R;

/**
 * Plays the video whose URL is the intent data, full screen with the standard controls. A video
 * that cannot be played shows a message and closes the player.
 */
public class PlayerActivity extends AppCompatActivity {

    private VideoView videoView;
    /**
     * Milliseconds saved in onPause; 0 until the first pause, and not carried over if the activity
     * is re-created.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoView = findViewById(R.id.videoView);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(mp -> progressBar.setVisibility(View.GONE));
        videoView.setOnCompletionListener(mp -> finish());
        videoView.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(this, R.string.cant_play_video, Toast.LENGTH_SHORT).show();
            finish();
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            return true;
        });
        // The source is set before start; playback then begins once the video is prepared.
        videoView.setVideoURI(getIntent().getData());
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, while position is still 0, so the first resume seeks to
        // the start.
        videoView.seekTo(position);
        videoView.start();
    }
}
