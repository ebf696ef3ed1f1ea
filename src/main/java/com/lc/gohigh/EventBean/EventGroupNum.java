package com.lc.gohigh.EventBean;

/**
 * The number of unread group messages.
 */
public class EventGroupNum {

    /**
     * The whole count, not a change to it; 0 means none unread.
     */
    public int num;

    public EventGroupNum(int num) {
        this.num = num;
    }
}
