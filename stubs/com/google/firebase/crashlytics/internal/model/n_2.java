/* Stand-in for firebase-crashlytics (not served): a binary image of a report, under the mobile-keys
 * SDK's shrunk name. The last argument is the shrinker's marker and is unused. */
package com.google.firebase.crashlytics.internal.model;

public final class n_2 {
    public final Long baseAddress;
    public final Long size;
    public final String name;
    public final String uuid;

    public n_2(Long baseAddress, Long size, String name, String uuid, Object marker) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }
}
