/*
 * Robolectric tests for the program screen. program builds the intent with a Workout_Id, open
 * starts the activity from any intent, and text reads a TextView under a parent. The woman home
 * and video tests reuse all three.
 */
package com.melvotro.bodyyouwantformen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkoutDetailActivityTest {

    static WorkoutDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(WorkoutDetailActivity.class, intent).setup().get();
    }

    static Intent program(int workoutId) {
        return new Intent(RuntimeEnvironment.getApplication(), WorkoutDetailActivity.class).putExtra("Workout_Id", workoutId);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void programShowsACardPerWorkoutWithItsExercises() {
        WorkoutDetailActivity activity = open(program(3));
        LinearLayout cards = activity.findViewById(R.id.workout_container);
        // Program 3 has two workouts, each a card. The first card's grid holds three exercise
        // rows; the first is Plank, with 3 sets and 20 reps shown as text.
        assertEquals(2, cards.getChildCount());
        assertEquals("Program 1", text(cards.getChildAt(0), R.id.workout_detail_title));
        assertEquals("Program 2", text(cards.getChildAt(1), R.id.workout_detail_title));

        LinearLayout rows = cards.getChildAt(0).findViewById(R.id.grid_content);
        assertEquals(3, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("Plank", text(row, R.id.exercise_detail_title));
        assertEquals("3", text(row, R.id.exercise_detail_sets));
        assertEquals("20", text(row, R.id.exercise_detail_reps));
        ViewSwitcher watch = row.findViewById(R.id.watch_btn_container);
        // Each row's ViewSwitcher starts with the watch button as its shown child.
        assertEquals(row.findViewById(R.id.watch_btn), watch.getCurrentView());

        // The tip button opens TipActivity, and the back button finishes the screen.
        activity.findViewById(R.id.tip_btn).performClick();
        assertEquals(TipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownProgramShowsFailToLoad() {
        // An id with no program shows the "Fail to load resources" toast and builds no cards.
        WorkoutDetailActivity activity = open(program(42));
        assertEquals("Fail to load resources", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.workout_container)).getChildCount());
    }
}
