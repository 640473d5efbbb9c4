/* Stand-in for the mobile-keys SDK (not served): the Origo layer's implementation, as far as
 * app.lorvotor.StringCipher reaches it: its control-flow counters, its endpoint, and its
 * string-hiding front end, which decodes nothing here. */
package com.hid.origo;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.hid.origo.api.OrigoApplicationProperty;

public final class OrigoLorvoTorImpl {
    public static int g;
    public static int h;
    public final Endpoint endpoint;

    public OrigoLorvoTorImpl(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    /** A hidden string; no plain text comes out. */
    public static String b(int length, int offset, char key) {
        return "";
    }

    public interface Endpoint {
        void endpointSetup(MobileKeysCallback callback, String appId, OrigoApplicationProperty[] properties);
    }
}
