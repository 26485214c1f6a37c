/*
 * Robolectric tests for the first screen. The men and woman buttons start ExerciseActivity with
 * "Men" or "Woman" as the Sex extra, and the share button sends the intro video link. Ad and
 * analytics calls are counted through their log tags.
 */
package com.melvotro.bodyyouwantformen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StarterActivityTest {

    @Test
    public void choicesStartTheHomeScreenForEachSex() {
        StarterActivity activity = Robolectric.buildActivity(StarterActivity.class).setup().get();
        activity.findViewById(R.id.men_btn).performClick();
        Intent men = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), men.getComponent().getClassName());
        assertEquals("Men", men.getStringExtra("Sex"));
        activity.findViewById(R.id.woman_btn).performClick();
        // getNextStartedActivity pops intents in order, so each click's intent is read before the
        // next click.
        assertEquals("Woman", shadowOf(activity).getNextStartedActivity().getStringExtra("Sex"));

        activity.findViewById(R.id.share_this_video).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.endsWith(" https://www.youtube.com/watch?v=jZGR0uaOvuc"));
    }

    @Test
    public void interstitialShowsOnLoadAndAnalyticsFollowVisibility() {
        ActivityController<StarterActivity> controller = Robolectric.buildActivity(StarterActivity.class).setup();
        // Setup leaves one interstitial entry and one analytics entry in the log. Pausing then
        // stopping adds a second analytics entry that begins with "session ended".
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals(1, ShadowLog.getLogsForTag("FlurryAgent").size());
        controller.pause().stop();
        assertEquals(2, ShadowLog.getLogsForTag("FlurryAgent").size());
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(1).msg.startsWith("session ended"));
    }
}
