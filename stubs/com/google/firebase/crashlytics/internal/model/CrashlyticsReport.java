/* Stand-in for firebase-crashlytics (not served): its report model, under the name the mobile-keys
 * SDK's shrinker gave its charset. */
package com.google.firebase.crashlytics.internal.model;

import java.nio.charset.Charset;

public abstract class CrashlyticsReport {
    public static final Charset a = Charset.forName("UTF-8");
}
