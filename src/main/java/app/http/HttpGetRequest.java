/*
 * Builds and sends one HTTPS GET request and returns its status code and UTF-8 body as an
 * HttpResponse. Headers are collected through addHeader and must be added before execute. Execute
 * appends the parameter map to the URL as a query string, opens the connection with fixed
 * timeouts, reads the whole body, and then closes the stream and disconnects.
 */
package app.http;

import log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {

    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    /**
     * Joins entries in the map's iteration order as key=value pairs separated by &, with keys and
     * values copied as given and a null value written as empty. For example, {a=1, b=null} gives
     * a=1&b=, and an empty map gives an empty string.
     */
    private String buildQuery(final Map<String, String> params) {
        final StringBuilder sb = new StringBuilder();
        final Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        final Entry<String, String> jsonParam = iterator.next();
        sb.append(jsonParam.getKey()).append("=").append(jsonParam.getValue() != null ? jsonParam.getValue() : "");
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            sb.append("&").append(entry.getKey()).append("=").append(entry.getValue() != null ? entry.getValue() : "");
        }
        return sb.toString();
    }


    private String appendQuery(final String url, final Map<String, String> params) {
        final String query = buildQuery(params);
        if (query.isEmpty()) return url;
        if (url.contains("?")) {
            return url + (!url.endsWith("&") ? "&" + query : query);
        }
        return url + "?" + query;
    }

    private String readStream(InputStream in) throws IOException {
        final Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        char[] buffer = new char[8192];
        int bytesRead;
        StringBuilder builder = new StringBuilder();
        while ((bytesRead = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, bytesRead);
        }
        return builder.toString();
    }

    public HttpResponse execute() throws IOException {
        int responseCode;
        String responseBody = null;
        InputStream in = null;
        HttpsURLConnection conn = null;
        try {
            final String url = appendQuery(this.url, params);
            Logger.i("GET Request URL: " + url);
            final URL u = new URL(url);
            // The cast requires an https URL; a connection of any other type makes it throw
            // ClassCastException.
            conn = (HttpsURLConnection) u.openConnection();
            // Both timeouts are in milliseconds, so 10000 allows ten seconds each for connecting
            // and for reading.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");

            for (final Entry<String, String> entry : this.headers.entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.connect();

            // For a status of 400 or above, getInputStream throws IOException, which propagates
            // after the finally block disconnects, so no HttpResponse is built.
            responseCode = conn.getResponseCode();
            in = conn.getInputStream();
            if (in != null) {
                responseBody = readStream(in);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return new HttpResponse(responseCode, responseBody);
    }

    /**
     * ヘッダー追加
     *
     * @param key   ヘッダーキー
     * @param value ヘッダーバリュー
     * @return this request
     */
    public HttpGetRequest addHeader(String key, String value) {
        // Put replaces any earlier value for the same key, so each header name is sent with one
        // value.
        this.headers.put(key, value);
        return this;
    }
}
