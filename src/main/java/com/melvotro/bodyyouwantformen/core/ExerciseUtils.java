/*
 * Static helpers for exercise screens: resolving a YouTube watch link into a playable stream and
 * opening the player, grouping exercises into pairs, opening a store page, and binding one
 * exercise to a row view. startVideo strips the watch prefix to leave the video id, appends it to
 * Configs.VIDEO_INFO_URL and hands that to RequestUrlTask, whose afterGetUrl callback launches
 * YoutubeActivity with the resolved stream URL. populateDataForExerciseView stores the exercise as
 * the tag of both the row and its share button, so the supplied click listeners can read it back
 * from the clicked view.
 */
package com.melvotro.bodyyouwantformen.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvotro.bodyyouwantformen.R;
import com.melvotro.bodyyouwantformen.YoutubeActivity;
import com.melvotro.bodyyouwantformen.model.Configs;
import com.melvotro.bodyyouwantformen.model.ExerciseDetail;
import com.melvotro.bodyyouwantformen.model.TwoExerciseDetail;

import java.util.ArrayList;
import java.util.List;

public class ExerciseUtils {

	public static void startVideo(Context _context, String videoUrl) {
		// A final copy lets the anonymous callback below use the context when it starts the
		// player.
		final Context refContext = _context;
		final RequestUrlTask requestUrlTask = new RequestUrlTask(_context,
				new IRequestUrlTask() {
					@Override
					public void handleError(Exception ex) {
						System.out.println(ex.getMessage());
					}

					@Override
					public void beforeGetUrl() {

					}

					@Override
					public void afterGetUrl(String url) {
						Intent intent = new Intent(refContext,
								YoutubeActivity.class);
						intent.putExtra("streamUrl", url);
						refContext.startActivity(intent);
					}
				});
		String finalUrl = Configs.VIDEO_INFO_URL
				+ videoUrl.replace("https://www.youtube.com/watch?v=", "");
		// The request runs asynchronously, so this method returns before the player opens.
		requestUrlTask.execute(finalUrl);
	}

	public static List<TwoExerciseDetail> createTwoExerciseDetailList(
			List<ExerciseDetail> exerciseDetails) {
		List<TwoExerciseDetail> twoExerciseDetailList = new ArrayList<TwoExerciseDetail>();

		TwoExerciseDetail twoExerciseDetail = null;

		// Even indexes start a new pair and odd indexes complete it; with three items, i=0 creates
		// a pair with e0, i=1 adds e1 and stores the pair, and i=2 creates a pair with e2 that the
		// last-item check stores with no second entry, giving two pairs.
		for (int i = 0; i < exerciseDetails.size(); i++) {

			if (i % 2 == 0) {
				twoExerciseDetail = new TwoExerciseDetail();
				twoExerciseDetail.setFirstExerciseDetail(exerciseDetails.get(i));
			}

			if (i % 2 == 1) {
				twoExerciseDetail
						.setSecondExerciseDetail(exerciseDetails.get(i));
				twoExerciseDetailList.add(twoExerciseDetail);
			}

			if (i % 2 == 0 && i == (exerciseDetails.size() - 1)) {
				twoExerciseDetailList.add(twoExerciseDetail);
			}
		}

		return twoExerciseDetailList;
	}

	public static void openAppOnPlayStore(Context _context, String _appPackage) {
		// The market scheme is tried first; if no activity handles it, the web store page is
		// opened instead, and that second start is not guarded.
		Uri uri = Uri.parse("market://details?id=" + _appPackage);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			_context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			_context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ _appPackage)));
		}
	}

	public static void populateDataForExerciseView(View rootView,
			View.OnClickListener itemEvent, View.OnClickListener shareEvent,
			ExerciseDetail exerciseDetail) {
		ImageView imgExerciseItem = (ImageView) rootView
				.findViewById(R.id.exercise_detail_picture);

		TextView titleItem = (TextView) rootView
				.findViewById(R.id.exercise_detail_title);

		imgExerciseItem.setImageResource(exerciseDetail.getBitmapResourceId());
		titleItem.setText(exerciseDetail.getTitle());

		ImageButton shareBtn = (ImageButton) rootView
				.findViewById(R.id.share_btn);
		// Tagging the button and the row with the same exercise is how the share and item
		// listeners learn which exercise was clicked.
		shareBtn.setTag(exerciseDetail);
		shareBtn.setOnClickListener(shareEvent);

		rootView.setTag(exerciseDetail);
		rootView.setOnClickListener(itemEvent);
	}
}
