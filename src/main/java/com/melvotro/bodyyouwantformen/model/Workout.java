/*
 * Serves two shapes. The five-argument constructor describes a program tile with audience, image
 * and free flag. The title-and-id constructor describes one workout inside a program, and callers
 * append its exercises to the list from getWorkoutDetails. Price and currency are set after
 * construction.
 */
package com.melvotro.bodyyouwantformen.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A workout program, or one workout of a program with its exercises in workoutDetails.
 */
public class Workout {
    private int id;
    private String title;
    private String sex;
    private int bitmapResourceId;
    private boolean free;
    private BigDecimal price;
    private String currency;
    /**
     * Created eagerly, so a Workout from either constructor has a non-null list. The getter
     * returns this same list, so a caller's additions change the workout.
     */
    private List<WorkoutDetail> workoutDetails = new ArrayList<WorkoutDetail>();

    public Workout(int id, String title, String sex, int bitmapResourceId, boolean free) {
        this.id = id;
        this.title = title;
        this.sex = sex;
        this.bitmapResourceId = bitmapResourceId;
        this.free = free;
    }

    /**
     * Leaves sex null, bitmapResourceId 0 and free false.
     */
    public Workout(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSex() {
        return sex;
    }

    public int getBitmapResourceId() {
        return bitmapResourceId;
    }

    public List<WorkoutDetail> getWorkoutDetails() {
        return workoutDetails;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
