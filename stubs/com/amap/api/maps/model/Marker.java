// Stand-in for AMap's Marker (the map SDK is native code): a marker kept in its map's list until removed.
package com.amap.api.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> map;
    private final LatLng position;

    /** Made by the map, which passes its marker list; the marker adds itself to it. */
    public Marker(Collection<Marker> map, LatLng position) {
        this.map = map;
        this.position = position;
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }
}
