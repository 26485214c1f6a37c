/*
 * Shows one exercise category. It reads "Exercise_Id" from the intent, loads the assets file
 * exercises.json and takes the array stored under that id as a string key. It renders one row per
 * entry, one per row on phones and paired two per row on tablets, followed by the workout programs
 * for the passed sex. Tapping an exercise resolves a stream URL through RequestUrlTask and opens
 * YoutubeActivity; the share button hands the entry's YouTube link to WorkoutUtils.share. Any
 * exception while reading or rendering is caught and only printed, so rows added before the
 * failure stay on screen.
 */
package com.melvotro.bodyyouwantformen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvotro.bodyyouwantformen.core.DisplayUtils;
import com.melvotro.bodyyouwantformen.core.ExerciseUtils;
import com.melvotro.bodyyouwantformen.core.IRequestUrlTask;
import com.melvotro.bodyyouwantformen.core.RequestUrlTask;
import com.melvotro.bodyyouwantformen.core.WorkoutUtils;
import com.melvotro.bodyyouwantformen.model.Configs;
import com.melvotro.bodyyouwantformen.model.ExerciseDetail;
import com.melvotro.bodyyouwantformen.model.StaticData;
import com.melvotro.bodyyouwantformen.model.TwoExerciseDetail;
import com.melvotro.bodyyouwantformen.model.Workout;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class ExerciseDetailActivity extends BaseActivity implements View.OnClickListener{

    //region UI
    private boolean isTablet = false;
    private TextView barTitle;
    private LinearLayout exerciseContainer;
    private LinearLayout workoutContainer;
    private ImageButton backBtn;
    private LinearLayout rateBtn;

    //endregion

    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_detail_exercise);
        this.exerciseContainer = (LinearLayout) this.findViewById(R.id.exercise_container);
        this.workoutContainer = (LinearLayout) this.findViewById(R.id.workout_container);
        this.barTitle = (TextView) this.findViewById(R.id.bar_title);
        this.backBtn = (ImageButton) this.findViewById(R.id.backBtn);
        // The activity is its own listener; onClick below maps this button to onBackPressed.
        this.backBtn.setOnClickListener(this);
        rateBtn = (LinearLayout) findViewById(R.id.rate_btn);
        rateBtn.setVisibility(View.VISIBLE);
        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the start screen, this button always opens the rate dialog, with no check
                // of the "rated" preference.
                RateFragment rate = new RateFragment();
                rate.show(getSupportFragmentManager(), "RateFragment");
            }
        });
        isTablet = DisplayUtils.isTablet(this);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which then selects the "0" key in the JSON.
        int exerciseId = intent.getIntExtra("Exercise_Id", 0);
        String strTitle = intent.getStringExtra("Exercise_Title");
        // If the extra is absent, sex is null, and the sex.equals check further down throws. The
        // catch block turns that into a printed message after the exercise rows are already added.
        sex = intent.getStringExtra("Sex");
        this.barTitle.setText(strTitle);

        try{
            InputStream inputStream = this.getResources().getAssets().open("exercises.json");
            StringWriter writer = new StringWriter();
            // The whole asset is copied into memory as one string before parsing.
            IOUtils.copy(inputStream, writer);
            inputStream.close();
            String jsonText = writer.toString();

            //Parse JSON
            JsonParser parser = new JsonParser();
            JsonElement jelement = parser.parse(jsonText);
            JsonObject jobject = jelement.getAsJsonObject();
            // The lookup key is the id in decimal, so id 3 reads the array under "3". A missing
            // key returns null, the next line throws, and nothing is rendered.
            JsonElement exJsonElement = jobject.get(String.valueOf(exerciseId));
            JsonArray jsonArray = exJsonElement.getAsJsonArray();
            List<ExerciseDetail> exerciseDetails = new ArrayList<>();
            for(JsonElement exElement : jsonArray){
                // Each entry is a positional array of title, image name and YouTube link; an entry
                // with fewer than three items throws and stops the loop through the catch.
                JsonArray exArray = exElement.getAsJsonArray();
                String title = exArray.get(0).getAsString();
                String imageName = exArray.get(1).getAsString();
                String youtubeLink = exArray.get(2).getAsString();
                // The constructor takes title, link, then drawable id, which is a different order
                // from the JSON positions.
                ExerciseDetail exerciseDetail = new ExerciseDetail(
                        title,
                        youtubeLink,
                        getResources().getIdentifier(imageName, "drawable",  this.getPackageName())
                );
                exerciseDetail.setSex(sex);
                exerciseDetails.add(exerciseDetail);
            }

            //Render exercises
            if(!isTablet){
                for(int i = 0 ; i<exerciseDetails.size(); i++){
                    final ExerciseDetail exDetail = exerciseDetails.get(i);
                    View exerciseItemView = this.getLayoutInflater().inflate(R.layout.exercise_detail_item, null);
                    exerciseItemView.setOnClickListener(exerciseOnClick);
                    // The same ExerciseDetail is tagged on the row and on its share button, so
                    // both listeners read the same entry.
                    exerciseItemView.setTag(exDetail);
                    final TextView exerciseDetailTitle = (TextView)exerciseItemView.findViewById(R.id.exercise_detail_title);
                    exerciseDetailTitle.setText(exDetail.getTitle());
                    ImageView exerciseDetailImg = (ImageView)exerciseItemView.findViewById(R.id.exercise_detail_picture);
                    exerciseDetailImg.setImageResource(exDetail.getBitmapResourceId());
                    ImageButton shareBtn = (ImageButton) exerciseItemView.findViewById(R.id.share_btn);
                    shareBtn.setTag(exDetail);
                    shareBtn.setOnClickListener(shareOnClick);
                    exerciseContainer.addView(exerciseItemView);
                }
            }
            else{
                // Tablet layout: entries are grouped into pairs, and either half of a pair may be
                // null, so each half is checked before it is filled.
                List<TwoExerciseDetail> twoExerciseDetails = ExerciseUtils.createTwoExerciseDetailList(exerciseDetails);
                for(int i = 0; i<twoExerciseDetails.size(); i++){
                    View exerciseItemView = this.getLayoutInflater().inflate(R.layout.two_exercise_detail_item, null);
                    TwoExerciseDetail twoExercise = twoExerciseDetails.get(i);
                    View firstItem = exerciseItemView.findViewById(R.id.first_item);
                    if(twoExercise.getFirstExerciseDetail() != null) {
                        ExerciseUtils.populateDataForExerciseView(firstItem, exerciseOnClick, shareOnClick, twoExercise.getFirstExerciseDetail());
                    }
                    View secondItem = exerciseItemView.findViewById(R.id.second_item);
                    if(twoExercise.getSecondExerciseDetail() != null) {
                        ExerciseUtils.populateDataForExerciseView(secondItem, exerciseOnClick, shareOnClick, twoExercise.getSecondExerciseDetail());
                        // The second slot is only set visible when it has an entry.
                        secondItem.setVisibility(View.VISIBLE);
                    }
                    exerciseContainer.addView(exerciseItemView);
                }
            }


            //Workout
            List<Workout> workouts = new ArrayList<>();
            // Same program list as the start screen, keyed by the sex passed in; -1 marks the
            // "Home" entry.
            if(sex.equals("Woman")) {
                workouts.add(new Workout(-1, "Home", sex, getResources().getIdentifier("woman_home", "drawable",  this.getPackageName()), true));
                workouts.add(new Workout(5, "Fat Burning Program", sex, getResources().getIdentifier("woman_fat_burning_program", "drawable",  this.getPackageName()), true));
                workouts.add(new Workout(6, "Fitness Model Program", sex, getResources().getIdentifier("woman_finess_model_program", "drawable", this.getPackageName()), true));
                workouts.add(new Workout(7, "Bikini Model Program", sex, getResources().getIdentifier("woman_bikini_model_program", "drawable", this.getPackageName()), true));
                workouts.add(new Workout(8, "Sexy Butt Program", sex, getResources().getIdentifier("woman_sexy_butt", "drawable",  this.getPackageName()), true));
                workouts.add(new Workout(9, "Sexy Belly Program", sex, getResources().getIdentifier("woman_sexy_belly_program", "drawable", this.getPackageName()), true));
            }
            else{
                workouts.add(new Workout(0, "Fat Burning Program", sex, getResources().getIdentifier("men_fat_burning_program", "drawable",  this.getPackageName()), true));
                workouts.add(new Workout(1, "Fitness Model Program", sex, getResources().getIdentifier("men_fitness_model_program", "drawable", this.getPackageName()), true));
                workouts.add(new Workout(2, "Beach Body Program", sex, getResources().getIdentifier("men_beach_body_program", "drawable", this.getPackageName()), true));
                workouts.add(new Workout(3, "Upper Body Program", sex, getResources().getIdentifier("men_upper_body_program", "drawable",  this.getPackageName()), true));
                workouts.add(new Workout(4, "Six Pack Program", sex, getResources().getIdentifier("men_six_pack_program", "drawable", this.getPackageName()), true));
            }

            //Render workout
            for(int i = 0; i<workouts.size(); i++){
                final View workoutItemView = this.getLayoutInflater().inflate(R.layout.workout_item, null);
                final ImageView bgWorkout = (ImageView) workoutItemView.findViewById(R.id.workout_bg);
                if(isTablet){
                    WorkoutUtils.setLayoutParamsForWorkout(bgWorkout, StaticData.HeightOfWorkout);
                }
                workoutItemView.setTag(workouts.get(i));
                workoutItemView.setOnClickListener(workoutOnClick);
                bgWorkout.setBackgroundResource(workouts.get(i).getBitmapResourceId());
                final TextView workoutTitle = (TextView) workoutItemView.findViewById(R.id.workout_title);
                workoutTitle.setText(workouts.get(i).getTitle());
                // The title margin needs the measured row height, so it is set on the first
                // pre-draw pass and the listener then removes itself.
                workoutItemView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                workoutItemView.getViewTreeObserver().removeOnPreDrawListener(this);
                                final int finalHeight = workoutItemView.getMeasuredHeight();
                                // For example, a 400-pixel row with a factor of 0.25 would give a
                                // 100-pixel top margin, truncated by the int cast.
                                int marginTop = (int)(finalHeight* Configs.MARGIN_TOP_WORKOUT);
                                WorkoutUtils.setMargin(workoutTitle, StaticData.MarginLeft, marginTop, 0, 0);
                                return true;
                            }
                        });
                workoutContainer.addView(workoutItemView);
            }
        }
        catch (Exception ex){
            System.out.println(ex.getMessage());
        }

    }

    @Override
    public void onClick(View view) {
        // The back button is the only view routed to this listener.
        if(view.equals(this.backBtn)){
            this.onBackPressed();
        }
    }

    private View.OnClickListener workoutOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Workout workout = (Workout)view.getTag();
            // Ordinary programs are started through WorkoutUtils.startWorkout; the -1 "Home" entry
            // opens WomanHomeActivity directly.
            if(workout.getId() != -1) {
                WorkoutUtils.startWorkout(ExerciseDetailActivity.this, workout);
            }
            else
            {
                Intent intent = new Intent(ExerciseDetailActivity.this, WomanHomeActivity.class);
                ExerciseDetailActivity.this.startActivity(intent);
            }
        }
    };

    //region Share button event
    private View.OnClickListener shareOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ExerciseDetail exDetail = (ExerciseDetail)view.getTag();
            // Sharing uses the stored YouTube link, not the resolved stream URL.
            WorkoutUtils.share(ExerciseDetailActivity.this, exDetail.getYoutubeLink());
        }
    };
    //endregion

    //region Process when clicking exercise
    private View.OnClickListener exerciseOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ExerciseDetail exerciseDetail = (ExerciseDetail)view.getTag();
            // A new task is created for each click. Errors are only printed, and on success the
            // resolved URL is passed to YoutubeActivity as "streamUrl".
            RequestUrlTask requestUrlTask = new RequestUrlTask(ExerciseDetailActivity.this, new IRequestUrlTask() {
                @Override
                public void handleError(Exception ex) {
                    System.out.println(ex.getMessage());
                }

                @Override
                public void beforeGetUrl() {

                }

                @Override
                public void afterGetUrl(String newUrl) {
                    Intent intent = new Intent(ExerciseDetailActivity.this, YoutubeActivity.class);
                    intent.putExtra("streamUrl", newUrl);
                    ExerciseDetailActivity.this.startActivity(intent);
                }
            });

            // The request URL is the configured video-info prefix with the entry's YouTube id
            // appended.
            String url = Configs.VIDEO_INFO_URL + exerciseDetail.getYoutubeId();
            requestUrlTask.execute(url);
        }
    };
    //endregion
}
