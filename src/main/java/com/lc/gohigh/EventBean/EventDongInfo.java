package com.lc.gohigh.EventBean;

/**
 * A moment changed on a person's page: the feed reloads.
 */
public class EventDongInfo {
}
