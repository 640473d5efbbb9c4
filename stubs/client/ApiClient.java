/* Stand-in for the mobile-keys SDK (not served): its key server client, as far as its listener. */
package client;

import network.HttpResponse;

public final class ApiClient {
    public interface ApiListener {
        void onResponse(int statusCode, HttpResponse response, String error);
    }
}
