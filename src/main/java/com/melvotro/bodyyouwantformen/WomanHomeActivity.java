/*
 * Builds the women's home fitness screen in one container: three fixed workout cards, a spacer,
 * then exercise entries read from a bundled JSON asset. On phones each exercise gets its own row,
 * and on tablets exercises are paired two to a row. Tapping a workout opens its detail screen.
 * Tapping an exercise looks up a stream address in the background and opens the video player with
 * it, and the share buttons send the exercise's video link. Rows keep their model object in the
 * view tag, which the shared click listeners read back.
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
import org.apache.commons.lang.WordUtils;

public class WomanHomeActivity extends BaseActivity implements
		View.OnClickListener {

	private String sex;
	private ImageButton backBtn;
	private LinearLayout exerciseContainer;
	private LinearLayout rateBtn;
	private boolean isTablet = false;

	/**
	 * Filled in onCreate from the JSON groups in file order. Both the phone and the tablet layouts
	 * are built from this list.
	 */
	private List<ExerciseDetail> exerciseDetails = new ArrayList<ExerciseDetail>();

	/**
	 * Used for tablet cells. It casts the clicked view's tag, so that tag must be an
	 * ExerciseDetail.
	 */
	private View.OnClickListener shareOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			ExerciseDetail exDetail = (ExerciseDetail) v.getTag();
			WorkoutUtils.share(WomanHomeActivity.this,
					exDetail.getYoutubeLink());
		}
	};

	private View.OnClickListener exerciseOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ExerciseDetail exerciseDetail = (ExerciseDetail) v.getTag();

			RequestUrlTask requestUrlTask = new RequestUrlTask(
					WomanHomeActivity.this, new IRequestUrlTask() {

						@Override
						public void handleError(Exception ex) {
							System.out.println(ex.getMessage());
						}

						@Override
						public void beforeGetUrl() {

						}

						@Override
						public void afterGetUrl(String streamUrl) {
							Intent intent = new Intent(WomanHomeActivity.this,
									YoutubeActivity.class);
							intent.putExtra("streamUrl", streamUrl);
							startActivity(intent);

						}
					});

			// The request is the VIDEO_INFO_URL prefix plus the exercise's video id. The task
			// resolves it to a stream address, which afterGetUrl hands to the video screen as the
			// streamUrl extra.
			String url = Configs.VIDEO_INFO_URL
					+ exerciseDetail.getYoutubeId();
			requestUrlTask.execute(url);
		}
	};
	private View.OnClickListener workoutOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			Workout workout = (Workout) v.getTag();
			Intent i = new Intent(WomanHomeActivity.this,
					WorkoutDetailActivity.class);
			i.putExtra("Workout_Id", workout.getId());
			i.putExtra("title_header", "");
			i.putExtra("Sex", workout.getSex());
			i.putExtra("is_woman_homefitness", true);
			startActivity(i);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise);
		isTablet = DisplayUtils.isTablet(this);
		backBtn = (ImageButton) this.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);

		rateBtn = (LinearLayout) this.findViewById(R.id.rate_btn);
		rateBtn.setVisibility(View.VISIBLE);
		rateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RateFragment rateFragment = new RateFragment();
				rateFragment.show(getSupportFragmentManager(), "RateFragment");
			}
		});

		exerciseContainer = (LinearLayout) this
				.findViewById(R.id.exercise_container);

		Intent intent = this.getIntent();
		sex = intent.getStringExtra("Sex");

		List<Workout> workouts = new ArrayList<Workout>();
		// Ids 10 to 12 identify the workouts to the detail screen. Card images are looked up by
		// resource name at runtime, so a renamed drawable yields id 0 rather than a build error.
		workouts.add(new Workout(10, "Butt Toner", sex, this.getResources()
				.getIdentifier("woman_sexy_butt", "drawable",
						this.getPackageName()), true));
		workouts.add(new Workout(11, "Abs Toner", sex, this.getResources()
				.getIdentifier("woman_bikini_model_program", "drawable",
						this.getPackageName()), true));
		workouts.add(new Workout(12, "Butt & Abs Mix", sex, this.getResources()
				.getIdentifier("woman_home", "drawable",
						this.getPackageName()), true));
		
		// One counter is shared by every loop in this method, so each loop must reset it.
		int i;
		for (i = 0; i < workouts.size(); i++) {
			final View workoutItemView = getLayoutInflater().inflate(
					R.layout.workout_item, null);
			
			final ImageView workoutBg = (ImageView) workoutItemView
					.findViewById(R.id.workout_bg);
			
			// Only tablets resize the card image, using the height StarterActivity stored in
			// StaticData, which is a fifth of the screen height.
			if (isTablet) {
				WorkoutUtils
						.setLayoutParamsForWorkout(workoutBg, StaticData.HeightOfWorkout);
			}

			workoutItemView.setTag(workouts.get(i));
			workoutItemView.setOnClickListener(workoutOnClick);

			workoutBg.setBackgroundResource(workouts.get(i)
					.getBitmapResourceId());

			final TextView workoutTitle = (TextView) workoutItemView
					.findViewById(R.id.workout_title);
			workoutTitle.setText(workouts.get(i).getTitle());

			// The card's height is known only after layout, so the title margin is set just before
			// the first draw, and the listener removes itself so this runs once. For example, a
			// 400-pixel card with a MARGIN_TOP_WORKOUT of 0.3 gets a 120-pixel top margin.
			workoutItemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					workoutItemView.getViewTreeObserver()
							.removeOnPreDrawListener(this);
					int finalHeight = workoutItemView.getMeasuredHeight();
					int marginTop = (int) (Configs.MARGIN_TOP_WORKOUT * finalHeight);
					WorkoutUtils.setMargin(workoutTitle,
							StaticData.MarginLeft, marginTop, 0, 0);

					return true;
				}
			});

			exerciseContainer.addView(workoutItemView);
		}
		View spacer = this.getLayoutInflater().inflate(R.layout.spacer,
				null);
		exerciseContainer.addView(spacer);
	
		try {
			InputStream is = this.getResources().getAssets()
					.open("woman_home_exercises.json");
			StringWriter writer = new StringWriter();
			IOUtils.copy(is, writer);
			is.close();
			String jsonText = writer.toString();
			JsonElement jelement = new JsonParser().parse(jsonText);

			// Only groups 0 and 2 of the JSON object are loaded, in that order, and each key is
			// the group number written as a string.
			List<Integer> exerciseIds = new ArrayList<Integer>();
			exerciseIds.add(0);
			exerciseIds.add(2);

			for (i = 0; i < exerciseIds.size(); i++) {
				JsonElement indexElement = jelement.getAsJsonObject().get(
						String.valueOf(exerciseIds.get(i)));

				JsonArray exerciseElements = indexElement.getAsJsonArray();

				for (JsonElement exerciseElement : exerciseElements) {
					// Each exercise is an array of name, image resource name and video link.
					// Underscores in the name become spaces and each word is capitalised, so
					// sit_up_twist shows as Sit Up Twist.
					JsonArray exerciseProperties = exerciseElement
							.getAsJsonArray();
					String title = WordUtils.capitalize(exerciseProperties.get(0)
							.getAsString().replace("_", " "));
					String imageName = exerciseProperties.get(1).getAsString();
					String youtubeLink = exerciseProperties.get(2).getAsString();
					ExerciseDetail exerciseDetail = new ExerciseDetail(title,
							youtubeLink, this.getResources().getIdentifier(
									imageName, "drawable", this.getPackageName()));
					exerciseDetail.setSex(sex);
					exerciseDetails.add(exerciseDetail);
				}
			}

			if (!isTablet) {
				for (i = 0; i < exerciseDetails.size(); i++) {			
					final ExerciseDetail exDetail = exerciseDetails.get(i);
					View exerciseDetailView = this.getLayoutInflater().inflate(
							R.layout.exercise_detail_item, null);
					exerciseDetailView.setOnClickListener(exerciseOnClick);
					exerciseDetailView.setTag(exDetail);
					TextView exerciseDetailTitle = (TextView) exerciseDetailView
							.findViewById(R.id.exercise_detail_title);
					exerciseDetailTitle.setText(exDetail.getTitle());

					ImageView exerciseDetailImg = (ImageView) exerciseDetailView
							.findViewById(R.id.exercise_detail_picture);
					exerciseDetailImg.setImageResource(exDetail
							.getBitmapResourceId());

					ImageButton shareBtn = (ImageButton) exerciseDetailView
							.findViewById(R.id.share_btn);
					// This per-row listener captures the exercise directly instead of reading a
					// view tag, so the share button needs no tag of its own.
					shareBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							WorkoutUtils.share(WomanHomeActivity.this,
									exDetail.getYoutubeLink());
						}
					});

					exerciseContainer.addView(exerciseDetailView);
				}
			} else {
				// Tablet rows hold up to two exercises each. A null entry leaves that cell
				// unfilled, and the second cell is made visible only when it has an exercise.
				List<TwoExerciseDetail> exercises = ExerciseUtils.createTwoExerciseDetailList(exerciseDetails);
				for (i = 0; i < exercises.size(); i++) {
					View view = this.getLayoutInflater().inflate(
							R.layout.two_exercise_detail_item, null);

					TwoExerciseDetail exercise = exercises.get(i);

					View firstExerciseView = view.findViewById(R.id.first_item);
					if (exercise.getFirstExerciseDetail() != null) {
						ExerciseUtils
								.populateDataForExerciseView(firstExerciseView,
										exerciseOnClick, shareOnClick,
										exercise.getFirstExerciseDetail());

					}

					View secondExerciseView = view
							.findViewById(R.id.second_item);
					if (exercise.getSecondExerciseDetail() != null) {
						ExerciseUtils
								.populateDataForExerciseView(
										secondExerciseView, exerciseOnClick,
										shareOnClick,
										exercise.getSecondExerciseDetail());
						secondExerciseView.setVisibility(View.VISIBLE);
					}

					exerciseContainer.addView(view);
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backBtn)) {
			this.onBackPressed();
		}
	}
}
