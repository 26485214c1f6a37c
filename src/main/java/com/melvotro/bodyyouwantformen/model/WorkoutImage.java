/*
 * Holds two int values for a small and a big image, set by the constructor and replaceable through
 * setters. Nothing checks that they are valid.
 */
package com.melvotro.bodyyouwantformen.model;

public class WorkoutImage {
    private int smallImage;
    private int bigImage;

    public WorkoutImage(int smallImage, int bigImage) {
        this.smallImage = smallImage;
        this.bigImage = bigImage;
    }

    public int getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(int smallImage) {
        this.smallImage = smallImage;
    }

    public int getBigImage() {
        return bigImage;
    }

    public void setBigImage(int bigImage) {
        this.bigImage = bigImage;
    }
}
