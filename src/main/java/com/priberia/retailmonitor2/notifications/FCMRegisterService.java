/*
 * Keeps the device's Firebase registration token in a private SharedPreferences file named after
 * this class and sends it to the server. onTokenRefresh saves each new token. getRegistrationId
 * returns the saved token, or fetches and saves the current one when none is stored.
 * sendRegistrationIdToBackend posts the result through NetConnection and only logs the outcome.
 */
package com.priberia.retailmonitor2.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.priberia.retailmonitor2.MyApp;
import com.priberia.retailmonitor2.network.NetConnection;
import com.priberia.retailmonitor2.network.okhttp.OkHttpCallback;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;

public class FCMRegisterService extends FirebaseInstanceIdService {
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String TAG = FCMRegisterService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "onTokenRefresh");
        storeRegistrationId(MyApp.getContext(), refreshedToken);
    }

    private static SharedPreferences getGCMPreferences(Context context) {
        return context.getSharedPreferences(FCMRegisterService.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private static void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = FCMRegisterService.getGCMPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        // commit writes synchronously, so the token is on disk before the method returns.
        editor.commit();
    }

    public static String getRegistrationId(Context context) {
        final SharedPreferences prefs = FCMRegisterService.getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.length() == 0) {
            // getToken can return null while Firebase has not generated a token yet. In that case
            // nothing is stored and the empty string is returned, so a later call tries again.
            String token = FirebaseInstanceId.getInstance().getToken();

            if (token != null) {
                storeRegistrationId(context, token);
                return token;
            }

            return "";
        }

        return registrationId;
    }

    public static void sendRegistrationIdToBackend() {
        String regId = getRegistrationId(MyApp.getContext());
        // An empty id means no token is available yet, so no request is sent.
        if (regId.length() == 0) {
            Log.e(TAG, "Registration not found.");
            return;
        }
        NetConnection.registraDispositivo(regId, new OkHttpCallback() {
            @Override
            public void onStart() {
                Log.d(TAG, "Registrando:" + regId);
            }

            @Override
            public void onSuccess(String responseBody) {
                Log.d(TAG, "Respuesta registro:" + responseBody);
            }

            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "Error registro", e);
            }
        });
    }
}
