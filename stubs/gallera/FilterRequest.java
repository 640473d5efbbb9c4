/* Stand-in for the mobile-keys SDK (not served): the answer to a configuration request: whether it succeeded, and its body. */
package gallera;

public final class FilterRequest {
    private final int statusCode;
    private final String body;

    public FilterRequest(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    public String getBody() {
        return body;
    }
}
