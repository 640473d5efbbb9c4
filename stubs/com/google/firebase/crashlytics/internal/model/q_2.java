/* Stand-in for firebase-crashlytics (not served): a thread of a report, under the mobile-keys SDK's
 * shrunk name. The last argument is the shrinker's marker and is unused. */
package com.google.firebase.crashlytics.internal.model;

import collect.ReadOnlyList;

public final class q_2 {
    public final String name;
    public final Integer importance;
    public final ReadOnlyList frames;

    public q_2(String name, Integer importance, ReadOnlyList frames, Object marker) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
