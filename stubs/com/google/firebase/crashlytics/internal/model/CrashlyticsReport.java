/* Stand-in for firebase-crashlytics (not served): its report model. */
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
}
