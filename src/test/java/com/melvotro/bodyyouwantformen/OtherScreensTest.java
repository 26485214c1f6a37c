/*
 * Robolectric tests for the tips, woman home and nutrition screens. Each checks what the screen
 * builds on start and that its back button finishes it. The woman home test also feeds the intent
 * that a workout row starts into WorkoutDetailActivityTest.open, so one path covers both screens.
 */
package com.melvotro.bodyyouwantformen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void tipsListsTheTenTipsAsBullets() {
        TipActivity activity = Robolectric.buildActivity(TipActivity.class).setup().get();
        LinearLayout tips = activity.findViewById(R.id.tips_container);
        assertEquals(10, tips.getChildCount());
        // Each tip is a TextView holding a bullet, a space, the string resource and two newlines;
        // tip1 and tip10 are the first and last of the ten children.
        assertEquals("\u2022 " + activity.getString(R.string.tip1) + "\n\n", ((TextView) tips.getChildAt(0)).getText().toString());
        assertEquals("\u2022 " + activity.getString(R.string.tip10) + "\n\n", ((TextView) tips.getChildAt(9)).getText().toString());
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void womanHomeShowsWorkoutsSpacerThenCapitalizedExercises() {
        WomanHomeActivity activity = Robolectric.buildActivity(WomanHomeActivity.class).setup().get();
        LinearLayout container = activity.findViewById(R.id.exercise_container);
        // Three workout rows, one spacer and seven exercises: children 0 to 2 are workouts, 3 is
        // the spacer and 4 to 10 are exercises. So child 5 is the second exercise and child 9 the
        // sixth.
        assertEquals(3 + 1 + 7, container.getChildCount());
        assertEquals("Butt & Abs Mix", WorkoutDetailActivityTest.text(container.getChildAt(2), R.id.workout_title));
        assertEquals("Jumping Jacks", ExerciseDetailActivityTest.titleOf(container.getChildAt(5)));
        assertEquals("Mountain Climbers", ExerciseDetailActivityTest.titleOf(container.getChildAt(9)));

        // The first workout row starts Workout_Id 10 with the is_woman_homefitness flag. That
        // intent opens a program of two cards whose first exercise is Squats.
        container.getChildAt(0).performClick();
        Intent workout = shadowOf(activity).getNextStartedActivity();
        assertEquals(10, workout.getIntExtra("Workout_Id", -1));
        assertTrue(workout.getBooleanExtra("is_woman_homefitness", false));
        WorkoutDetailActivity program = WorkoutDetailActivityTest.open(workout);
        LinearLayout cards = program.findViewById(R.id.workout_container);
        assertEquals(2, cards.getChildCount());
        assertEquals("Squats", WorkoutDetailActivityTest.text(cards.getChildAt(0), R.id.exercise_detail_title));

        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nutritionShowsTheAdviceWithTheFoodImage() {
        NutritionActivity activity = Robolectric.buildActivity(NutritionActivity.class).setup().get();
        TextView content = activity.findViewById(R.id.nutrition_content);
        assertTrue(content.getText().toString().contains("Protein at every meal."));
        // The text must be a Spanned holding exactly one ImageSpan. A positive bounds width shows
        // the drawable was given a size, since a drawable's bounds start empty.
        Spanned text = (Spanned) content.getText();
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertTrue(images[0].getDrawable().getBounds().width() > 0);
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
