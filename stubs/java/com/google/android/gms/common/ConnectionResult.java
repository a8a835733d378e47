// Stand-in for Play Services' com.google.android.gms.common.ConnectionResult: the stand-in client
// never fails to connect, so none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
