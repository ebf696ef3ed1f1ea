// Stand-in for AMap's location options (the location SDK is native code): the stand-in client always takes the
// device's last known location, so there is nothing to choose here.
package com.amap.api.location;

public class AMapLocationClientOption {
}
