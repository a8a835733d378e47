// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: hands out one token, made on
// first use; there is no Firebase project to register with. The app caches the token in its own
// preferences (FCMRegisterService), so it stays the same for the install.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
