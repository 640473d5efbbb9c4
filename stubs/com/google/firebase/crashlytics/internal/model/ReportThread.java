/* Stand-in for firebase-crashlytics (not served): a thread of a report. */
package com.google.firebase.crashlytics.internal.model;

import collect.ReadOnlyList;

public final class ReportThread {
    public final String name;
    public final Integer importance;
    public final ReadOnlyList frames;

    public ReportThread(String name, Integer importance, ReadOnlyList frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
