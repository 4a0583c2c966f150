package com.lansaro;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JSONParser {

    /**
     * HTTP GET of the URL, parsed as a JSON object; an empty object when the request or parsing
     * fails, so the caller's JSONException handling covers it.
     */
    public JSONObject getJSONFromUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("JSONParser", "Error reading " + url, e);
            return new JSONObject();
        }
    }
}
