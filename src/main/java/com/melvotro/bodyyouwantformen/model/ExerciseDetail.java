/*
 * Holds one exercise's title, int bitmap resource id and YouTube watch link, all set by the
 * constructor. The drawable name and sex stay null until their setters are called.
 */
package com.melvotro.bodyyouwantformen.model;

public class ExerciseDetail {
    private int bitmapResourceId;
    private String title;
    private String strDrawable;
    private String youtubeLink;
    private String sex;


    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public ExerciseDetail(String title, String youtubeLink, int bitmapResourceId) {
        this.title = title;
        this.youtubeLink = youtubeLink;
        this.bitmapResourceId = bitmapResourceId;
    }

    public int getBitmapResourceId() {
        return bitmapResourceId;
    }

    public void setBitmapResourceId(int bitmapResourceId) {
        this.bitmapResourceId = bitmapResourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStrDrawable() {
        return strDrawable;
    }

    public void setStrDrawable(String strDrawable) {
        this.strDrawable = strDrawable;
    }


    public String getYoutubeLink() {
        return youtubeLink;
    }


    public String getYoutubeId(){
        return youtubeLink.replace("https://www.youtube.com/watch?v=","");
    }
    public void setYoutubeLink(String youtubeLink) {
        this.youtubeLink = youtubeLink;
    }
}
