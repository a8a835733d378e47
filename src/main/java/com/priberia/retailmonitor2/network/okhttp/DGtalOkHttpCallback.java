/*
 * Turns a JSON envelope from the server into calls on subclass hooks and keeps an optional
 * pull-to-refresh list in step with the request. onStart sets the footer to Loading. onSuccess
 * hides the progress dialog, stops the refresh spinner, reads rc, msg, data and more, and
 * dispatches to successfulResponse, alternateResponse or errorResponse. onFailure resets the
 * spinner and footer. Every use of refreshLoadMore sits in a try block, so callbacks built without
 * one run the same way.
 */
package com.priberia.retailmonitor2.network.okhttp;

import android.app.Activity;
import android.util.Log;

import com.priberia.retailmonitor2.enums.FooterStatus;
import com.priberia.retailmonitor2.interfaces.IRefreshLoadMore;
import com.priberia.retailmonitor2.utilities.Utils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DGtalOkHttpCallback extends SmartOkHttpCallbackMessage {
    private static final String TAG = DGtalOkHttpCallback.class.getSimpleName();
    /**
     * Set only by the four-argument constructor and null otherwise; the NullPointerException this
     * causes at each use is swallowed by the surrounding try blocks.
     */
    protected IRefreshLoadMore refreshLoadMore;

    public DGtalOkHttpCallback(Activity activity) {
        super(activity);
    }

    public DGtalOkHttpCallback(Activity activity, String startMessage) {
        super(activity, startMessage);
    }

    public DGtalOkHttpCallback(Activity activity, String startMessage, boolean showErrorMessage) {
        super(activity, startMessage, showErrorMessage);
    }

    public DGtalOkHttpCallback(Activity activity, String startMessage, boolean showErrorMessage, IRefreshLoadMore refreshLoadMore) {
        super(activity, startMessage, showErrorMessage);
        this.refreshLoadMore = refreshLoadMore;

    }

    public abstract void successfulResponse(Object object) throws JSONException;

    /**
     * Called for a negative rc. Shows msg in an alert whatever showErrorMessage is, after putting
     * the footer back to LoadMore so the user can try loading again.
     */
    public void errorResponse(int rc, String msg) {
        try {
            refreshLoadMore.getRefreshLayout().setRefreshing(false);
            refreshLoadMore.getFooter().setFooterStatus(FooterStatus.LoadMore);
        } catch (Exception e) {

        }
        Utils.createAlert(activity, msg);
    }

    public void alternateResponse(int rc, Object object) throws JSONException {

    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            refreshLoadMore.getFooter().setFooterStatus(FooterStatus.Loading);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(final String responseBody) {
        hideMessage();
        try {
            refreshLoadMore.getRefreshLayout().setRefreshing(false);
        } catch (Exception e) {

        }
        try {
            JSONObject response = new JSONObject(responseBody);
            // optInt yields 0 when rc is missing or not a number, so such a reply takes the
            // success branch. Example: {"rc":0,"data":[...],"more":true} calls successfulResponse
            // with the array and sets the footer to LoadMore; with more absent or false the footer
            // becomes NoMore.
            Integer rc = response.optInt("rc");
            String msg = response.optString("msg");
            Object data = response.opt("data");
            Boolean weGetMore = response.optBoolean("more", false);
            if (rc == 0) {
                successfulResponse(data);

                FooterStatus footerStatus = weGetMore ? FooterStatus.LoadMore : FooterStatus.NoMore;
                try {
                    refreshLoadMore.getFooter().setFooterStatus(footerStatus);
                } catch (Exception e) {

                }
            } else if (rc > 0) {
                alternateResponse(rc, data);
                FooterStatus footerStatus = weGetMore ? FooterStatus.LoadMore : FooterStatus.NoMore;

                try {
                    refreshLoadMore.getFooter().setFooterStatus(footerStatus);
                } catch (Exception e) {
                }
            } else {
                errorResponse(rc, msg);
            }

        } catch (JSONException e) {
            // This also catches a JSONException thrown by successfulResponse or alternateResponse,
            // not only a failure to parse the body.
            Log.e(TAG, "Error parseando json", e);
            if (showErrorMessage)
                Utils.createAlert(activity, "Error procesando la respuesta");
        }
    }

    @Override
    public void onFailure(IOException e) {
        super.onFailure(e);
        try {
            refreshLoadMore.getRefreshLayout().setRefreshing(false);
            refreshLoadMore.getFooter().setFooterStatus(FooterStatus.LoadMore);
        } catch (Exception ex) {

        }

    }
}
