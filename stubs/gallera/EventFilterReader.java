/* Stand-in for the mobile-keys SDK (not served): reads the answer to a configuration request,
 * with the app's own HTTP request (app.http.HttpRequest). */
package gallera;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;

import app.http.HttpRequest;
import app.http.HttpResult;

public final class EventFilterReader {
    public static final EventFilterReader DEFAULT = new EventFilterReader();

    public FilterRequest read(URL url) throws IOException {
        HttpResult result = new HttpRequest(url.toString(), Collections.emptyMap()).execute();
        return new FilterRequest(result.code, result.body);
    }
}
