package app.http;

/**
 * The answer to an HttpRequest: its status code and body.
 */
public class HttpResult {
    public final int code;
    public final String body;

    public HttpResult(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
