/* Stand-in for firebase-crashlytics (not served): a binary image of a report. */
package com.google.firebase.crashlytics.internal.model;

public final class BinaryImage {
    public final Long baseAddress;
    public final Long size;
    public final String name;
    public final String uuid;

    public BinaryImage(Long baseAddress, Long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }
}
