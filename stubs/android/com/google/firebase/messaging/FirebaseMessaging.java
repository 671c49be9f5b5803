// Stand-in for Firebase Cloud Messaging: push services are not rebuilt here, so a topic
// subscription is accepted and nothing is ever pushed.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public static FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void subscribeToTopic(String topic) {
    }
}
