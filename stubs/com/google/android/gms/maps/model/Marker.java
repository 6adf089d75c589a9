// Stand-in for the maps SDK's marker (play-services-maps needs Play services): what it was added with, its tag, and
// its info window, which it asks the map's InfoWindowAdapter for when shown.
package com.google.android.gms.maps.model;

import android.view.View;
import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private Object tag;
    private View infoWindow;
    private boolean infoWindowShown;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    public void showInfoWindow() {
        infoWindow = map.infoWindowFor(this);
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() { return infoWindowShown; }

    /** The view the map's adapter gave for the info window last shown, or null. */
    public View getInfoWindow() { return infoWindow; }

    public void remove() {
        map.removeMarker(this);
    }
}
