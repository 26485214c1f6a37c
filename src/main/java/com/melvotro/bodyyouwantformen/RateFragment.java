/*
 * Shows a two-button rate dialog built from string resources. The positive button sets the "rated"
 * flag in the private "MY_PREFS" preferences and then opens the store page for this app's own
 * package.
 */
package com.melvotro.bodyyouwantformen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.melvotro.bodyyouwantformen.core.WorkoutUtils;

/**
 * Asks the user to rate the app. Rating opens the store page and stores "rated" in "MY_PREFS",
 * which ExerciseActivity reads; the other button only closes the dialog.
 */
public class RateFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.rate_title)
				.setMessage(R.string.rate_message)
				.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The host activity serves both for the preferences and for starting the
						// store intent. apply() updates the in-memory preferences at once, so the
						// host reads "rated" as true when it next resumes.
						Context context = getActivity();
						context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).edit()
								.putBoolean("rated", true).apply();
						WorkoutUtils.rate(context, context.getPackageName());
					}
				})
				.setNegativeButton(R.string.rate_later, null)
				.create();
	}
}
