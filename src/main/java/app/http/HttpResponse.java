package app.http;

/**
 * The result of HttpGetRequest.execute: the HTTP status code and the body read as text (null when
 * the connection gave no body).
 */
public class HttpResponse {

    private final int responseCode;
    private final String responseBody;

    public HttpResponse(int responseCode, String responseBody) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
