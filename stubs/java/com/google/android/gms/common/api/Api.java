// Stand-in for Play Services' com.google.android.gms.common.api.Api: names an API added to a
// GoogleApiClient (LocationServices.API is the only one).
package com.google.android.gms.common.api;

public final class Api {
}
