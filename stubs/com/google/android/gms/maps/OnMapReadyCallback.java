// Stand-in for the maps SDK's map-ready callback (play-services-maps needs Play services, absent under Robolectric).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
