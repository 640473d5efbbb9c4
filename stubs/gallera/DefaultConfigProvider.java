/* Stand-in for the mobile-keys SDK (not served): the configuration requests as the statistics server takes them: a GET of the URL. */
package gallera;

import java.net.URL;

public final class DefaultConfigProvider implements ConfigProvider {
    @Override
    public URL buildRequest(String url, RequestType type) {
        return ConfigProvider.toUrl(url);
    }
}
