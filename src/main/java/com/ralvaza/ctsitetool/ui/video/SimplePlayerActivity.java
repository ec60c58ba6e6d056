/*
 * Shows a single video in a VideoView from the layout. The VideoView gets playback controls, takes
 * its URI from the intent's "data" string extra and starts playing.
 */
package com.ralvaza.ctsitetool.ui.video;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.base.SuperActivity;

/**
 * Plays the video whose URL comes as the "data" extra.
 */
public class SimplePlayerActivity extends SuperActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_simple_player;
    }

    @Override
    public void initView() {
        VideoView videoView = findViewById(R.id.video_view);
        // The MediaController attaches its play, pause and seek bar to this VideoView.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("data")));
        videoView.start();
    }
}
