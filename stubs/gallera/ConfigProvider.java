/* Stand-in for the mobile-keys SDK (not served): builds the requests for the statistics server's configuration. */
package gallera;

import java.net.MalformedURLException;
import java.net.URL;

public interface ConfigProvider {
    enum RequestType { EVENT_FILTER }

    URL buildRequest(String url, RequestType type);

    /** The URL as given, whatever it asks for. */
    static URL toUrl(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
