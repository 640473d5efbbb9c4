/* Stand-in for the mobile-keys SDK (not served): the Origo layer's older callback, under the name
 * the SDK's shrinker gave its failure method. */
package com.hid.origo.api;

public interface OrigoLorvoTorCallback {
    void h(OrigoLorvoTorException exception);
}
