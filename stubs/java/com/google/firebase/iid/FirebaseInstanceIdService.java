// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService: a Service whose
// onTokenRefresh the app overrides; nothing calls it but the app or a test.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
