/* Stand-in for the mobile-keys SDK (not served): the answer to a configuration request: whether it succeeded, and its body. */
package gallera;

import app.http.HttpResult;

public final class FilterRequest extends HttpResult {
    public FilterRequest(int statusCode, String body) {
        super(statusCode, body);
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public String getBody() {
        return body;
    }
}
