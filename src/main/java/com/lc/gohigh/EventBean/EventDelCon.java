package com.lc.gohigh.EventBean;

/**
 * A conversation was deleted or left; id names it ("" for the current one).
 */
public class EventDelCon {

    public String id;

    /**
     * Stored as given with no check; null and "" are passed on unchanged.
     */
    public EventDelCon(String id) {
        this.id = id;
    }
}
