// Stand-in for Firebase (firebase-common): the default app that the other Firebase stand-ins
// take the application context from.
package com.google.firebase;

import android.content.Context;

/**
 * The default Firebase app, made by the first {@link #initializeApp(Context)}.
 */
public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Makes the default app on the first call and returns it on every call.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }

    /**
     * The default app, or null before {@link #initializeApp(Context)}.
     */
    public static synchronized FirebaseApp getInstance() {
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
