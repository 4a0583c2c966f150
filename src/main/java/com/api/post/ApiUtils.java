package com.api.post;

/**
 * Utility Class handling the interaction with Retrofit for API calls.
 */
public class ApiUtils {
    /**
     * Service paths lack a leading slash, so Retrofit appends them after "v1/".
     */
    public static final String BASE_URL = "https://api.wallpapers.example//api/v1/";

    private ApiUtils() {}

    public static APIService getAPIService() {
        return RetrofitClient.getClient(url(BASE_URL)).create(APIService.class);
    }

    /**
     * The coded URL with its origin replaced by the system property wallpaper.server when set.
     */
    public static String url(String codedUrl) {
        String server = System.getProperty("wallpaper.server");
        return server == null ? codedUrl : server + codedUrl.substring(codedUrl.indexOf('/', codedUrl.indexOf("://") + 3));
    }
}
