/*
 * Replaces the inherited progress dialog with one held in its own field. It ignores
 * IllegalArgumentException and NullPointerException when showing or dismissing that dialog, so a
 * null context or a window that is already gone does not crash the callback.
 */
package com.priberia.retailmonitor2.network.okhttp;

import android.app.ProgressDialog;
import android.content.Context;

public abstract class OkHttpCallBackMessage extends OkHttpCallback {

    private ProgressDialog dialog;

    @Override
    protected void showMessage(Context context, String message) {
        try {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage(message);
            dialog.show();
        } catch (IllegalArgumentException ex) {
        } catch (NullPointerException nullPointerEx) {
        }
    }

    @Override
    protected void hideMessage() {
        try {
            if (dialog != null)
                dialog.dismiss();
        } catch (IllegalArgumentException ex) {
        } catch (NullPointerException nullPointerEx) {
        }
    }
}
