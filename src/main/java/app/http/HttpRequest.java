/*
 * Performs one HTTPS GET: buildUrl appends the URL-encoded params to the base url as a query
 * string, and execute opens the connection, sends the entries in headers, and reads the whole
 * response body as UTF-8 text into an HttpResult along with the status code.
 */
package app.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {

    public final String url;
    public final Map<String, String> params;
    /**
     * Starts empty and is read only inside execute, so callers must fill it before calling
     * execute.
     */
    public final Map<String, String> headers;

    public HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    public final String buildUrl(String url, Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder paramStringBuilder = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> param : params.entrySet()) {
            paramStringBuilder.append(first ? "" : "&")
                    .append(URLEncoder.encode(param.getKey(), "UTF-8") + "="
                            + (param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : ""));
            first = false;
        }
        String paramString = paramStringBuilder.toString();

        if(paramString.isEmpty()) {
            return url;
        } else if(url.contains("?")) {
            // A url that already ends in "&" gets no second separator.
            return url + (url.endsWith("&") ? "" : "&") + paramString;
        } else {
            return url + "?" + paramString;
        }
    }

    public HttpResult execute() throws IOException {
        InputStream is = null;
        HttpsURLConnection connection = null;
        String str = null;
        try {
            String urlWithValues = buildUrl(this.url, this.params);
            String logMessage = "GET Request URL: " + urlWithValues;
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", logMessage, null);
            }

            // Because of this cast, only https URLs work; a plain http URL throws
            // ClassCastException here.
            connection = (HttpsURLConnection) new URL(urlWithValues).openConnection();
            connection.setReadTimeout(10000 /* milliseconds */);
            connection.setConnectTimeout(10000 /* milliseconds */);
            connection.setRequestMethod("GET");

            for (Map.Entry<String, String> header : this.headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }

            connection.connect();

            int responseCode = connection.getResponseCode();

            // An error status comes with its answer on the error stream.
            is = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();

            // getErrorStream can return null, and then the result carries a null body.
            if(is != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder out = new StringBuilder();

                int bytesRead;
                while((bytesRead = reader.read(buffer)) != -1) {
                    out.append(buffer, 0, bytesRead);
                }

                str = out.toString();
            }

            return new HttpResult(responseCode, str);
        } finally {
            if(is != null) {
                is.close();
            }

            if(connection != null) {
                connection.disconnect();
            }

        }
    }
}
