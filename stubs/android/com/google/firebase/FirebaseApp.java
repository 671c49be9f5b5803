// Stand-in for Firebase's FirebaseApp (no registry serves it for this host): analytics and push
// services are not rebuilt here; initialising does nothing but let the app's code run.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
