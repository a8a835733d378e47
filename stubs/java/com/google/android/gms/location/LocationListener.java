// Stand-in for Play Services' com.google.android.gms.location.LocationListener: receives the
// updates FusedLocationApi forwards from android.location.LocationManager.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
