/*
 * Adapts OkHttp's Callback to three hooks that run on the main thread. OkHttp delivers onFailure
 * and onResponse on a background thread, and each result is posted through a Handler on the
 * application's main looper. Non-2xx responses are closed and reported as an IOException naming
 * the response, and readable bodies reach onSuccess as a String. A basic progress dialog is also
 * available through showMessage and hideMessage.
 */
package com.priberia.retailmonitor2.network.okhttp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.priberia.retailmonitor2.MyApp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class OkHttpCallback implements Callback {

    public abstract void onStart();

    public abstract void onSuccess(final String responseBody);

    public abstract void onFailure(IOException e);

    private ProgressDialog dialog;

    @Override
    public void onFailure(final Call call, final IOException e) {
        new Handler(MyApp.getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFailure(e);
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        Handler handler = new Handler(MyApp.getContext().getMainLooper());
        if (!response.isSuccessful()) {
            // Closed here because the body is never read on this path, which releases the
            // connection.
            response.close();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(new IOException("Unexpected code " + response));
                }
            });
        } else {
            // The body is read here, off the main thread, because reading it does I/O and a
            // ResponseBody can be consumed only once. Only the String is posted. A read error
            // is reported through onFailure.
            final String responseBody;
            try {
                responseBody = response.body().string();
            } catch (IOException e) {
                onFailure(call, e);
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(responseBody);
                }
            });
        }
    }


    /**
     * Each call replaces dialog, so hideMessage can dismiss only the most recent dialog.
     */
    protected void showMessage(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.show();
    }

    protected void hideMessage() {
        if (dialog != null)
            dialog.dismiss();
    }

}
