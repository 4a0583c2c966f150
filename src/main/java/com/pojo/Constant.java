/*
 * Holds application-wide static constants: a base address for requests, shared key strings, a set
 * of SAVE_INTO_ tag values and one integer; there is no state or behavior, so callers read the
 * fields directly.
 */
package com.pojo;

public class Constant {
    /**
     * Ends with a slash, so a relative path joined to it needs none of its own.
     */
    public static final String domainName = "http://api.wallpaper-host.example/";
    public static final String category_id="category_id";
    public static final String MESSAGE="Message";



    /**
     * The SAVE_INTO_ values are all distinct and mix upper and lower case, so any match against
     * them must use the exact text.
     */
    public static final String SAVE_INTO_CATEGORY="CATEGORY";
    public static final String SAVE_INTO_ALL_WALLPAPER="ALL";
    public static final String SAVE_INTO_ALL_FAVOURITE="ALL_FAVOURITE";
    public static final String SAVE_INTO_NEW_IMAGE="NEW";
    public static final String SAVE_INTO_WEEKLY_POPULAR="POPULAR";
    public static final String SAVE_INTO_MONTHLY_POPULAR="MONTHLKY";
    public static final String SAVE_INTO_ALL_TIME_POPULAR="all_time";
    public static final String SAVE_INTO_ALL_DOWNLOAD="download";
    public static final String SAVE_INTO_FLICKER="FLICKER";

    public static final String VIEW_PASS="VIEW_PASS";
    public static final String IMAGE_THUMBILIL="image_thumb";
    public static final String BIG_IMAGE="big_image";
    public static final String imageId="id";
    public static final int wallpaper_click_count=2;
    public  static final String OWNER_NAME="ower_name";


}
