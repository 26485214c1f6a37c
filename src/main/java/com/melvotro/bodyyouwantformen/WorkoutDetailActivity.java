/*
 * Shows the workouts of one program, read from a bundled JSON asset, as a stack of cards with one
 * grid row per exercise. onCreate reads the program id and a women's-fitness flag from the
 * launching Intent and picks the asset file and key from them. It parses the data into Workout and
 * WorkoutDetail objects, then inflates one card per workout and one row per exercise, using column
 * widths computed once from the screen width. Each row's watch button carries its WorkoutDetail as
 * a tag, and the shared listener resolves a stream URL through RequestUrlTask and opens
 * YoutubeActivity with it.
 */
package com.melvotro.bodyyouwantformen;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melvotro.bodyyouwantformen.core.IRequestUrlTask;
import com.melvotro.bodyyouwantformen.core.RequestUrlTask;
import com.melvotro.bodyyouwantformen.model.Configs;
import com.melvotro.bodyyouwantformen.model.Workout;
import com.melvotro.bodyyouwantformen.model.WorkoutDetail;

import java.io.InputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class WorkoutDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TOTAL_PRICE = "1.99";

    /**
     * Price given to every loaded workout. It is kept as a string so that new BigDecimal holds it
     * exactly, with no binary floating-point rounding.
     */
    private static final String WORKOUT_PRICE = "0.99";

    private static final int REQUEST_CODE = 101;

    /**
     * Currency paired with WORKOUT_PRICE on every loaded workout.
     */
    private static final String DEFAULT_CURRENCY = "USD";

    private static final String[] OPTIONS = {"Google Wallet", "Paypal"};

    private LayoutInflater inflater;

    /**
     * Titles for workouts by their position in the program's JSON array. Only positions 0 to 4
     * have an entry, so a sixth workout would get a null title from get.
     */
    private static final Map<Integer, String> NUMBER_MAPPER = new HashMap<Integer, String>() {{
        put(0, "Program 1");
        put(1, "Program 2");
        put(2, "Program 3");
        put(3, "Program 4");
        put(4, "Program 5");
    }};

    private LinearLayout workoutContainer;

    /**
     * Entries are keyed by workout index. Each list holds two switchers per row, the watch
     * switcher followed by the exercise switcher.
     */
    private final Map<Integer, List<ViewSwitcher>> viewSwitchers = new HashMap<Integer, List<ViewSwitcher>>();

    private static final Map<String, Pair<Integer, Integer>> PRODUCT_ID_MAPPER = new HashMap<String, Pair<Integer, Integer>>() {{
        // Fat burning for men
        put("fat_burning_men_all", new Pair<Integer, Integer>(0, -1));
        put("fat_burning_men_workout_1", new Pair<Integer, Integer>(0, 0));
        put("fat_burning_men_workout_2", new Pair<Integer, Integer>(0, 1));
        put("fat_burning_men_workout_3", new Pair<Integer, Integer>(0, 2));

        // Fitness Model for men
        put("fitness_model_men_all", new Pair<Integer, Integer>(1, -1));
        put("fitness_model_men_workout_1", new Pair<Integer, Integer>(1, 0));
        put("fitness_model_men_workout_2", new Pair<Integer, Integer>(1, 1));
        put("fitness_model_men_workout_3", new Pair<Integer, Integer>(1, 2));

        // Beach Model for men
        put("beach_model_men_all", new Pair<Integer, Integer>(2, -1));
        put("beach_model_men_workout_1", new Pair<Integer, Integer>(2, 0));
        put("beach_model_men_workout_2", new Pair<Integer, Integer>(2, 1));
        put("beach_model_men_workout_3", new Pair<Integer, Integer>(2, 2));

        // Upper Body for men
        put("upper_body_men_all", new Pair<Integer, Integer>(3, -1));
        put("upper_body_men_workout_1", new Pair<Integer, Integer>(3, 0));
        put("upper_body_men_workout_2", new Pair<Integer, Integer>(3, 1));

        //  Six Pack Abs for men
        put("six_pack_abs_men_all", new Pair<Integer, Integer>(4, -1));
        put("six_pack_abs_men_workout_1", new Pair<Integer, Integer>(4, 0));
        put("six_pack_abs_men_workout_2", new Pair<Integer, Integer>(4, 1));

        //  Fat Burning for women
        put("fat_burning_women_all", new Pair<Integer, Integer>(5, -1));
        put("fat_burning_women_workout_1", new Pair<Integer, Integer>(5, 0));
        put("fat_burning_women_workout_2", new Pair<Integer, Integer>(5, 1));
        put("fat_burning_women_workout_3", new Pair<Integer, Integer>(5, 2));

        // Fitness Model for women
        put("fitness_model_women_all", new Pair<Integer, Integer>(6, -1));
        put("fitness_model_women_workout_1", new Pair<Integer, Integer>(6, 0));
        put("fitness_model_women_workout_2", new Pair<Integer, Integer>(6, 1));
        put("fitness_model_women_workout_3", new Pair<Integer, Integer>(6, 2));

        // Bikini Model for women
        put("bikini_model_women_workout_all", new Pair<Integer, Integer>(7, -1));
        put("bikini_model_women_workout_1", new Pair<Integer, Integer>(7, 0));
        put("bikini_model_women_workout_2", new Pair<Integer, Integer>(7, 1));
        put("bikini_model_women_workout_3", new Pair<Integer, Integer>(7, 2));

        // Sexy Butt for women
        put("sexy_butt_women_workout_all", new Pair<Integer, Integer>(8, -1));
        put("sexy_butt_women_workout_1", new Pair<Integer, Integer>(8, 0));
        put("sexy_butt_women_workout_2", new Pair<Integer, Integer>(8, 1));
        put("sexy_butt_women_workout_3", new Pair<Integer, Integer>(8, 2));

        // Sexy Belly for women
        put("sexy_belly_women_workout_all", new Pair<Integer, Integer>(9, -1));
        put("sexy_belly_women_workout_1", new Pair<Integer, Integer>(9, 0));
        put("sexy_belly_women_workout_2", new Pair<Integer, Integer>(9, 1));
        put("sexy_belly_women_workout_3", new Pair<Integer, Integer>(9, 2));
    }};

    /**
     * Filled by onCreate in JSON order. A workout's index in this list is also its key in
     * viewSwitchers.
     */
    private List<Workout> workouts;
    private ImageButton backBtn, extraBtn;
    private TextView titleHeader;
    private List<TextView> workoutBtns = new ArrayList<TextView>();

    /**
     * Column widths in pixels for the watch, exercise, sets and reps columns. The value -1 means
     * not yet computed; onCreate fills all four on the first workout and reuses them for the rest.
     */
    private int videoHeaderWidth = -1;
    private int exerciseHeaderWidth = -1;
    private int setsHeaderWidth = -1;
    private int repsHeaderWidth = -1;

    private LinearLayout tipBtn;

    /**
     * Key of the program in the asset's top-level object. For the women's file it holds the
     * adjusted value.
     */
    private int workoutId = -1;

    private boolean isWomanHomeFitness = false;

    /**
     * Shared by every watch button. The clicked view's tag must be the WorkoutDetail attached when
     * its row was built, or the cast fails.
     */
    private View.OnClickListener watchBtnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WorkoutDetail workoutDetail = (WorkoutDetail)v.getTag();

            RequestUrlTask requestUrlTask = new RequestUrlTask(WorkoutDetailActivity.this, new IRequestUrlTask() {
                @Override
                public void beforeGetUrl() {

                }

                @Override
                public void afterGetUrl(String streamUrl) {
                    // Runs only when a stream URL was resolved. The URL is passed to
                    // YoutubeActivity under the extra key streamUrl.
                    Intent intent = new Intent(WorkoutDetailActivity.this, YoutubeActivity.class);
                    intent.putExtra("streamUrl", streamUrl);
                    startActivity(intent);
                }

                @Override
                public void handleError(Exception ex) {
                    // Failures are only printed to standard output, so the user sees no message
                    // and no screen opens.
                    System.out.println(ex.getMessage());
                }
            });

            // The lookup URL is the configured prefix with the exercise's YouTube id appended
            // directly.
            String videoUrl = Configs.VIDEO_INFO_URL + workoutDetail.getYoutubeId();
            requestUrlTask.execute(videoUrl);


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_detail);

        Intent intent = getIntent();
        // Defaults to false, which selects workout.json. When true, the women's asset and an id
        // offset are used instead.
        isWomanHomeFitness = intent.getBooleanExtra("is_woman_homefitness", false);

        titleHeader = (TextView) findViewById(R.id.bar_title);
        titleHeader.setText(intent.getStringExtra("title_header"));

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);

        tipBtn = (LinearLayout) findViewById(R.id.tip_btn);
        tipBtn.setVisibility(View.VISIBLE);
        tipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(WorkoutDetailActivity.this, TipActivity.class);
                startActivity(i);
            }
        });

        inflater = getLayoutInflater();
        workoutContainer = (LinearLayout)findViewById(R.id.workout_container);

        workouts = new ArrayList<Workout>();

        try {
            // Falls back to 0 when the extra is absent.
            workoutId = intent.getIntExtra("Workout_Id", 0);

            String assetFile = "workout.json";
            if(isWomanHomeFitness){
                assetFile = "workoutdata_woman.json";
                // The women's file is keyed 10 lower than the incoming id, so an id of 15 reads
                // key 5.
                workoutId = workoutId - 10;
            }

            // The whole asset is read into one string before parsing.
            InputStream stream = this.getResources().getAssets().open(assetFile);
            StringWriter writer = new StringWriter();
            IOUtils.copy(stream, writer);
            stream.close();

            String result = writer.toString();

            // Expects the top level to be an object whose keys are program ids as strings, each
            // mapping to an array of workouts. If the key is missing, Gson's get returns null and
            // the chained call throws into the catch below.
            JsonArray workoutJsonArray = new JsonParser().parse(result).getAsJsonObject().get(String.valueOf(workoutId)).getAsJsonArray();

            for (int i = 0; i < workoutJsonArray.size(); i++) {
                JsonElement workoutElement = workoutJsonArray.get(i);
                Workout workout = new Workout(NUMBER_MAPPER.get(i), 0);
                JsonArray workoutDetailJsonArray = workoutElement.getAsJsonArray();

                for(int j = 0; j < workoutDetailJsonArray.size(); j++)
                {
                    // Each exercise is a four-element array read by position: title, sets, reps,
                    // then the YouTube link. Sets and reps stay strings.
                    JsonArray workoutDetailJson = workoutDetailJsonArray.get(j).getAsJsonArray();
                    WorkoutDetail workoutDetail = new WorkoutDetail();
                    workoutDetail.setTitle(workoutDetailJson.get(0).getAsString());
                    workoutDetail.setSets(workoutDetailJson.get(1).getAsString());
                    workoutDetail.setReps(workoutDetailJson.get(2).getAsString());
                    workoutDetail.setYoutubeLink(workoutDetailJson.get(3).getAsString());
                    workout.getWorkoutDetails().add(workoutDetail);
                }
                // A workout is added only after all its rows parse. On a failure, the list keeps
                // the workouts completed before it.
                workouts.add(workout);
            }
          }  catch (Exception e) {
            // Any failure while opening, reading or parsing lands here. The screen still renders
            // whatever workouts were added, possibly none.
            Toast.makeText(WorkoutDetailActivity.this, "Fail to load resources", Toast.LENGTH_SHORT).show();
        }
        

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Full display width in physical pixels; the columns are sized from it.
        int width = displaymetrics.widthPixels;

        for(int i = 0; i < workouts.size(); i++)
        {
            final Workout workout = workouts.get(i);
            workout.setPrice(new BigDecimal(WORKOUT_PRICE));
            workout.setCurrency(DEFAULT_CURRENCY);

            View workoutDetailView = getLayoutInflater().inflate(R.layout.workout_detail_item, null);

            TextView workoutDetailTitle = (TextView) workoutDetailView.findViewById(R.id.workout_detail_title);
            workoutDetailTitle.setText(workout.getTitle());

            // True only on the first pass, because the block leaves all four widths non-negative.
            // Later workouts reuse the same columns, so every card's table lines up.
            if (videoHeaderWidth < 0 && exerciseHeaderWidth < 0 && setsHeaderWidth < 0 && repsHeaderWidth < 0){
                // A 4dp divider converted to pixels. Three dividers separate the four columns,
                // hence the factor 3 below.
                int widthLine = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

                int totalWidth = width - widthLine*3;
                // Splits the remaining width into 4.5 units: one each for watch, sets and reps,
                // and 1.5 for exercise. On a 1080px screen at density 3, widthLine is 12,
                // totalWidth is 1044 and the unit is 232. That gives watch 244, exercise
                // (int)(232*1.5)+12 = 360, sets 220 and reps 232.
                repsHeaderWidth = setsHeaderWidth = videoHeaderWidth = (int)(totalWidth/4.5);

                videoHeaderWidth += widthLine;
                // Must run before sets is reduced on the next line, since it scales the unreduced
                // unit still held in setsHeaderWidth.
                exerciseHeaderWidth = (int)(setsHeaderWidth * 1.5) + widthLine;
                setsHeaderWidth = setsHeaderWidth - widthLine;

            }

            LinearLayout gridContent = (LinearLayout)workoutDetailView.findViewById(R.id.grid_content);

            List<WorkoutDetail> workoutDetails = workout.getWorkoutDetails();

            // Collects this workout's switchers in row order, two per row.
            List<ViewSwitcher> _viewSwitchers = new ArrayList<ViewSwitcher>();

            for(int j = 0; j < workoutDetails.size(); j++)
            {
                WorkoutDetail workoutDetail = workoutDetails.get(j);

                View row = inflater.inflate(R.layout.row_workout_detail_grid, null);

                ViewSwitcher viewSwitcher = (ViewSwitcher) row.findViewById(R.id.watch_btn_container);
                // Width is set on the existing layout params before the row joins the grid, so the
                // watch column matches the computed width.
                viewSwitcher.getLayoutParams().width = videoHeaderWidth;
                _viewSwitchers.add(viewSwitcher);

                final ImageButton watchBtn = (ImageButton) row.findViewById(R.id.watch_btn);
                watchBtn.setTag(workoutDetail);
                // The tag set above is what the shared listener reads to find which exercise to
                // play.
                watchBtn.setOnClickListener(watchBtnOnClick);
                 // Advances the watch container to its next child before the row is shown.
                 viewSwitcher.showNext();

                ViewSwitcher exerciseViewSwitcher = (ViewSwitcher) row.findViewById(R.id.exercise_detail_title_container);
                // The exercise container is advanced the same way as the watch container.
                exerciseViewSwitcher.showNext();

                TextView exerciseDetailTitle = (TextView) row.findViewById(R.id.exercise_detail_title);
                exerciseDetailTitle.setText(workoutDetail.getTitle());
                exerciseDetailTitle.setWidth(exerciseHeaderWidth);

                _viewSwitchers.add(exerciseViewSwitcher);

                TextView exerciseDetailSets = (TextView) row.findViewById(R.id.exercise_detail_sets);
                exerciseDetailSets.setText(workoutDetail.getSets());
                exerciseDetailSets.setWidth(setsHeaderWidth);

                TextView exerciseDetailReps = (TextView) row.findViewById(R.id.exercise_detail_reps);
                exerciseDetailReps.setText(workoutDetail.getReps());
                exerciseDetailReps.setWidth(repsHeaderWidth);

                // Rows are appended in JSON order, so the grid lists exercises as the file does.
                gridContent.addView(row);
            }
            // Keyed by the same index i used in workouts.
            viewSwitchers.put(i, _viewSwitchers);

            // Cards are appended in program order below any already added.
            workoutContainer.addView(workoutDetailView);
        }
    }

    @Override
    public void onClick(View v) {
        // The back button in the title bar behaves like the system back action.
        if (v.equals(backBtn))
        {
            onBackPressed();
        }else if (v.equals(extraBtn)){
            Intent i = new Intent(WorkoutDetailActivity.this,TipActivity.class);
            startActivity(i);
        }
    }
}
