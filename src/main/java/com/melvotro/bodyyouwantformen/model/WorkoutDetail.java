/*
 * A mutable exercise row filled through setters, from which getYoutubeId derives the video id of
 * the stored watch link.
 */
package com.melvotro.bodyyouwantformen.model;

/**
 * One exercise row of a workout: its title, sets, reps and video link.
 */
public class WorkoutDetail {
    private String title;
    private String sets;
    private String reps;
    private String youtubeLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSets() {
        return sets;
    }

    public void setSets(String sets) {
        this.sets = sets;
    }

    public String getReps() {
        return reps;
    }

    public void setReps(String reps) {
        this.reps = reps;
    }

    public void setYoutubeLink(String youtubeLink) {
        this.youtubeLink = youtubeLink;
    }

    public String getYoutubeId() {
        return youtubeLink.replace("https://www.youtube.com/watch?v=", "");
    }
}
