/*
 * Sends feedback as a URL-encoded form POST and parses the reply body as JSON. Any I/O or JSON
 * failure is logged and becomes an empty JSONObject. Callers therefore always get an object back,
 * and must check its keys, such as KEY_SUCCESS, to tell whether the post succeeded.
 */
package com.pelnotec.runingstatus.Connectivity;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the feedback server. Its address is the system property feedback.url, by default the
 * example address below.
 */
public class HttpConnection {

    public static final String KEY_SUCCESS = "success";
    public static final String FEEDBACK_URL = "http://feedback.example/feedback";

    /**
     * Posts the feedback form and returns the server's JSON reply; without a reply, an empty
     * JSONObject.
     */
    public JSONObject EmailSend(String subject, String message, String location, String email, String version) {
        try {
            // Each value is encoded, so "a&b c" travels as "a%26b+c" and cannot split into extra
            // fields.
            String body = "subject=" + encode(subject) + "&message=" + encode(message)
                    + "&location=" + encode(location) + "&email=" + encode(email)
                    + "&version=" + encode(version);
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    System.getProperty("feedback.url", FEEDBACK_URL)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            // The body must be written and closed before getInputStream, which sends the request
            // and waits for the reply; an error status makes that call throw IOException.
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            // read returns -1 at the end of the stream, which stops the loop.
            while ((length = in.read(buffer)) > 0) {
                reply.write(buffer, 0, length);
            }
            in.close();
            connection.disconnect();
            return new JSONObject(reply.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e("HttpConnection", "" + e);
            return new JSONObject();
        }
    }

    private static String encode(String value) throws IOException {
        // String.valueOf turns a null argument into the text "null" rather than failing.
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
