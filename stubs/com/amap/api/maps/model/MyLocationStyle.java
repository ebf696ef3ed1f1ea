// Stand-in for AMap's MyLocationStyle (the map SDK is native code): how the map would show the device's position
// (type and update interval); the stand-in map keeps it and draws nothing.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int type;
    private long interval;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }
}
