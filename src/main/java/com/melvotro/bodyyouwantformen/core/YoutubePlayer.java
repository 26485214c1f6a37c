/*
 * Instance counterpart of ExerciseUtils.startVideo: it keeps a context, and start turns a watch
 * link into a video info request through RequestUrlTask, opening YoutubeActivity with the resolved
 * stream URL once afterGetUrl fires.
 */
package com.melvotro.bodyyouwantformen.core;

import android.content.Context;
import android.content.Intent;

import com.melvotro.bodyyouwantformen.YoutubeActivity;
import com.melvotro.bodyyouwantformen.model.Configs;

public class YoutubePlayer {
	private Context context;

	public YoutubePlayer(Context aContext) {
		context = aContext;
	}

	public void start(String youtubeLink) {
		RequestUrlTask requestUrlTask = new RequestUrlTask(context,
				new IRequestUrlTask() {
					@Override
					public void handleError(Exception ex) {
						// Errors are only printed to standard output, so the user sees nothing
						// beyond the dismissed dialog.
						System.out.println(ex.getMessage());
					}

					@Override
					public void beforeGetUrl() {

					}

					@Override
					public void afterGetUrl(String url) {
						Intent intent = new Intent(context,
								YoutubeActivity.class);
						intent.putExtra("streamUrl", url);
						context.startActivity(intent);
					}
				});
		// Only the exact https watch prefix is stripped; any other link form is appended to the
		// info URL unchanged.
		String finalUrl = Configs.VIDEO_INFO_URL
				+ youtubeLink.replace("https://www.youtube.com/watch?v=", "");
		requestUrlTask.execute(finalUrl);
	}
}
