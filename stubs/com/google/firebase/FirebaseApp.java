// Stand-in for Firebase's FirebaseApp, which no reachable registry serves: only the members this project calls.
package com.google.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private final FirebaseCrashlytics crashlytics = new FirebaseCrashlytics();

    /**
     * Always returns an instance, unlike Firebase, which throws when uninitialized.
     */
    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public <T> T get(Class<T> type) {
        return type.isInstance(crashlytics) ? type.cast(crashlytics) : null;
    }
}
