// Stand-in for Play Services' com.google.android.gms.location.LocationServices: the fused location
// provider needs the Google Play services app, so FusedLocationApi hands on to LocationManager.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
