/* Stand-in for the mobile-keys SDK (not served): what an endpoint set-up request carries to the
 * handler of its key server's answer (app.lorvotor.StringCipher.CallbackHandler). */
package setup;

import app.lorvotor.StringCipher;

public final class SetupParams implements StringCipher.CallbackHandler {
    public final Object impl;
    public final Object callback;
    public final Object appId;
    public final Object properties;
    public final Object legacyCallback;

    public SetupParams(Object impl, Object callback, Object appId, Object properties, Object legacyCallback) {
        this.impl = impl;
        this.callback = callback;
        this.appId = appId;
        this.properties = properties;
        this.legacyCallback = legacyCallback;
    }
}
