/* Stand-in for firebase-crashlytics (not served): a file of a report's files payload. */
package com.google.firebase.crashlytics.internal.model;

public final class ReportFile {
    public final String filename;
    public final byte[] contents;

    public ReportFile(String filename, byte[] contents) {
        this.filename = filename;
        this.contents = contents;
    }
}
