// Stand-in for AMap's AMapLocation (the location SDK is native code): an Android Location with the address and
// city found for it, or an error code (0 means located).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String address;
    private final String cityCode;

    AMapLocation(Location location, String address, String cityCode) {
        super(location);
        this.errorCode = 0;
        this.errorInfo = "success";
        this.address = address;
        this.cityCode = cityCode;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.address = "";
        this.cityCode = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    /** No city-code table here: this is the city's name, which a place search takes as its city too. */
    public String getCityCode() {
        return cityCode;
    }
}
