/*
 * Robolectric tests that run the stream lookup end to end. serve starts a local HttpServer on the
 * port of Configs.VIDEO_INFO_URL that answers any video_id with a form-encoded reply. A click then
 * starts the fetch task, and each test drains the main looper before reading the started intent or
 * toast.
 */
package com.melvotro.bodyyouwantformen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.melvotro.bodyyouwantformen.core.AdvancedRequestUrlTask;
import com.melvotro.bodyyouwantformen.core.IAdvancedRequestUrlTask;
import com.melvotro.bodyyouwantformen.model.Configs;
import com.melvotro.bodyyouwantformen.model.WorkoutDetail;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The video path against a video-info server on 127.0.0.1, at the address that surefire gives.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private HttpServer server;

    @Before
    public void runTasksInPlace() {
        // Each task's background part runs synchronously on the calling thread, so the fetch
        // finishes within the click. The result is still posted to the main looper, which is why
        // the tests call idle() afterwards.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        // server is null when a test never called serve, as in the blank-reply test. stop(0)
        // closes at once, which frees the fixed port for the next test.
        if (server != null) {
            server.stop(0);
        }
    }

    static String encode(String value) {
        // Form encoding keeps the nested url and list values from being split on their own & and =
        // inside the outer reply.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    static String streamUrl(String videoId, int format) {
        return "http://127.0.0.1/v/" + videoId + "-" + format + ".mp4";
    }

    /** Answers each video id with the given formats, one stream for each, in that order. */
    private void serve(int... formats) throws Exception {
        serve(videoId -> {
            List<String> fmts = new ArrayList<>();
            List<String> streams = new ArrayList<>();
            for (int format : formats) {
                fmts.add(format + "/640x360/9/0/115");
                streams.add("url=" + encode(streamUrl(videoId, format)) + "&itag=" + format);
            }
            return "status=ok&fmt_list=" + encode(String.join(",", fmts))
                    + "&url_encoded_fmt_stream_map=" + encode(String.join(",", streams));
        });
    }

    private void serve(Function<String, String> reply) throws Exception {
        // Taking the port from the app's own endpoint makes the app's requests reach this server,
        // and a backlog of 0 selects the system default.
        int port = URI.create(Configs.VIDEO_INFO_URL).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // Everything after the 9 characters of "video_id=" is taken as the id, so video_id
            // must be the last query parameter: "a=1&video_id=abc" gives "abc".
            byte[] body = reply.apply(query.substring(query.indexOf("video_id=") + 9)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Test
    public void tappingAnExercisePlaysItsStream() throws Exception {
        // Group 2's first exercise is tried with only format 18 listed. The started intent carries
        // the decoded stream url for that row's id, and YoutubeActivity gives the same path to its
        // VideoView.
        serve(18);
        ExerciseDetailActivity activity = ExerciseDetailActivityTest.open(2);
        View row = ((LinearLayout) activity.findViewById(R.id.exercise_container)).getChildAt(0);
        Intent play = tapFirstExercise(activity);
        assertEquals(YoutubeActivity.class.getName(), play.getComponent().getClassName());
        String expected = streamUrl(ExerciseDetailActivityTest.exerciseIdOf(row), 18);
        assertEquals(expected, play.getStringExtra("streamUrl"));

        YoutubeActivity player = Robolectric.buildActivity(YoutubeActivity.class, play).setup().get();
        assertEquals(expected, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
    }

    @Test
    public void watchButtonFallsBackToTheNextListedFormat() throws Exception {
        // The reply omits 18 and lists 22 first, yet the expected stream is the 36 one. As the
        // test name says, the choice falls back along the chain to the next listed format rather
        // than taking the best listed one.
        serve(22, 36, 17);
        WorkoutDetailActivity activity = WorkoutDetailActivityTest.open(WorkoutDetailActivityTest.program(0));
        LinearLayout card = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.workout_container)).getChildAt(0);
        View watch = ((LinearLayout) card.findViewById(R.id.grid_content)).getChildAt(0).findViewById(R.id.watch_btn);
        watch.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String videoId = ((WorkoutDetail) watch.getTag()).getYoutubeId();
        assertEquals(streamUrl(videoId, 36), shadowOf(activity).getNextStartedActivity().getStringExtra("streamUrl"));
    }

    static Intent tapFirstExercise(ExerciseDetailActivity activity) {
        ((LinearLayout) activity.findViewById(R.id.exercise_container)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void noFormatOfTheChainListedGivesAnEmptyStream() throws Exception {
        // Neither format is in FALLBACK_CHAIN; an activity is still started, with an empty
        // streamUrl extra.
        serve(5, 43);
        assertEquals("", tapFirstExercise(ExerciseDetailActivityTest.open(1)).getStringExtra("streamUrl"));
    }

    @Test
    public void malformedReplyStartsNothing() throws Exception {
        // fmt_list holds no parsable format and the stream entry has no itag. The lookup then
        // starts nothing and shows no toast.
        serve(videoId -> "status=ok&fmt_list=high&url_encoded_fmt_stream_map=" + encode("url=x"));
        assertNull(tapFirstExercise(ExerciseDetailActivityTest.open(1)));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void blankReplyAsksForAConnectionAndStartsNothing() {
        // No server is started here, so the fetch gets no reply. Child 4 is the first exercise row
        // after the three workouts and the spacer, and tapping it shows the connection toast and
        // starts nothing.
        WomanHomeActivity activity = Robolectric.buildActivity(WomanHomeActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.exercise_container)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A one-element array lets the anonymous listener set a flag the test can read.
        // afterGetUrl throws so the test fails if a missing reply ever produced a url.
        boolean[] lost = {false};
        new AdvancedRequestUrlTask(activity, new IAdvancedRequestUrlTask() {
            public void beforeGetUrl() {
            }

            public void afterGetUrl(String url) {
                throw new AssertionError("no stream without a reply");
            }

            public void handleError(Exception ex) {
            }

            public void lostConnection() {
                lost[0] = true;
            }
        }).execute("https://www.youtube.com/watch?v=abcdefghijk");
        // With the executor override the fetch has already run; draining delivers onPostExecute,
        // which calls lostConnection for the blank result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lost[0]);
    }

    @Test
    public void starterPlaysTheIntroStream() throws Exception {
        // StarterActivity looks up its intro video on start. After the drain, its VideoView has
        // the 18 stream and the progress bar is GONE.
        serve(18);
        StarterActivity activity = Robolectric.buildActivity(StarterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VideoView intro = activity.findViewById(R.id.video_view);
        assertEquals(streamUrl("jZGR0uaOvuc", 18), shadowOf(intro).getVideoPath());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }
}
