/* Stand-in for firebase-crashlytics (not served): a file of a report's files payload, under the
 * mobile-keys SDK's shrunk name. The last argument is the shrinker's marker and is unused. */
package com.google.firebase.crashlytics.internal.model;

public final class f_2 {
    public final String filename;
    public final byte[] contents;

    public f_2(String filename, byte[] contents, Object marker) {
        this.filename = filename;
        this.contents = contents;
    }
}
