/*
 * Holds the data of one home-screen group row: an id, a title, the audience, an image resource and
 * a free flag. After construction, only the id can be changed.
 */
package com.melvotro.bodyyouwantformen.model;

/**
 * One body-part group on the home screen. The id picks the group in exercises.json.
 */
public class Exercise {
    private int id;
    private String title;
    private String sex;
    /**
     * An int resource id for the row's image, not a loaded bitmap.
     */
    private int bitmapResourceId;
    private boolean free;

    public Exercise(int id, String title, String sex, int bitmapResourceId, boolean free) {
        this.id = id;
        this.title = title;
        this.sex = sex;
        this.bitmapResourceId = bitmapResourceId;
        this.free = free;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
