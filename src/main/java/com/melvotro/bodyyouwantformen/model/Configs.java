package com.melvotro.bodyyouwantformen.model;

/**
 * Shared key strings. A value is written and read back under the same constant, so changing one
 * string breaks the lookup for any code still using the old text.
 */
public class Configs {
    public final static String WOMAN_EXTRA = "Woman";
    public final static String MEN_EXTRA = "Men";
    public static final String SEX_EXTRA = "Sex";
    public static final String EXERCISE_ID_EXTRA = "Exercise_Id";
    public final static String WORKOUT_ID_EXTRA = "Workout_Id";
    public final static String STREAM_URL_EXTRA = "streamUrl";
    public static final String SHOW_ADS_EXTRA = "show_ads";
    public static final float MARGIN_LEFT = 0.5f;
    public static final float MARGIN_TOP_WORKOUT = 0.5f;

    public static final String IS_WOMAN_HOMEFITNESS = "is_woman_homefitness";
    public static final String TITLE_HEADER_EXTRA = "title_header";
    public final static String EXERCISE_TITLE_EXTRA = "Exercise_Title";

    /**
     * The video-info address that a video id is appended to. The system property video.info.url
     * points it elsewhere, such as the stand-in server in stubs/.
     */
    public static final String VIDEO_INFO_URL = System.getProperty("video.info.url",
            "https://www.youtube.com/get_video_info?el=embedded&hl=en&ps=default&video_id=");

}
