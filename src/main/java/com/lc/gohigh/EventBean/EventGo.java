package com.lc.gohigh.EventBean;

/**
 * Switches the main screen to tab which.
 */
public class EventGo {

    /**
     * A tab index as the main screen counts them; it is not range-checked here.
     */
    public int which;

    public EventGo(int which) {
        this.which = which;
    }
}
