package com.lc.gohigh.EventBean;

import com.amap.api.services.core.PoiItem;

/**
 * A place picked on the map.
 */
public class EventSelectAddr {

    /**
     * Carries the whole AMap PoiItem, so its name and coordinates arrive together.
     */
    public PoiItem poiItem;

    public EventSelectAddr(PoiItem poiItem) {
        this.poiItem = poiItem;
    }
}
