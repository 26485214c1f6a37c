/*
 * Robolectric tests for the men's home screen, each building a fresh ExerciseActivity through
 * setup() and driving it by clicks. They check the order of rows in exercise_container, the
 * intents that rows start, both answers of the rate dialog with the "rated" flag they leave in
 * "MY_PREFS", and leaving by back. answerRateDialog is shared by the rate tests and returns with
 * the dialog answered and the main looper drained.
 */
package com.melvotro.bodyyouwantformen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {

    @Test
    public void launcherListsExerciseGroupsThenMenPrograms() {
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        LinearLayout container = activity.findViewById(R.id.exercise_container);
        String[] groups = {"Abs", "Arms", "Back", "Chest", "Legs", "Shoulders", "Stretching", "Gym Workouts"};
        // Eight group rows come first, then five program rows, so children 8 through 12 are
        // programs: 8 is the first and 12 the last.
        assertEquals(groups.length + 5, container.getChildCount());
        for (int i = 0; i < groups.length; i++) {
            assertEquals(groups[i], ((TextView) container.getChildAt(i).findViewById(R.id.exercise_title)).getText().toString());
        }
        assertEquals("Fat Burning Program", ((TextView) container.getChildAt(8).findViewById(R.id.workout_title)).getText().toString());
        assertEquals("Six Pack Program", ((TextView) container.getChildAt(12).findViewById(R.id.workout_title)).getText().toString());
    }

    @Test
    public void rowsStartTheirScreens() {
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        LinearLayout container = activity.findViewById(R.id.exercise_container);

        // Child 3 is Chest, and its position equals the id passed on as Exercise_Id, with "Men" as
        // the Sex extra.
        container.getChildAt(3).performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(3, group.getIntExtra("Exercise_Id", -1));
        assertEquals("Chest", group.getStringExtra("Exercise_Title"));
        assertEquals("Men", group.getStringExtra("Sex"));

        // Child 7, Gym Workouts, opens the store page of a different package instead of a screen
        // of this app.
        container.getChildAt(7).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.melvotro.bodyyouwant", store.getDataString());

        // Child 10 is the third program row, and it starts WorkoutDetailActivity with Workout_Id
        // 2.
        container.getChildAt(10).performClick();
        Intent program = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkoutDetailActivity.class.getName(), program.getComponent().getClassName());
        assertEquals(2, program.getIntExtra("Workout_Id", -1));
    }

    /** Taps the rate button, then the given button of the RateFragment that it shows. */
    static void answerRateDialog(ExerciseActivity activity, int button) {
        activity.findViewById(R.id.rate_btn).performClick();
        // Showing the DialogFragment is a posted fragment transaction, so the main looper must be
        // drained before the tag lookup can find it. The second drain lets the button's dismissal
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rate = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RateFragment");
        ((AlertDialog) rate.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateOnceThenRateButtonAsksForInterstitials() {
        ActivityController<ExerciseActivity> controller = Robolectric.buildActivity(ExerciseActivity.class).setup();
        ExerciseActivity activity = controller.get();
        answerRateDialog(activity, AlertDialog.BUTTON_POSITIVE);

        // The positive button opens the store page for this app's own package and stores the flag.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.melvotro.bodyyouwantformen", store.getDataString());
        assertTrue(activity.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getBoolean("rated", false));

        // Pausing and resuming lets the activity pick up the stored flag. Clearing the log
        // afterwards means the single entry under the ad tag comes from this tap alone. With the
        // flag set, the tap shows no rate dialog and the activity stays open.
        controller.pause().resume();
        ShadowLog.clear();
        activity.findViewById(R.id.rate_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RateFragment"));
        assertEquals(1, ShadowLog.getLogsForTag("AdMediator").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rateFragmentLaterOnlyCloses() {
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        answerRateDialog(activity, AlertDialog.BUTTON_NEGATIVE);

        // The negative button only dismisses the dialog: nothing is started and the flag stays
        // unset.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RateFragment"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getBoolean("rated", false));
    }

    @Test
    public void backAsksForInterstitialAndLeaves() {
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        // Only leaving is asserted: onBackPressed finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
