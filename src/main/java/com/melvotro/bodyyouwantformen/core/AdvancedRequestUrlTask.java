/*
 * Turns a watch link into a video-info request. doInBackground strips the watch-page prefix and
 * hands the full URL to the base task's fetch, and onPostExecute reports a null or blank reply
 * through lostConnection before the base task handles the same result.
 */
package com.melvotro.bodyyouwantformen.core;

import android.content.Context;

import com.melvotro.bodyyouwantformen.model.Configs;

/**
 * RequestUrlTask for a YouTube watch link: it asks get_video_info for the link's id, and a blank
 * reply also calls lostConnection.
 */
public class AdvancedRequestUrlTask extends RequestUrlTask {

	private IAdvancedRequestUrlTask advancedRequestUrlTaskInterface;

	public AdvancedRequestUrlTask(Context _context, IAdvancedRequestUrlTask _requestUrlTaskInterface) {
		super(_context, _requestUrlTaskInterface);
		advancedRequestUrlTaskInterface = _requestUrlTaskInterface;
	}

	@Override
	protected String doInBackground(String... youtubeLink) {
		return super.doInBackground(Configs.VIDEO_INFO_URL
				+ youtubeLink[0].replace("https://www.youtube.com/watch?v=", ""));
	}

	@Override
	protected void onPostExecute(String result) {
		// Null is checked first so trim() cannot throw, and a reply of only whitespace counts as
		// blank.
		if (result == null || result.trim().equals("")) {
			advancedRequestUrlTaskInterface.lostConnection();
		}
		super.onPostExecute(result);
	}
}
