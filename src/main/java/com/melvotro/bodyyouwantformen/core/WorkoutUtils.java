/*
 * Static helpers around workouts: lookups in a map from product id to a pair of workout id and
 * category id, store and share intents, launching the workout detail screen, and layout parameter
 * setters for views. The three lookups scan every key of the same map shape and differ only in
 * whether they match on the pair's first value alone or on both values, and in what they return.
 * The intent helpers each build one Intent and start it straight from the given context.
 */
package com.melvotro.bodyyouwantformen.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvotro.bodyyouwantformen.WorkoutDetailActivity;
import com.melvotro.bodyyouwantformen.model.Workout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkoutUtils {
	/**
	 * Returns the first key whose pair matches both ids, or "" when none does; if several keys
	 * match, which one wins depends on the map's iteration order.
	 */
	public static String getProductId(int workoutId, int categoryId,
			Map<String, Pair<Integer, Integer>> productIds) {
		Object[] productIds_ = productIds.keySet().toArray();
		for (int i = 0; i < productIds_.length; i++) {
			Pair<Integer, Integer> pairValue = productIds.get(productIds_[i]);
			// Comparing each Integer with an int unboxes it, so values compare numerically; a null
			// pair or a null pair member throws NullPointerException.
			if (pairValue.first == workoutId
					&& pairValue.second == categoryId) {
				return productIds_[i].toString();
			}
		}

		return "";
	}

	/**
	 * Builds a new map holding only the entries whose workout id matches; the Pair objects
	 * themselves are shared with the input map.
	 */
	public static Map<String, Pair<Integer, Integer>> loadByWorkoutId(
			int workoutId, Map<String, Pair<Integer, Integer>> productIds) {

		Map<String, Pair<Integer, Integer>> results = new HashMap<String, Pair<Integer, Integer>>();

		Object[] productIds_ = productIds.keySet().toArray();
		for (int i = 0; i < productIds_.length; i++) {
			Pair<Integer, Integer> pairValue = productIds.get(productIds_[i]);
			if (pairValue.first == workoutId) {
				results.put(productIds_[i].toString(), pairValue);
			}
		}
		return results;
	}
	
	/**
	 * Same filter as loadByWorkoutId but returns only the keys, in the map's iteration order; an
	 * empty list means no match.
	 */
	public static List<String> getAllProductIdsByWorkoutId(int workoutId, Map<String, Pair<Integer, Integer>> productIds) {
		List<String> productIdList = new ArrayList<String>();
		
		Object[] productIds_ = productIds.keySet().toArray();
		for (int i = 0; i < productIds_.length; i++) {
			Pair<Integer, Integer> pairValue = productIds.get(productIds_[i]);
			if (pairValue.first == workoutId) {
				productIdList.add(productIds_[i].toString());
			}
		}
		
		return productIdList;
	}

	/**
	 * Tries the market scheme first and falls back to the web store page when no activity handles
	 * it.
	 */
	public static void rate(Context _context, String _appPackage) {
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

	public static void share(Context context, String videoUrl) {
		// The store link in the shared text always uses this fixed package, whatever the caller's
		// app is.
		final String appPackage = "com.fitness.bodyyouwant";
		// The body is the promotional text, the store link, a space and then the video URL.
		String shareBody = "This is an exercise from Body You Want, available now in the Play Store: http://play.google.com/store/apps/details?id="
				+ appPackage + " " + videoUrl;
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		// Wrapping the send intent in a chooser lets the user pick the target app; its title is
		// empty.
		context.startActivity(Intent.createChooser(sharingIntent, ""));
	}

	public static void startWorkout(Context context, Workout workout) {
		Intent intent = new Intent(context, WorkoutDetailActivity.class);
		// The header title extra is sent as an empty string; only the workout id and sex come from
		// the workout.
		intent.putExtra("Workout_Id", workout.getId());
		intent.putExtra("title_header", "");
		intent.putExtra("Sex", workout.getSex());
		context.startActivity(intent);
	}

	/**
	 * Replaces the view's layout params wholesale, so any earlier size or rules are dropped and
	 * the view wraps its content in both directions.
	 */
	public static void setMargin(TextView tv, int m_left, int m_top,
			int m_right, int m_bottom) {
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.setMargins(m_left, m_top, m_right, m_bottom);
		tv.setLayoutParams(llp);
	}

	/**
	 * Width fills the parent and height is the given value in pixels, replacing any existing
	 * layout params.
	 */
	public static void setLayoutParamsForWorkout(View rootView, int height) {
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				height);
		rootView.setLayoutParams(llp);
	}
}
