/*
 * Builds the men's start screen as one vertical container holding exercise categories and then
 * workout programs. Each row is inflated, filled and tagged with its model object, so the shared
 * click listeners read the model back from the clicked view. Ad networks start in onCreate.
 * Interstitials are requested on every resume, on back, and from the rate button once the "rated"
 * preference is true. That flag is read from "MY_PREFS" on create and again on each resume, so a
 * change made while another screen was open shows up on return.
 */
package com.melvotro.bodyyouwantformen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fungamesandapps.admediator.AdMediator;
import com.melvotro.bodyyouwantformen.core.DisplayUtils;
import com.melvotro.bodyyouwantformen.core.WorkoutUtils;
import com.melvotro.bodyyouwantformen.model.Configs;
import com.melvotro.bodyyouwantformen.model.Exercise;
import com.melvotro.bodyyouwantformen.model.StaticData;
import com.melvotro.bodyyouwantformen.model.Workout;

import io.presage.Presage;
import io.presage.utils.IADHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExerciseActivity extends BaseActivity implements View.OnClickListener{


    //region UI
    private boolean isTablet = false;
    private LinearLayout exerciseContainer;
    private ImageButton backBtn;
    private LinearLayout rateBtn;
    //endregion

    //region DATA
    private String sex;
    //endregion

    private boolean paused = false;


    /**
     * Created in onCreate and used by every later ad request, so onResume, onBackPressed and the
     * rate button rely on onCreate having run first.
     */
    AdMediator admediator;
    static Activity me;
    boolean rated;
    /**
     * Only the "rated" boolean is read from this preferences file; a missing key counts as false.
     */
    SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exercise);

        me = this;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        admediator = new AdMediator();
        // An IOException from starting the ad networks is only printed, so the screen is still
        // built without them.
        try {
            admediator.initAdNetworks (this.getClass().getPackage().getName(), this, true);
        }
        catch (IOException io){
            io.printStackTrace();
        }

        // The Presage SDK gets its context and is started here, before any adToServe call in this
        // class.
        Presage.getInstance().setContext(getBaseContext());
        Presage.getInstance().start();

        sp = getApplicationContext().getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        // Cached copy of the preference; the rate button decides from this field, which onResume
        // refreshes.
        rated = sp.getBoolean("rated",false);
        isTablet = DisplayUtils.isTablet(this);
        this.backBtn = (ImageButton) this.findViewById(R.id.backBtn);
        // The back button is hidden on this screen; the system back key goes to onBackPressed
        // instead.
        backBtn.setVisibility(View.GONE);
        this.backBtn.setOnClickListener(this);
        rateBtn = (LinearLayout) findViewById(R.id.rate_btn);
        rateBtn.setVisibility(View.VISIBLE);
        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the user has rated, the button opens the rate dialog; after that it
                // requests an interstitial from both ad sources instead.
                if (!rated) {
                    RateFragment rate = new RateFragment();
                    rate.show(getSupportFragmentManager(), "RateFragment");
                } else {
                    // The Presage callbacks only log, and no state in this activity changes when
                    // an ad is found, missing or closed.
                    Presage.getInstance().adToServe("interstitial", new IADHandler() {
                        @Override
                        public void onAdNotFound() {
                            Log.i("Test List: ", "Ogury Ad Load Failed");
                        }


                        @Override
                        public void onAdFound() {
                            Log.i("Test List: ", "Ogury Ad Completed");

                        }

                        @Override
                        public void onAdClosed() {
                        }

                    });
                    admediator.showInterstitial(false);
                }
            }
        });
        this.exerciseContainer = (LinearLayout) this.findViewById(R.id.exercise_container);

        // This value is stored in every Exercise and Workout and forwarded to the next screen as
        // the "Sex" extra.
        sex = "Men";
        //Exercise
        List<Exercise> exercises = new ArrayList<>();
        // Each drawable is looked up by name at runtime; an unknown name yields resource id 0
        // rather than an error.
        exercises.add(new Exercise(0, "Abs", sex, getResources().getIdentifier("abs", "drawable",  this.getPackageName()), true));
        exercises.add(new Exercise(1, "Arms", sex, getResources().getIdentifier("arm", "drawable",  this.getPackageName()), false));
        exercises.add(new Exercise(2, "Back", sex, getResources().getIdentifier("back", "drawable",  this.getPackageName()), true));
        exercises.add(new Exercise(3, "Chest", sex, getResources().getIdentifier("chest", "drawable",  this.getPackageName()), false));
        exercises.add(new Exercise(4, "Legs", sex, getResources().getIdentifier("leg", "drawable",  this.getPackageName()), false));
        exercises.add(new Exercise(5, "Shoulders", sex, getResources().getIdentifier("shoulder", "drawable",  this.getPackageName()), false));
        exercises.add(new Exercise(6, "Stretching", sex, getResources().getIdentifier("stretching", "drawable",  this.getPackageName()), true));
        if(sex.equals("Woman")) {
            // Woman exercises use ids shifted by 7
            for(int i = 0; i<exercises.size(); i++){
                exercises.get(i).setId(i + 7);
            }
        }
        // Id 1000 marks this row for exerciseOnClick, which sends it to the rating flow instead of
        // a detail screen.
        exercises.add(new Exercise(1000, "Gym Workouts", sex, getResources().getIdentifier("", "drawable",  this.getPackageName()), true));

        //Workout
        List<Workout> workouts = new ArrayList<>();
        if(sex.equals("Woman")) {
            workouts.add(new Workout(-1, "Home", sex, getResources().getIdentifier("woman_home", "drawable",  this.getPackageName()), true));
            workouts.add(new Workout(5, "Fat Burning Program", sex, getResources().getIdentifier("woman_fat_burning_program", "drawable",  this.getPackageName()), true));
            workouts.add(new Workout(6, "Fitness Model Program", sex, getResources().getIdentifier("woman_finess_model_program", "drawable", this.getPackageName()), true));
            workouts.add(new Workout(7, "Bikini Model Program", sex, getResources().getIdentifier("woman_bikini_model_program", "drawable", this.getPackageName()), true));
            workouts.add(new Workout(8, "Sexy Butt Program", sex, getResources().getIdentifier("woman_sexy_butt", "drawable",  this.getPackageName()), true));
            workouts.add(new Workout(9, "Sexy Belly Program", sex, getResources().getIdentifier("woman_sexy_belly_program", "drawable", this.getPackageName()), true));
        }
        else{
            // These workout ids are passed on as "Workout_Id", so they must match what
            // WorkoutDetailActivity expects.
            workouts.add(new Workout(0, "Fat Burning Program", sex, getResources().getIdentifier("men_fat_burning_program", "drawable",  this.getPackageName()), true));
            workouts.add(new Workout(1, "Fitness Model Program", sex, getResources().getIdentifier("men_fitness_model_program", "drawable", this.getPackageName()), true));
            workouts.add(new Workout(2, "Beach Body Program", sex, getResources().getIdentifier("men_beach_body_program", "drawable", this.getPackageName()), true));
            workouts.add(new Workout(3, "Upper Body Program", sex, getResources().getIdentifier("men_upper_body_program", "drawable",  this.getPackageName()), true));
            workouts.add(new Workout(4, "Six Pack Program", sex, getResources().getIdentifier("men_six_pack_program", "drawable", this.getPackageName()), true));
        }

        LayoutInflater layoutInflater = this.getLayoutInflater();
        // Rows are added in list order, and workouts are added to the same container afterwards,
        // so exercises always come first.
        for(int i = 0 ; i<exercises.size(); i++){
            // Inflated without a parent, so the item root's layout_ attributes are not applied and
            // addView gives it the container's default parameters.
            final View exerciseItemView = layoutInflater.inflate(R.layout.exercise_item, null);
            // The tag is how exerciseOnClick finds the Exercise behind a clicked row.
            exerciseItemView.setTag(exercises.get(i));
            exerciseItemView.setOnClickListener(exerciseOnClick);
            ImageView exerciseImage = (ImageView) exerciseItemView.findViewById(R.id.exercise_picture);
            exerciseImage.setImageResource(exercises.get(i).getBitmapResourceId());
            TextView exerciseTitle = (TextView) exerciseItemView.findViewById(R.id.exercise_title);
            exerciseTitle.setText(exercises.get(i).getTitle());
            this.exerciseContainer.addView(exerciseItemView);
        }

        for(int i = 0; i<workouts.size(); i++){
            final View workoutItemView = layoutInflater.inflate(R.layout.workout_item, null);
            final ImageView bgWorkout = (ImageView) workoutItemView.findViewById(R.id.workout_bg);
            // Only on tablets is the background height forced to the shared StaticData height;
            // phones keep the layout's own size.
            if(isTablet){
                WorkoutUtils.setLayoutParamsForWorkout(bgWorkout, StaticData.HeightOfWorkout);
            }
            workoutItemView.setTag(workouts.get(i));
            workoutItemView.setOnClickListener(workoutOnClick);
            bgWorkout.setBackgroundResource(workouts.get(i).getBitmapResourceId());
            final TextView workoutTitle = (TextView) workoutItemView.findViewById(R.id.workout_title);
            workoutTitle.setText(workouts.get(i).getTitle());
            // The title's top margin depends on the row's measured height, which is only known
            // once layout has run. The listener therefore waits for the first pre-draw pass.
            workoutItemView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed on the first call so the margin is set once and not on every
                            // frame; returning true lets that first draw go ahead.
                            workoutItemView.getViewTreeObserver().removeOnPreDrawListener(this);
                            final int finalHeight = workoutItemView.getMeasuredHeight();
                            // The margin is a fraction of the height, truncated by the int cast;
                            // for example, a 400-pixel row with a factor of 0.25 would give a
                            // 100-pixel top margin.
                            int marginTop = (int)(finalHeight* Configs.MARGIN_TOP_WORKOUT);
                            WorkoutUtils.setMargin(workoutTitle, StaticData.MarginLeft, marginTop, 0, 0);
                            return true;
                        }
                    });
            this.exerciseContainer.addView(workoutItemView);
        }


    }

    @Override
    protected void onResume() {
        // This runs after onCreate as well, so an interstitial is requested on the first display
        // and on every return to this screen.
        super.onResume();
        Presage.getInstance().adToServe("interstitial", new IADHandler() {

            @Override
            public void onAdNotFound() {
                Log.i("Test List: ", "Ogury Ad Load Failed");
            }

            @Override
            public void onAdFound() {
                Log.i("Test List: ", "Ogury Ad Completed");

            }

            @Override
            public void onAdClosed() {
            }

        });
        admediator.showInterstitial(false);
        // Reloaded here so the rate button sees a rating recorded while another screen was in
        // front.
        rated = sp.getBoolean("rated",false);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not happen in this method.
        // Back only requests ads, and it passes true to showInterstitial where the other calls
        // pass false.
        Presage.getInstance().adToServe("interstitial", new IADHandler() {

            @Override
            public void onAdNotFound() {
                Log.i("Test List: ", "Ogury Ad Load Failed");
            }

            @Override
            public void onAdFound() {
                Log.i("Test List: ", "Ogury Ad Completed");

            }

            @Override
            public void onAdClosed() {
            }

        });
        admediator.showInterstitial(true);
    }

    @Override
    public void onClick(View view) {
    }


    //region Handler
    private View.OnClickListener exerciseOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every exercise row carries an Exercise tag, so this cast holds for all views given
            // this listener.
            Exercise exercise = (Exercise)view.getTag();
            // Ordinary categories open the detail screen with id, title and sex as extras; the
            // 1000 row instead calls WorkoutUtils.rate with a fixed package name.
            if(exercise.getId() != 1000) {
                Intent intent = new Intent(ExerciseActivity.this, ExerciseDetailActivity.class);
                intent.putExtra("Exercise_Id", exercise.getId());
                intent.putExtra("Exercise_Title", exercise.getTitle());
                intent.putExtra("Sex", exercise.getSex());
                ExerciseActivity.this.startActivity(intent);
            }
            else{
                WorkoutUtils.rate(ExerciseActivity.this, "com.melvotro.bodyyouwant");
            }
        }
    };
    //endregion

    //region Handler
    private View.OnClickListener workoutOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Workout workout = (Workout)view.getTag();
            // Id -1 is the "Home" entry and opens WomanHomeActivity with no extras. Every other
            // workout opens WorkoutDetailActivity with its id, an empty "title_header" and its
            // sex.
            if(workout.getId() != -1) {
                Intent intent = new Intent(ExerciseActivity.this, WorkoutDetailActivity.class);
                intent.putExtra("Workout_Id", workout.getId());
                intent.putExtra("title_header", "");
                intent.putExtra("Sex", workout.getSex());
                ExerciseActivity.this.startActivity(intent);
            }
            else{
                Intent intent = new Intent(ExerciseActivity.this, WomanHomeActivity.class);
                ExerciseActivity.this.startActivity(intent);
            }
        }
    };
    //endregion

    //region UI
    private List<View> workoutItemViews = new ArrayList<>();
    //endregion
}
