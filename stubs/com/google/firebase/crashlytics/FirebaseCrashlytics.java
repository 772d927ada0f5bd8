// Stand-in for the Crashlytics crash-reporting service: reports an exception by writing it to standard error.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    /**
     * A null here throws, while Crashlytics ignores null.
     */
    public void recordException(Throwable throwable) {
        throwable.printStackTrace();
    }
}
