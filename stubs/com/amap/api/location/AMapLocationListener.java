// Stand-in for AMap's location listener (the location SDK is native code): hears each location the client gets.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
