package com.lc.gohigh.EventBean;

/**
 * A search of the shop's products by keywords.
 */
public class EventShopProductSearch {

    /**
     * The keywords as typed; an empty string is passed on unchanged.
     */
    public String search;

    public EventShopProductSearch(String search) {
        this.search = search;
    }
}
