package com.melvotro.bodyyouwantformen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {

    @Test
    public void launcherListsExerciseGroups() {
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        LinearLayout container = activity.findViewById(R.id.exercise_container);
        String[] groups = {"Abs", "Arms", "Back", "Chest", "Legs", "Shoulders", "Stretching", "Gym Workouts"};
        assertEquals(groups.length, container.getChildCount());
        for (int i = 0; i < groups.length; i++) {
            assertEquals(groups[i], ((TextView) container.getChildAt(i).findViewById(R.id.exercise_title)).getText().toString());
        }
    }
}
