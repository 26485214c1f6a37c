/*
 * Plays one video stream: onCreate reads the stream path from the launching intent and starts a
 * VideoView on it, with a MediaController for play, pause and seek.
 */
package com.melvotro.bodyyouwantformen;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melvotro.bodyyouwantformen.model.Configs;

/**
 * Plays the stream that the "streamUrl" extra names, with playback controls.
 */
public class YoutubeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youtube);
		VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(getIntent().getStringExtra(Configs.STREAM_URL_EXTRA));
		videoView.requestFocus();
		// start() only requests playback, and VideoView begins once the stream at that path is
		// prepared.
		videoView.start();
	}
}
