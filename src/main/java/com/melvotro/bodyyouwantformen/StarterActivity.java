/*
 * Opening screen that lets the user pick the men or women exercise path, plays an intro video in
 * place and can share that video's link. In onCreate a background task turns the video link into a
 * playable address and starts the video view once it arrives. The screen size is measured to fill
 * the StaticData layout values that WomanHomeActivity reads. An interstitial ad is requested and
 * shown as soon as it loads, and an analytics session runs from onStart to onStop.
 */
package com.melvotro.bodyyouwantformen;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melvotro.bodyyouwantformen.core.AdvancedRequestUrlTask;
import com.melvotro.bodyyouwantformen.core.IAdvancedRequestUrlTask;
import com.melvotro.bodyyouwantformen.core.WorkoutUtils;
import com.melvotro.bodyyouwantformen.model.Configs;
import com.melvotro.bodyyouwantformen.model.StaticData;

public class StarterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Serves both as the input to the address lookup and as the text sent by the share button.
	 */
	private static final String YOUTUBE_LINK_TO_SHARE = "https://www.youtube.com/watch?v=jZGR0uaOvuc";
	private View menBtn;
	private View womanBtn;
	private VideoView videoView;
	private ProgressBar progressBar;
	private TextView menTxtView;
	private TextView womanTxtView;
	private InterstitialAd interstitial;
	private ImageButton shareThisVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_starter);
		this.menBtn = this.findViewById(R.id.men_btn);
		this.womanBtn = this.findViewById(R.id.woman_btn);
		this.menTxtView = (TextView) this.findViewById(R.id.menTxtView);
		this.womanTxtView = (TextView) this.findViewById(R.id.womanTxtView);
		
		this.videoView = (VideoView) this.findViewById(R.id.video_view);
		this.progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
		menBtn.setOnClickListener(this);
		womanBtn.setOnClickListener(this);
		
		shareThisVideo = (ImageButton) this.findViewById(R.id.share_this_video);
		shareThisVideo.setOnClickListener(this);
		
		// Every callback except beforeGetUrl hides the progress bar, whether the address arrives,
		// fails or the connection drops. Only afterGetUrl starts playback.
		AdvancedRequestUrlTask requestUrlTask = new AdvancedRequestUrlTask(
				this, new IAdvancedRequestUrlTask() {

					@Override
					public void handleError(Exception ex) {
						System.out.println(ex.getMessage());
						progressBar.setVisibility(View.GONE);

					}

					@Override
					public void beforeGetUrl() {

					}

					@Override
					public void afterGetUrl(String webUrlStr) {
						progressBar.setVisibility(View.GONE);
						videoView.setMediaController(new MediaController(
								StarterActivity.this));
						videoView.setVideoPath(webUrlStr);
						videoView.requestFocus();
						videoView.start();
					}

					@Override
					public void lostConnection() {
						progressBar.setVisibility(View.GONE);
					}

				});
		
		requestUrlTask.execute(YOUTUBE_LINK_TO_SHARE);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		int screenWidth = displaymetrics.widthPixels;
		int screenHeight = displaymetrics.heightPixels;
		
		// MARGIN_LEFT is used as a fraction of the screen width, so 0.1 on a 1080-pixel-wide
		// screen gives a 108-pixel margin. Workout rows get a fifth of the screen height, so 1920
		// / 5 = 384 pixels.
		int marginLeft = (int) (Configs.MARGIN_LEFT * screenWidth);
		StaticData.MarginLeft = marginLeft;
		StaticData.HeightOfWorkout = screenHeight/5;
		
		setMargin(menTxtView, marginLeft, 0, 0, 0);
		setMargin(womanTxtView, marginLeft, 0, 0, 0);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial = new InterstitialAd(this);
		
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		interstitial.setAdListener(new AdListener() {
			  public void onAdLoaded() {
				  if (interstitial.isLoaded()) {
					  interstitial.show();
				  }
			  }
		});
		
		interstitial.loadAd(adRequest);
	}

	/**
	 * Replaces the text view's layout params outright, keeping wrap-content size and vertical
	 * centring. This assumes the parent is a RelativeLayout.
	 */
	private void setMargin(TextView tv, int l, int t, int r, int b){
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(l, t, r, b);
		llp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		tv.setLayoutParams(llp);
	}
	
	@Override
	public void onClick(View v) {
		// Both gender buttons open the same exercise screen and differ only in the value of the
		// Sex extra.
		if(v.equals(womanBtn)){
			Intent i = new Intent(this, ExerciseActivity.class);
			i.putExtra("Sex", "Woman");
			this.startActivity(i);
		}else if(v.equals(menBtn)){
			Intent i = new Intent(this, ExerciseActivity.class);
			i.putExtra("Sex", "Men");
			this.startActivity(i);
		}else if(v.equals(shareThisVideo)){
			WorkoutUtils.share(this, YOUTUBE_LINK_TO_SHARE);
		}
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        // The session started here is closed in onStop, so the two calls pair up on each start and
        // stop.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
	
	@Override
	protected void onStop() {		
		super.onStop();			
		FlurryAgent.onEndSession(this);
	}
}
