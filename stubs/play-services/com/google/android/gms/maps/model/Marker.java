/*
 * Stand-in for Google Play services, which cannot run here: only the members that the app calls.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> mapMarkers;
    private final LatLng position;

    public Marker(List<Marker> mapMarkers, LatLng position) {
        this.mapMarkers = mapMarkers;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Takes the marker off its map. */
    public void remove() {
        mapMarkers.remove(this);
    }
}
