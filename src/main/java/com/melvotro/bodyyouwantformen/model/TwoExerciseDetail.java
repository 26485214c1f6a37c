/*
 * Holds a pair of ExerciseDetail references filled only through setters. Both start null, so a
 * caller may fill only the first.
 */
package com.melvotro.bodyyouwantformen.model;

public class TwoExerciseDetail {

    private ExerciseDetail firstExerciseDetail;
    private ExerciseDetail secondExerciseDetail;

    public ExerciseDetail getFirstExerciseDetail() {
        return firstExerciseDetail;
    }

    public void setFirstExerciseDetail(ExerciseDetail firstExerciseDetail) {
        this.firstExerciseDetail = firstExerciseDetail;
    }

    /**
     * Returns null until setSecondExerciseDetail has been called.
     */
    public ExerciseDetail getSecondExerciseDetail() {
        return secondExerciseDetail;
    }

    public void setSecondExerciseDetail(ExerciseDetail secondExerciseDetail) {
        this.secondExerciseDetail = secondExerciseDetail;
    }
}
