package com.lc.gohigh.EventBean;

/**
 * A conversation was read: the unread counts reload.
 */
public class EventUnreadNum {
}
