/*
 * Robolectric tests for a group's detail screen. open starts ExerciseDetailActivity with the three
 * extras the home screen sends. The helpers read a row's title, the ExerciseDetail kept in its tag
 * and the text of a share chooser. The tests cover the phone list, the paired tablet layout and an
 * unknown group id.
 */
package com.melvotro.bodyyouwantformen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvotro.bodyyouwantformen.model.ExerciseDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ExerciseDetailActivityTest {

    static ExerciseDetailActivity open(int exerciseId) {
        // The title extra is always "Abs" whatever the id, so the bar-title check only confirms
        // that the passed title is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseDetailActivity.class)
                .putExtra("Exercise_Id", exerciseId).putExtra("Exercise_Title", "Abs").putExtra("Sex", "Men");
        return Robolectric.buildActivity(ExerciseDetailActivity.class, intent).setup().get();
    }

    static String titleOf(View item) {
        return ((TextView) item.findViewById(R.id.exercise_detail_title)).getText().toString();
    }

    static String exerciseIdOf(View item) {
        // Reads the id from the model object stored as the view's tag, so share checks compare
        // against that row's own data rather than a fixed string.
        return ((ExerciseDetail) item.getTag()).getYoutubeId();
    }

    static String sharedText(ExerciseDetailActivity activity) {
        // Consumes the next started intent, which must be a chooser; the shared text sits in the
        // intent it wraps.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void groupListsItsExercisesThenPrograms() {
        ExerciseDetailActivity activity = open(0);
        assertEquals("Abs", ((TextView) activity.findViewById(R.id.bar_title)).getText().toString());
        LinearLayout exercises = activity.findViewById(R.id.exercise_container);
        // Group 0 has five exercises and five programs, and program child 4 starts Workout_Id 4.
        assertEquals(5, exercises.getChildCount());
        assertEquals("Crunches", titleOf(exercises.getChildAt(0)));
        assertEquals("Russian Twists", titleOf(exercises.getChildAt(4)));

        LinearLayout programs = activity.findViewById(R.id.workout_container);
        assertEquals(5, programs.getChildCount());
        programs.getChildAt(4).performClick();
        Intent program = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkoutDetailActivity.class.getName(), program.getComponent().getClassName());
        assertEquals(4, program.getIntExtra("Workout_Id", -1));

        // The shared text ends with a space and the full watch link built from that row's id.
        exercises.getChildAt(1).findViewById(R.id.share_btn).performClick();
        assertTrue(sharedText(activity).endsWith(" https://www.youtube.com/watch?v=" + exerciseIdOf(exercises.getChildAt(1))));

        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletPairsExercisesAndLeavesTheOddOneAlone() {
        ExerciseDetailActivity activity = open(0);
        LinearLayout rows = activity.findViewById(R.id.exercise_container);
        // The large qualifier makes the screen count as a tablet, so the five exercises go two per
        // row into three rows: (0,1), (2,3) and (4). The last row leaves its second slot
        // INVISIBLE, which keeps the slot's space, rather than GONE.
        assertEquals(3, rows.getChildCount());
        assertEquals("Leg Raises", titleOf(rows.getChildAt(0).findViewById(R.id.second_item)));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.second_item).getVisibility());
        assertEquals("Russian Twists", titleOf(rows.getChildAt(2).findViewById(R.id.first_item)));
        assertEquals(View.INVISIBLE, rows.getChildAt(2).findViewById(R.id.second_item).getVisibility());

        // The share button inside the second slot shares that slot's own exercise, not the row's
        // first one.
        View second = rows.getChildAt(1).findViewById(R.id.second_item);
        second.findViewById(R.id.share_btn).performClick();
        assertTrue(sharedText(activity).endsWith(exerciseIdOf(second)));
    }

    @Test
    public void unknownGroupLeavesTheListEmpty() {
        // An id with no group in the data yields an empty list, and opening the screen does not
        // throw.
        ExerciseDetailActivity activity = open(42);
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.exercise_container)).getChildCount());
    }
}
