package com.lc.gohigh.EventBean;

/**
 * The number of unread personal messages.
 */
public class EventPersonNum {

    /**
     * The whole count, not a change to it; 0 means none unread.
     */
    public int num;

    public EventPersonNum(int num) {
        this.num = num;
    }
}
